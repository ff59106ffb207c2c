/*
 * Draws a reward card's punch grid by adding three horizontal rows of punch slots to a container
 * the caller supplies. Each slot is a frame holding an unpunched image, with a smaller punched
 * mark laid on top for each hole already punched. The constructor builds the image options and
 * then calls populateCard. populateCard parses the card's punches-per-card count and hands the
 * card to one of four row builders (three per row, four per row, five per row, or five-four-four),
 * or to none for a count it does not list. Each builder parses both counts, fills its rows in
 * index order and appends all three rows to the container, while Universal Image Loader fetches
 * every image asynchronously from a fixed base URL plus a path stored on the card.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.rewards.model.PunchRewardCard;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.zaldalor.childrensorchard.R;

/**
 * Shares the context, the target container and the display options with all four builders. All the
 * work happens inside the constructor, and no public method rebuilds or clears the grid
 * afterwards.
 */
public class PunchCardBuilder2 {

	/**
	 * Used to create every LinearLayout, FrameLayout and ImageView that the builders make.
	 */
	Context context;
	/**
	 * Receives the three rows from whichever builder runs. The rows go after any children the
	 * container already has, and nothing is removed first.
	 */
	LinearLayout rowContainer;
	/**
	 * Built once in the constructor and passed to every displayImage call, so all slot images
	 * share the same caching and placeholder settings.
	 */
	DisplayImageOptions opts;
	/**
	 * Taken from ImageLoader.getInstance() when the object is created. Every displayImage call in
	 * this class goes through this field; none uses the loader passed to the constructor.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The card supplies the slot count, the punched count and both image paths. context and
	 * rowContainer are stored before populateCard runs because every builder reads them.
	 */
	public PunchCardBuilder2(Context context, PunchRewardCard card,
			LinearLayout rowContainer, ImageLoader loader) {
		this.context = context;
		this.rowContainer = rowContainer;
		// init is given the library's default configuration, built from the context.
		loader.init(ImageLoaderConfiguration.createDefault(context));

		// With memory and disk caching on, the same two image paths, which are requested once per
		// slot, can be served from cache after the first load.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// The tick drawable fills a slot while its image is loading and stays there if the load
		// fails.
		builder.showImageOnLoading(R.drawable.tick);
		builder.showImageOnFail(R.drawable.tick);
		this.opts = builder.build();

		// Runs last because the builders need opts, context and rowContainer to be set already. If
		// populateCard does not list the card's count, the container is left unchanged.
		populateCard(card);

	}

	/**
	 * Places up to fifteen slots five to a row: indices 0-4 go in the first row, 5-9 in the second
	 * and 10-14 in the third. populateCard uses this for 10, 14 and 15 punches. For 10 the third
	 * row is added with no slots, and for 14 the third row holds four slots.
	 */
	private void buildRowsOfFive(PunchRewardCard card) {

		// Both counts arrive as strings. parseInt throws NumberFormatException on text that is not
		// a whole number, before any view is created.
		int maxPunches = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());

		// Each row is horizontal and as wide as its parent, and its weightSum is fixed at 1. A
		// slot's weight is therefore its share of the full width even when the row holds fewer
		// slots than it can. The spare width stays empty, and the row's CENTER_HORIZONTAL gravity
		// centres the slots that are there.
		LinearLayout llayRow1 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow1.setLayoutParams(llRowParms);
		llayRow1.setOrientation(LinearLayout.HORIZONTAL);
		llayRow1.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow1.setWeightSum(1);

		LinearLayout llayRow2 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow2.setLayoutParams(llRowParms2);
		llayRow2.setOrientation(LinearLayout.HORIZONTAL);
		llayRow2.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow2.setWeightSum(1);

		LinearLayout llayRow3 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow3.setLayoutParams(llRowParms3);
		llayRow3.setOrientation(LinearLayout.HORIZONTAL);
		llayRow3.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow3.setWeightSum(1);

