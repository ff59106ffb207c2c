/*
 * Lays out a punch card inside a given container as up to three horizontal rows of image cells,
 * one cell per punch. The first cells, up to the collected count, show the punched image and the
 * rest show the unpunched one. The constructor sets up image loading and immediately calls
 * buildCardLayout, which picks one row builder from the punches-per-card value: rows of three,
 * rows of four, rows of five, or a five-four-four mix for 13. Each builder parses both counts from
 * the card's strings, creates three rows, fills them by index range and adds them to the
 * container, while the image loader fetches the pictures asynchronously.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.rewards.model.PunchRewardCard;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.zaldalor.childrensorchard.R;

public class PunchCardBuilder3 {

    Context context;
    LinearLayout layoutContainer;

    /**
     * Shared by every displayImage call: images are cached in memory and on disk, and the tick
     * drawable stands in while a download is pending.
     */
    DisplayImageOptions displayOptions;

    /**
     * Taken from the library's singleton; every row builder displays images through this field.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The container must be ready for children when this object is built, because the rows are
     * added during construction; nothing needs calling afterwards.
     */
    public PunchCardBuilder3(Context context, PunchRewardCard punchRewardCard, LinearLayout layoutContainer, ImageLoader imageLoader){
        this.context = context;
        this.layoutContainer = layoutContainer;
        // This init call goes to the imageLoader parameter, which shadows the field of the same
        // name.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.showImageOnLoading(R.drawable.tick);

        displayOptions = builder.build();
        buildCardLayout(punchRewardCard);
    }

    /**
     * Puts five cells in each row, each with weight 0.2 in a row whose weight sum is 1, so a full
     * row splits the width into fifths. It is reached for 10, 14 and 15 punches. For 14, the third
     * row gets indices 10 to 13: four cells covering 0.8 of the width, centred by the row's
     * horizontal gravity.
     */
    private void addRowsOf5(PunchRewardCard punchRewardCard){

        // Integer.parseInt throws NumberFormatException if the card holds a non-numeric string,
        // and nothing here catches it.
        final int totalPunches = Integer.parseInt(punchRewardCard.getPunches_per_card());
        final int punchesCollected = Integer.parseInt(punchRewardCard.getHoles_punched());
        // Three rows are created and all three are added below, even when fewer are filled; for 10
        // punches the third row stays empty.
        LinearLayout[] rows = new LinearLayout[3];
        rows[0] = new LinearLayout(context);
        // Each row matches the container's width, wraps its height and has weight 1 in the
        // container.
        rows[0].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[0].setOrientation(LinearLayout.HORIZONTAL);
        rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[0].setWeightSum(1f);

        rows[1] = new LinearLayout(context);
        rows[1].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[1].setOrientation(LinearLayout.HORIZONTAL);
        rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[1].setWeightSum(1f);

        rows[2] = new LinearLayout(context);
        rows[2].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[2].setOrientation(LinearLayout.HORIZONTAL);
        rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[2].setWeightSum(1f);

        // Indices 15 and up fall in no range below, so their slots stay null and are not shown;
        // buildCardLayout never sends more than 15 here.
        ImageView[] punchImages = new ImageView[totalPunches];
        LinearLayout.LayoutParams lparamPunch;
        for (int i=0; i < totalPunches; ++i){

            // The three range checks are disjoint, so each index lands in at most one row: 0 to 4
            // in the first, 5 to 9 in the second and 10 to 14 in the third.
            if(i < 5 ) {
                // A width of 0 with weight 0.2 lets the row share out its width by weight, and the
                // height is fixed at 120 pixels.
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.2f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);

                punchImages[i].setLayoutParams(
                        new LinearLayout.LayoutParams(
                                0,LinearLayout.LayoutParams.WRAP_CONTENT,0f));
                // Collected punches fill the card from the start. With 3 collected out of 10,
                // indices 0 to 2 get the punched image and 3 to 9 the unpunched one. A count at or
                // above the total marks every cell, and zero or a negative count marks none.
                if(i < punchesCollected){
                    // The card supplies only the image path, which is appended to the fixed upload
                    // base; displayImage then loads it asynchronously into the cell.
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i], lparamPunch);
                }
                // Replaces the tick background set above with transparency, so the tick shows only
                // as the loading placeholder from the display options.
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            if(i >= 5 && i < 10 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.2f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Only 14 and 15 punches reach this third range, giving it four or five cells.
            if(i >= 10 && i < 15 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.2f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // The rows are appended in order after whatever the container already holds; nothing here
        // removes earlier children.
        layoutContainer.addView(rows[0]);
        layoutContainer.addView(rows[1]);
        layoutContainer.addView(rows[2]);
    }
    /**
     * Follows the same steps as addRowsOf5, with four cells per row at weight 0.25, and is reached
     * for 4, 7, 8, 11 and 12 punches. For 7, the first row takes indices 0 to 3 and the second
     * takes 4 to 6: three cells filling 0.75 of the width.
     */
    private void addRowsOf4(PunchRewardCard punchRewardCard){

        final int totalPunches = Integer.parseInt(punchRewardCard.getPunches_per_card());
        final int punchesCollected = Integer.parseInt(punchRewardCard.getHoles_punched());
        LinearLayout[] rows = new LinearLayout[3];
        rows[0] = new LinearLayout(context);
        rows[0].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[0].setOrientation(LinearLayout.HORIZONTAL);
        rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[0].setWeightSum(1f);

        rows[1] = new LinearLayout(context);
        rows[1].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[1].setOrientation(LinearLayout.HORIZONTAL);
        rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[1].setWeightSum(1f);

        rows[2] = new LinearLayout(context);
        rows[2].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[2].setOrientation(LinearLayout.HORIZONTAL);
        rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[2].setWeightSum(1f);

        ImageView[] punchImages = new ImageView[totalPunches];
        LinearLayout.LayoutParams lparamPunch;
        // Indices 12 and up match no range and are left null.
        for (int i=0; i < totalPunches; ++i){

            if(i < 4 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.25f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);

                punchImages[i].setLayoutParams(
                        new LinearLayout.LayoutParams(
                                0,LinearLayout.LayoutParams.WRAP_CONTENT,0f));
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i], lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            if(i >= 4 && i < 8 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.25f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // For 11 punches this row gets indices 8 to 10, and for 12 it is full with indices 8
            // to 11.
            if(i >= 8 && i < 12 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.25f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Unlike addRowsOf3, this adds empty rows too, so with 4 or 7 punches the third row is
        // appended with no cells.
        layoutContainer.addView(rows[0]);
        layoutContainer.addView(rows[1]);
        layoutContainer.addView(rows[2]);
    }

    /**
     * Used only for 13 punches: five cells at 0.2 in the first row, then four at 0.25 in each of
     * the next two, giving 5 + 4 + 4 = 13.
     */
    private void addRowsMixed(PunchRewardCard punchRewardCard){

        final int totalPunches = Integer.parseInt(punchRewardCard.getPunches_per_card());
        final int punchesCollected = Integer.parseInt(punchRewardCard.getHoles_punched());
        LinearLayout[] rows = new LinearLayout[3];
        rows[0] = new LinearLayout(context);
        rows[0].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[0].setOrientation(LinearLayout.HORIZONTAL);
        rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[0].setWeightSum(1f);

        rows[1] = new LinearLayout(context);
        rows[1].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[1].setOrientation(LinearLayout.HORIZONTAL);
        rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[1].setWeightSum(1f);

        rows[2] = new LinearLayout(context);
        rows[2].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[2].setOrientation(LinearLayout.HORIZONTAL);
        rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[2].setWeightSum(1f);

        ImageView[] punchImages = new ImageView[totalPunches];
        LinearLayout.LayoutParams lparamPunch;
        for (int i=0; i < totalPunches; ++i){

            if(i < 5 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.2f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);

                punchImages[i].setLayoutParams(
                        new LinearLayout.LayoutParams(
                                0,LinearLayout.LayoutParams.WRAP_CONTENT,0f));
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i], lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // The ranges shift after the five-cell first row: indices 5 to 8 go to the second row
            // and 9 to 12 go to the third.
            if(i >= 5 && i < 9 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.25f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // With 13 punches this range is filled completely, so all three rows are full.
            if(i >= 9 && i < 13 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.25f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        layoutContainer.addView(rows[0]);
        layoutContainer.addView(rows[1]);
        layoutContainer.addView(rows[2]);
    }

    /**
     * Picks the layout from the punches-per-card value. The value lists share no number, so at
     * most one builder runs. Values not listed, such as 1, 2 or 16, add nothing to the container.
     */
    private void buildCardLayout(PunchRewardCard punchRewardCard){

        int totalPunches = Integer.parseInt(punchRewardCard.getPunches_per_card());

        if(totalPunches == 10 || totalPunches == 14 || totalPunches == 15){
            // Returns at once; the later checks would not match these values anyway, so the other
            // branches need no return.
            addRowsOf5(punchRewardCard);
            return;
        }
        if(totalPunches == 3 || totalPunches == 5 || totalPunches == 6 || totalPunches == 9){
            addRowsOf3(punchRewardCard);
        }

        if(totalPunches == 4 || totalPunches == 7 || totalPunches == 8 || totalPunches == 11 || totalPunches == 12  ){
            addRowsOf4(punchRewardCard);
        }

        if(totalPunches == 13){
            addRowsMixed(punchRewardCard);
        }
    }

    /**
     * Puts three cells in each row at weight 0.33333334, a float just above one third, so a full
     * row of three fills the width.
     */
    private void addRowsOf3(PunchRewardCard punchRewardCard){
        /**
         * Values 3,5,6 and 9 will fall onto here
         *
         */
        final int totalPunches = Integer.parseInt(punchRewardCard.getPunches_per_card());
        final int punchesCollected = Integer.parseInt(punchRewardCard.getHoles_punched());
        LinearLayout[] rows = new LinearLayout[3];
        rows[0] = new LinearLayout(context);
        rows[0].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[0].setOrientation(LinearLayout.HORIZONTAL);
        rows[0].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[0].setWeightSum(1f);

        rows[1] = new LinearLayout(context);
        rows[1].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[1].setOrientation(LinearLayout.HORIZONTAL);
        rows[1].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[1].setWeightSum(1f);

        rows[2] = new LinearLayout(context);
        rows[2].setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rows[2].setOrientation(LinearLayout.HORIZONTAL);
        rows[2].setGravity(Gravity.CENTER_HORIZONTAL);
        rows[2].setWeightSum(1f);

        ImageView[] punchImages = new ImageView[totalPunches];
        LinearLayout.LayoutParams lparamPunch;
        // Indices 9 and up match no range and are left null.
        for (int i=0; i < totalPunches; ++i){

            // The first row holds indices 0 to 2; with 3 punches it is the only row that gets
            // cells.
            if(i < 3 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.33333334f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);

                punchImages[i].setLayoutParams(
                        new LinearLayout.LayoutParams(
                                0,LinearLayout.LayoutParams.WRAP_CONTENT,0f));
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[0].addView(punchImages[i], lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            if(i >= 3 && i < 6 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.33333334f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[1].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Only 9 punches reach this third range, giving three full rows.
            if(i >= 6 && i < 9 ) {
                lparamPunch = new LinearLayout.LayoutParams(
                        0,120,0.33333334f);

                punchImages[i] = new ImageView(context);
                punchImages[i].setBackgroundResource(R.drawable.tick);
                punchImages[i].setPadding(10,10,10,10);
                if(i < punchesCollected){
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getPunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                else{
                    String imgUrl = "https://loyalty-cards.example/Merchant/uploads"+punchRewardCard.getUnpunched_img();
                    imageLoader.displayImage(imgUrl,punchImages[i],displayOptions);
                    rows[2].addView(punchImages[i],lparamPunch);
                }
                punchImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // The first row is always added and the other two only if they received cells. So 5
        // punches give a row of three and a row of two, and 3 punches give a single row.
        layoutContainer.addView(rows[0]);
        if(rows[1].getChildCount() > 0) {
            layoutContainer.addView(rows[1]);
        }
        if(rows[2].getChildCount() > 0) {
            layoutContainer.addView(rows[2]);
        }
    }
}
