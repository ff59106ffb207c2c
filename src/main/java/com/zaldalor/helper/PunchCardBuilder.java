/*
 * Draws a loyalty punch card as a grid of images inside a caller-supplied LinearLayout, one image
 * per punch slot. The constructor sets up the image loader and display options, then picks a grid
 * shape from the card's punches-per-card count. Each build method makes three horizontal rows and
 * fills them in slot order, giving the punched image to slots below the holes-punched count and
 * the unpunched image to the rest, then appends the rows to the container. Every image comes from
 * a fixed uploads base plus the path the card supplies. Construction does all the drawing; the
 * class exposes nothing else.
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

public class PunchCardBuilder {

    /**
     * Image paths from the card are appended directly to this base with no separator added, so a
     * path is expected to begin with its own slash.
     */
    private static final String UPLOADS_URL = "https://loyalty.example/Merchant/uploads";

    Context context;

    private LinearLayout container;

    /**
     * Every displayImage call in the build methods goes through this instance, taken from the
     * library's shared getInstance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in the constructor before any drawing, since every displayImage call passes it.
     */
    private DisplayImageOptions defaultOptions;

    public PunchCardBuilder(Context context, PunchRewardCard punchCard, LinearLayout container, ImageLoader imageLoader) {
        this.context = context;
        this.container = container;
        // The loader passed in is initialised with the default configuration for this context
        // before drawPunches runs.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        //Instantiate default options for image loader
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.tick)
                .showImageOnFail(R.drawable.tick);
        // Images are cached in memory and on disk, and the tick drawable is shown both while an
        // image loads and when a load fails.
        defaultOptions = displayBuilder.build();

        // Drawing happens inside the constructor, so the container is filled as soon as the
        // builder is created; defaultOptions must already be set at this point.
        drawPunches(punchCard);
    }

    /**
     * Chooses a grid by punches-per-card: 3, 5, 6, 9 use rows of three; 4, 7, 8, 11, 12 rows of
     * four; 10, 14, 15 rows of five; 13 gets five, four and four. The sets don't overlap, so at
     * most one layout runs; any other count, including 0, 1, 2 or above 15, draws nothing.
     */
    private void drawPunches(PunchRewardCard punchCard) {

        // Integer.parseInt throws NumberFormatException if the count is null or not a plain
        // integer, and the exception leaves the constructor.
        final int punchesPerCard = Integer.parseInt(punchCard.getPunches_per_card());
        if (punchesPerCard == 3 || punchesPerCard == 5 || punchesPerCard == 6 || punchesPerCard == 9) {

            buildThreeColumnLayout(punchCard);

        }
        if (punchesPerCard == 4 || punchesPerCard == 7 || punchesPerCard == 8 || punchesPerCard == 11 || punchesPerCard == 12) {

            buildFourColumnLayout(punchCard);

        }
        if (punchesPerCard == 10 || punchesPerCard == 14 || punchesPerCard == 15) {

            buildFiveColumnLayout(punchCard);

        }

        if (punchesPerCard == 13) {
            buildMixedColumnLayout(punchCard);
        }

    }

    /**
     * Places up to nine slots in rows of three, slot i in row i / 3; e.g. 5 punches give rows of
     * three and two. Each slot takes a third of the row width; with weightSum 1 a short row leaves
     * space over, and centre gravity splits it, so the two-slot row has a sixth of the width empty
     * on each side.
     */
    private void buildThreeColumnLayout(PunchRewardCard punchCard) {

        // Height in pixels given to every slot image; the width comes from the weight instead.
        int punchCircleBorderSize = 180;

        int punchesPerCard = Integer.parseInt(punchCard.getPunches_per_card());
        // A holes count at or above punches-per-card shows every slot punched; 0 or less shows
        // none punched. This value is parsed each time too, with the same NumberFormatException
        // risk.
        int punchHoles = Integer.parseInt(punchCard.getHoles_punched());

        // Three rows are always created and added to the container, even when the count leaves the
        // second or third empty; e.g. 3 punches fill only the first row.
        LinearLayout[] linearLayouts = new LinearLayout[3];

        linearLayouts[0] = new LinearLayout(context);
        linearLayouts[0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[0].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[0].setGravity(Gravity.CENTER_HORIZONTAL);
        // weightSum 1 makes slot weights plain fractions of the row width rather than being scaled
        // up to fill it.
        linearLayouts[0].setWeightSum(1f);


        linearLayouts[1] = new LinearLayout(context);
        linearLayouts[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[1].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[1].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[1].setWeightSum(1f);

        linearLayouts[2] = new LinearLayout(context);
        linearLayouts[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[2].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[2].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[2].setWeightSum(1f);

        //Create ImageView
        ImageView[] punchCardImages = new ImageView[punchesPerCard];
        // Slots are filled in index order, so punched images always take the leading slots, left
        // to right, first row first.
        for (int i = 0; i < punchesPerCard; i++) {
            if (i < 3) {
                // Three slots at 0.33333334 each (the float nearest 1/3) add up to about the row's
                // weightSum of 1.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.33333334f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                punchCardImages[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                // Example with 5 punches and 2 holes: slots 0 and 1 get the punched image, slots 2
                // to 4 the unpunched one.
                if (i < punchHoles) {
                    // The URL is the uploads base plus the card's image path; the loader fetches
                    // it asynchronously and shows the tick placeholder meanwhile.
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                }
                // Replaces the tick background set when the view was created with a transparent
                // one, so the tick appears only as the loader's placeholder.
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);

            }
            // Slots 3 to 5 go into the second row with the same sizing and image choice as the
            // first.
            if (i >= 3 && i < 6) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.33333334f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Slots 6 to 8 fill the third row; nine is the largest count routed here, so no slot
            // falls outside the rows.
            if (i >= 6 && i < 9) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.33333334f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Rows are appended after any views the container already holds, in slot order; building
        // twice on one container adds a second grid.
        container.addView(linearLayouts[0]);
        container.addView(linearLayouts[1]);
        container.addView(linearLayouts[2]);

    }

    /**
     * Same scheme with rows of four, slot i in row i / 4, each slot a quarter of the width.
     * Example: 7 punches give rows of four and three and leave the third row empty; 12 fills all
     * three rows.
     */
    private void buildFourColumnLayout(PunchRewardCard punchCard) {

        int punchCircleBorderSize = 180;

        int punchesPerCard = Integer.parseInt(punchCard.getPunches_per_card());
        int punchHoles = Integer.parseInt(punchCard.getHoles_punched());

        LinearLayout[] linearLayouts = new LinearLayout[3];

        linearLayouts[0] = new LinearLayout(context);
        linearLayouts[0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[0].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[0].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[0].setWeightSum(1f);


        linearLayouts[1] = new LinearLayout(context);
        linearLayouts[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[1].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[1].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[1].setWeightSum(1f);

        linearLayouts[2] = new LinearLayout(context);
        linearLayouts[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[2].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[2].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[2].setWeightSum(1f);

        //Create ImageView
        ImageView[] punchCardImages = new ImageView[punchesPerCard];
        // Each index lands in exactly one of the three ranges below: 0 to 3, 4 to 7 and 8 to 11.
        for (int i = 0; i < punchesPerCard; i++) {
            if (i < 4) {
                // Four weights of 0.25 sum exactly to the weightSum of 1, so a full row uses the
                // whole width.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.25f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                punchCardImages[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Second row holds slots 4 to 7; for 7 punches only three are placed here and centre
            // gravity centres them, leaving an eighth of the width on each side.
            if (i >= 4 && i < 8) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.25f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);

                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Third row holds slots 8 to 11 and is used only by counts 11 and 12; for 11 it
            // carries three slots.
            if (i >= 8 && i < 12) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.25f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // All three rows are added even when the third is empty, as for 4, 7 or 8 punches.
        container.addView(linearLayouts[0]);
        container.addView(linearLayouts[1]);
        container.addView(linearLayouts[2]);

    }

    /**
     * Rows of five, slot i in row i / 5, each slot a fifth of the width. Counts 10, 14 and 15 give
     * rows of 5+5+0, 5+5+4 and 5+5+5.
     */
    private void buildFiveColumnLayout(PunchRewardCard punchCard) {

        int punchCircleBorderSize = 180;

        int punchesPerCard = Integer.parseInt(punchCard.getPunches_per_card());
        int punchHoles = Integer.parseInt(punchCard.getHoles_punched());

        LinearLayout[] linearLayouts = new LinearLayout[3];

        linearLayouts[0] = new LinearLayout(context);
        linearLayouts[0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[0].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[0].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[0].setWeightSum(1f);

        linearLayouts[1] = new LinearLayout(context);
        linearLayouts[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[1].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[1].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[1].setWeightSum(1f);

        linearLayouts[2] = new LinearLayout(context);
        linearLayouts[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[2].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[2].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[2].setWeightSum(1f);

        //Create ImageView
        ImageView[] punchCardImages = new ImageView[punchesPerCard];
        // Example with 14 punches and 6 holes: the whole first row and slot 5, the first of the
        // second row, are punched; slots 6 to 13 are not.
        for (int i = 0; i < punchesPerCard; i++) {
            if (i < 5) {
                // 0.2 times five fills the weightSum of 1 exactly.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.2f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                punchCardImages[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Second row: slots 5 to 9, full for every count routed here.
            if (i >= 5 && i < 10) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.2f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);

                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Third row: slots 10 to 14; empty for 10 punches, four slots for 14.
            if (i >= 10 && i < 15) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.2f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[2].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // With 10 punches the third row added here has no children but is still appended.
        container.addView(linearLayouts[0]);
        container.addView(linearLayouts[1]);
        container.addView(linearLayouts[2]);

    }

    //Special function for 13  punch card
    private void buildMixedColumnLayout(PunchRewardCard punchCard) {

        // Thirteen slots split as 5, 4, 4: the first row uses fifths and the other two quarters,
        // so every row's weights still sum to 1 and no row is left partly empty.
        int punchCircleBorderSize = 180;

        int punchesPerCard = Integer.parseInt(punchCard.getPunches_per_card());
        int punchHoles = Integer.parseInt(punchCard.getHoles_punched());

        LinearLayout[] linearLayouts = new LinearLayout[3];

        linearLayouts[0] = new LinearLayout(context);
        linearLayouts[0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[0].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[0].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[0].setWeightSum(1f);


        linearLayouts[1] = new LinearLayout(context);
        linearLayouts[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[1].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[1].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[1].setWeightSum(1f);

        linearLayouts[2] = new LinearLayout(context);
        linearLayouts[2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayouts[2].setOrientation(LinearLayout.HORIZONTAL);
        linearLayouts[2].setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayouts[2].setWeightSum(1f);

        //Create ImageView
        ImageView[] punchCardImages = new ImageView[punchesPerCard];
        // The row ranges are 0 to 4, 5 to 8 and 9 to 12, so the split does not follow a single i /
        // columns rule.
        for (int i = 0; i < punchesPerCard; i++) {
            if (i < 5) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.2f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                punchCardImages[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[0].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            // Quarter weights here because this row holds four slots, not five; weights of 0.2
            // would leave a fifth of the row blank.
            if (i >= 5 && i < 9) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.25f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);

                if (i < punchHoles) {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                } else {
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                    linearLayouts[1].addView(punchCardImages[i], param);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
            if (i >= 9 && i < 13) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, punchCircleBorderSize, 0.25f);
                punchCardImages[i] = new ImageView(context);
                punchCardImages[i].setBackgroundResource(R.drawable.tick);
                punchCardImages[i].setPadding(10, 10, 10, 10);
                if (i < punchHoles) {
                    // Example with 13 punches and 10 holes: slot 9, the first of this row, is
                    // punched and slots 10 to 12 are not.
                    linearLayouts[2].addView(punchCardImages[i], param);
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getPunched_img(), punchCardImages[i], defaultOptions);
                } else {
                    linearLayouts[2].addView(punchCardImages[i], param);
                    imageLoader.displayImage(UPLOADS_URL + punchCard.getUnpunched_img(), punchCardImages[i], defaultOptions);
                }
                punchCardImages[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Appending in order puts the five-slot row first, then the two four-slot rows.
        container.addView(linearLayouts[0]);
        container.addView(linearLayouts[1]);
        container.addView(linearLayouts[2]);

    }

}