		// The arrays are indexed by slot position. A negative count from the card makes array
		// creation throw NegativeArraySizeException.
		FrameLayout[] layPunches = new FrameLayout[maxPunches];
		// Sized by the punched count, not the slot count. A mark is only stored at index i when i
		// < holesPunched, so no index goes past the end. If holesPunched is larger than
		// maxPunches, only the first maxPunches slots get marks.
		ImageView[] ivPunchedMarked = new ImageView[holesPunched];
		ImageView[] ivPunchesUnpunched = new ImageView[maxPunches];

		// Three range checks choose the row for each index. An index of 15 or more matches no
		// range and produces no view.
		for (int i = 0; i < maxPunches; i++) {
			if (i < 5) {
				layPunches[i] = new FrameLayout(context);
				// These FrameLayout params are set on the slot, but the row's addView below passes
				// flayLayoutParams, and the row lays the slot out by those.
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				// A width of 0 with weight 0.2 gives each slot one fifth of the row, and the
				// height is fixed at 120 pixels. On a 1000 px row, for example, each slot is 200
				// px wide.
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.2);
				// The unpunched image fills the whole slot, inset by 10 px of padding on every
				// side. It is added first, so the punched mark added after it draws on top.
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				// The card's image path is joined straight onto the base URL with no separator
				// added. The call returns at once and the image arrives later, with the tick
				// placeholder shown until then.
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				// Marks fill slots in order from index 0, so a card with 3 holes punched shows
				// marks on its first three slots only.
				if (i < holesPunched) {
					// Punch mark overlaid at the bottom of the slot
					ivPunchedMarked[i] = new ImageView(context);
					// The mark is 40 by 40 px at the bottom centre of the slot. In a FrameLayout
					// the left margin moves a horizontally centred child to the right. On a 200 px
					// slot the mark therefore starts at (200 - 40) / 2 + 50 = 130 px and sits 10
					// px above the bottom.
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				// Slots join row one in index order, so left to right follows punch order.
				llayRow1.addView(layPunches[i], flayLayoutParams);

			}
			// Builds slots for indices 5 to 9 in the same way as the first row. The checks are
			// separate ifs rather than else-ifs, but their ranges do not overlap, so each index
			// builds at most one slot.
			if (i >= 5 && i < 10) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.2);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow2.addView(layPunches[i], flayLayoutParams);

			}
			// Third row, indices 10 to 14. With 14 punches it holds four fifth-width slots,
			// centred in the row.
			if (i >= 10 && i < 15) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.2);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow3.addView(layPunches[i], flayLayoutParams);

			}

		}
		// All three rows are appended in top-to-bottom order, including a row that got no slots.
		rowContainer.addView(llayRow1);
		rowContainer.addView(llayRow2);
		rowContainer.addView(llayRow3);
	}

	/**
	 * Places up to twelve slots four to a row: indices 0-3, 4-7 and 8-11, each slot with weight
	 * 0.25. populateCard sends 4, 7, 8, 11 and 12 here. 7 gives rows of four and three plus an
	 * empty third row, and 11 gives four, four and three.
	 */
	private void buildRowsOfFour(PunchRewardCard card) {

		int maxPunches = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());

		LinearLayout llayRow1 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow1.setLayoutParams(llRowParms);
		llayRow1.setOrientation(LinearLayout.HORIZONTAL);
		llayRow1.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow1.setWeightSum(1);

		LinearLayout llayRow2 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow2.setLayoutParams(llRowParms2);
		llayRow2.setOrientation(LinearLayout.HORIZONTAL);
		llayRow2.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow2.setWeightSum(1);

		LinearLayout llayRow3 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow3.setLayoutParams(llRowParms3);
		llayRow3.setOrientation(LinearLayout.HORIZONTAL);
		llayRow3.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow3.setWeightSum(1);

		FrameLayout[] layPunches = new FrameLayout[maxPunches];
		ImageView[] ivPunchedMarked = new ImageView[holesPunched];
		ImageView[] ivPunchesUnpunched = new ImageView[maxPunches];

		for (int i = 0; i < maxPunches; i++) {
			if (i < 4) {
				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.25);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {
					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					// The quarter-width slots are wider than those in buildRowsOfFive, so the same
					// margins place the mark differently. On a 1000 px row a slot is 250 px and
					// the mark starts at (250 - 40) / 2 + 50 = 155 px.
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow1.addView(layPunches[i], flayLayoutParams);

			}
			// Second row, indices 4 to 7. A 4-punch card never reaches it, so for that card the
			// row is added empty.
			if (i >= 4 && i < 8) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.25);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow2.addView(layPunches[i], flayLayoutParams);

			}
			// Third row, indices 8 to 11. With 8 punches the loop stops before index 8, so this
			// row gets no slots.
			if (i >= 8 && i < 12) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.25);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow3.addView(layPunches[i], flayLayoutParams);

			}

		}
		// The rows are added in the same order as in the other builders, so slot order reads row
		// by row.
		rowContainer.addView(llayRow1);
		rowContainer.addView(llayRow2);
		rowContainer.addView(llayRow3);

	}

	/**
	 * Used only for 13 punches. The first row holds five slots of weight 0.2 (indices 0-4), and
	 * the second (5-8) and third (9-12) rows hold four slots of weight 0.25 each. 5 + 4 + 4 = 13,
	 * so every row is full.
	 */
	private void buildRowsFiveFourFour(PunchRewardCard card) {

		int maxPunches = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());

		LinearLayout llayRow1 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow1.setLayoutParams(llRowParms);
		llayRow1.setOrientation(LinearLayout.HORIZONTAL);
		llayRow1.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow1.setWeightSum(1);

		LinearLayout llayRow2 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow2.setLayoutParams(llRowParms2);
		llayRow2.setOrientation(LinearLayout.HORIZONTAL);
		llayRow2.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow2.setWeightSum(1);

		LinearLayout llayRow3 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow3.setLayoutParams(llRowParms3);
		llayRow3.setOrientation(LinearLayout.HORIZONTAL);
		llayRow3.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow3.setWeightSum(1);

		FrameLayout[] layPunches = new FrameLayout[maxPunches];
		ImageView[] ivPunchedMarked = new ImageView[holesPunched];
		ImageView[] ivPunchesUnpunched = new ImageView[maxPunches];

		for (int i = 0; i < maxPunches; i++) {
			// The first row uses the five-per-row weight of 0.2, which matches buildRowsOfFive.
			if (i < 5) {
				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.2);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {
					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow1.addView(layPunches[i], flayLayoutParams);

			}
			// The ranges sit one higher than in buildRowsOfFour because the first row took five
			// slots, so index 5 opens row two.
			if (i >= 5 && i < 9) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				// Slots here are a quarter of the row wide. On a 1000 px container, for example,
				// 250 px slots sit under 200 px slots in the row above.
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.25);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow2.addView(layPunches[i], flayLayoutParams);

			}
			// Indices 9 to 12. A 13-punch card ends at exactly index 12.
			if (i >= 9 && i < 13) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.25);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow3.addView(layPunches[i], flayLayoutParams);

			}

		}
		// Rows are added top to bottom, as in the other builders.
		rowContainer.addView(llayRow1);
		rowContainer.addView(llayRow2);
		rowContainer.addView(llayRow3);

	}

	// Picks the row layout that fits the card's number of punches
	private void populateCard(PunchRewardCard card) {

		// Whichever builder runs parses this count again. A value that is not a number throws
		// here, before any builder is chosen.
		int maxPunches = Integer.parseInt(card.getPunches_per_card());

		// The four checks cover separate counts, so at most one builder runs. Three per row serves
		// 3, 5, 6 and 9, and 5 becomes a row of three, a row of two and an empty row.
		if (maxPunches == 3 || maxPunches == 5 || maxPunches == 6
				|| maxPunches == 9) {

			buildRowsOfThree(card);
		}

		// Four per row serves counts whose rows split best into fours. 12 fills all three rows,
		// and 7 gives four then three.
		if (maxPunches == 4 || maxPunches == 7 || maxPunches == 8
				|| maxPunches == 11 || maxPunches == 12) {

			buildRowsOfFour(card);
		}
		// Five per row serves 10, 14 and 15. 15 fills all three rows, and 10 fills exactly two.
		if (maxPunches == 10 || maxPunches == 14 || maxPunches == 15) {

			buildRowsOfFive(card);

		}
		// 13 alone gets the mixed layout. Counts of 0, 1, 2 or more than 15 match none of these
		// checks and add nothing to the container.
		if (maxPunches == 13) {
			buildRowsFiveFourFour(card);
		}
	}

	/**
	 * Places up to nine slots three to a row: indices 0-2, 3-5 and 6-8. Each slot has weight
	 * 0.33333334, so three slots add up to about the row's weightSum of 1.
	 */
	private void buildRowsOfThree(PunchRewardCard card) {

		int maxPunches = Integer.parseInt(card.getPunches_per_card());
		int holesPunched = Integer.parseInt(card.getHoles_punched());

		LinearLayout llayRow1 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow1.setLayoutParams(llRowParms);
		llayRow1.setOrientation(LinearLayout.HORIZONTAL);
		llayRow1.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow1.setWeightSum(1);

		LinearLayout llayRow2 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow2.setLayoutParams(llRowParms2);
		llayRow2.setOrientation(LinearLayout.HORIZONTAL);
		llayRow2.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow2.setWeightSum(1);

		LinearLayout llayRow3 = new LinearLayout(context);
		LinearLayout.LayoutParams llRowParms3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llayRow3.setLayoutParams(llRowParms3);
		llayRow3.setOrientation(LinearLayout.HORIZONTAL);
		llayRow3.setGravity(Gravity.CENTER_HORIZONTAL);
		llayRow3.setWeightSum(1);

		FrameLayout[] layPunches = new FrameLayout[maxPunches];
		ImageView[] ivPunchesUnpunched = new ImageView[maxPunches];
		// Sized by the punched count, as in the other builders. Marks are stored only at indices
		// below that count.
		ImageView[] ivPunchedMarked = new ImageView[holesPunched];

		for (int i = 0; i < maxPunches; i++) {
			if (i < 3) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				// 0.33333334 is the float nearest one third. On a 900 px row each slot is about
				// 300 px wide, so a punched mark starts at (300 - 40) / 2 + 50 = 180 px from the
				// slot's left edge.
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.33333334);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow1.addView(layPunches[i], flayLayoutParams);

			}
			// Indices 3 to 5. For 5 punches this row holds two third-width slots, centred by the
			// row's gravity.
			if (i >= 3 && i < 6) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);
				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.33333334);
				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow2.addView(layPunches[i], flayLayoutParams);

			}
			// Indices 6 to 8. Only a 9-punch card fills this row; 3, 5 and 6 punches leave it
			// empty.
			if (i >= 6 && i < 9) {

				layPunches[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flayPunchParams = new FrameLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				layPunches[i].setLayoutParams(flayPunchParams);

				LinearLayout.LayoutParams flayLayoutParams = new LinearLayout.LayoutParams(
						0, 120, (float) 0.33333334);

				ivPunchesUnpunched[i] = new ImageView(context);

				ivPunchesUnpunched[i].setPadding(10, 10, 10, 10);
				ivPunchesUnpunched[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT,
								Gravity.NO_GRAVITY));
				imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
						+ card.getUnpunched_img(), ivPunchesUnpunched[i], opts);
				layPunches[i].addView(ivPunchesUnpunched[i]);
				if (i < holesPunched) {

					ivPunchedMarked[i] = new ImageView(context);
					FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
							40, 40);
					flParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM;
					flParams.leftMargin = 50;
					flParams.bottomMargin = 10;
					ivPunchedMarked[i].setLayoutParams(flParams);
					imageLoader.displayImage("https://loyalty.example/Merchant/uploads"
							+ card.getPunched_marked_img(),
							ivPunchedMarked[i], opts);
					layPunches[i].addView(ivPunchedMarked[i]);
				}
				llayRow3.addView(layPunches[i], flayLayoutParams);

			}

		}
		// All three rows are appended even when the card needs only one or two of them, as with 3
		// punches.
		rowContainer.addView(llayRow1);
		rowContainer.addView(llayRow2);
		rowContainer.addView(llayRow3);

	}

}
