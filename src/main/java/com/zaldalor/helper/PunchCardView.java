/*
 * Builds a punch-card grid of image cells inside a LinearLayout supplied by the caller, all from
 * the constructor. The constructor stores the context and container, prepares the image loader and
 * one shared set of display options, then hands the card to a dispatcher. The dispatcher parses
 * the punch count and runs at most one of four builders, chosen by how many cells go in each row.
 * Each builder makes three horizontal rows and one FrameLayout cell per punch, showing the
 * unpunched image. It overlays a small marked image on the first holes-punched cells and appends
 * the rows to the container. Every image loads through Universal Image Loader with the same
 * display options.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.rewards.model.PunchRewardCard;

import com.zaldalor.childrensorchard.R;

/**
 * The constructor is the only non-private member, so an instance does all its work while being
 * constructed and exposes nothing afterwards.
 */
public class PunchCardView {

	/**
	 * ImageLoader.getInstance() returns the library's process-wide singleton, and every
	 * displayImage call in the builders goes through this field.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	/**
	 * Receives the three row layouts from whichever builder runs; addView without an index appends
	 * them after any children the container already holds.
	 */
	private LinearLayout container;
	/**
	 * Built once in the constructor and shared by every displayImage call, so all cells get the
	 * same caching and placeholder behaviour.
	 */
	private DisplayImageOptions displayOptions;

	public PunchCardView(Context context, PunchRewardCard cardDetails,
			LinearLayout ll, ImageLoader imageLoader) {
		// Both fields must be set before buildPunchLayout runs, because every builder creates
		// views with context and adds rows to container.
		this.context = context;
		this.container = ll;
		// the passed loader is initialised; images are shown through the shared instance
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Images are cached in memory and on disk, and the tick drawable is shown in a cell while
		// its image loads and stays there if loading fails.
		DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
		displayOptionsBuilder
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.tick)
				.showImageOnFail(R.drawable.tick);
		displayOptions = displayOptionsBuilder.build();

		// Runs last because the builders read context, container and displayOptions, which are all
		// assigned above.
		buildPunchLayout(cardDetails);
	}

	// picks the row layout matching the number of punches on the card
	private void buildPunchLayout(PunchRewardCard cardDetails) {
		// Integer.parseInt throws NumberFormatException for a null or non-numeric count, which
		// aborts the constructor before any row is added.
		int punchesPerCard = Integer.parseInt(cardDetails.getPunches_per_card());
		// These counts get three cells per row; for example 5 gives rows of 3 and 2, and 9 fills
		// all three rows.
		if (punchesPerCard == 3 || punchesPerCard == 5 || punchesPerCard == 6
				|| punchesPerCard == 9) {
			buildLayoutThreeToNine(cardDetails);
		}
		// These counts get four cells per row; for example 7 gives rows of 4 and 3, and 12 fills
		// all three rows.
		if (punchesPerCard == 4 || punchesPerCard == 7 || punchesPerCard == 8
				|| punchesPerCard == 11 || punchesPerCard == 12) {
			buildLayoutFourToTwelve(cardDetails);
		}
		// These counts get five cells per row; for example 14 gives rows of 5, 5 and 4.
		if (punchesPerCard == 10 || punchesPerCard == 14 || punchesPerCard == 15) {
			buildLayoutTenToFifteen(cardDetails);
		}
		// The checks are separate ifs, but the four sets of counts don't overlap, so at most one
		// builder runs; a count in none of them, such as 0, 2 or 16, adds nothing to the
		// container.
		if (punchesPerCard == 13) {
			buildLayoutThirTeen(cardDetails);
		}
	}

	/**
	 * Lays out exactly 13 cells as 5, 4 and 4: indices 0 to 4 go in row 0 at weight 0.2, 5 to 8 in
	 * row 1 at 0.25, and 9 to 12 in row 2 at 0.25.
	 */
	private void buildLayoutThirTeen(PunchRewardCard cardDetails) {
		int punchesPerCard = Integer.parseInt(cardDetails.getPunches_per_card());
		// A non-numeric holes count throws NumberFormatException here, and a negative one makes
		// the ivPuchedImg allocation below throw NegativeArraySizeException.
		int holesPuched = Integer.parseInt(cardDetails.getHoles_punched());
		LinearLayout[] llRows = new LinearLayout[3];
		llRows[0] = new LinearLayout(context);
		llRows[0]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		// With weightSum 1, a row holding fewer cells than it was sized for keeps the same cell
		// width and centres them.
		llRows[0].setOrientation(LinearLayout.HORIZONTAL);
		llRows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[0].setWeightSum(1f);

		llRows[1] = new LinearLayout(context);
		llRows[1]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[1].setOrientation(LinearLayout.HORIZONTAL);
		llRows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[1].setWeightSum(1f);

		llRows[2] = new LinearLayout(context);
		llRows[2]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[2].setOrientation(LinearLayout.HORIZONTAL);
		llRows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[2].setWeightSum(1f);

		// Each array is indexed by punch position, so cell i, its base image and its mark all
		// share the same index.
		FrameLayout[] flCell = new FrameLayout[punchesPerCard];

		// Only positions below both holesPuched and punchesPerCard are written, so a holes count
		// above the punch count just marks every cell.
		ImageView[] ivPuchedImg = new ImageView[holesPuched];
		ImageView[] ivPunchImgNoMark = new ImageView[punchesPerCard];

		for (int i = 0; i < punchesPerCard; i++) {
			// Positions 0 to 4 form row 0.
			if (i < 5) {
				flCell[i] = new FrameLayout(context);
				// The LinearLayout params passed to addView at the end of this block replace
				// these, so the cell's final size comes from llpFlCell.
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				// Width 0 with weight 0.2 makes each cell one fifth of the row width, and the
				// height is a fixed 180 pixels.
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.2f);
				// The base image fills its cell and is inset by 10 pixels of padding on every
				// side.
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				// The request URL is a fixed upload base with the card's unpunched image path
				// appended; the load is asynchronous, so the cell shows the tick placeholder
				// first.
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				
				// The base image is added before the mark because a FrameLayout draws later
				// children on top, which keeps the mark visible over it.
				flCell[i].addView(ivPunchImgNoMark[i]);
				// Marks the first holesPuched positions in order; with 13 punches and 7 holes, all
				// of row 0 and the first two cells of row 1 are marked.
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					// The mark is a fixed 55 by 55 pixel view, positioned within the 180 pixel
					// cell by its gravity and its left and bottom margins.
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				// Attaching with llpFlCell gives the cell its width weight inside row 0.
				llRows[0].addView(flCell[i], llpFlCell);
			}

			// Positions 5 to 8 form row 1.
			if (i >= 5 && i < 9) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.25f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[1].addView(flCell[i], llpFlCell);
			}

			// Positions 9 to 12 form row 2; the loop stops at 13 because this builder runs only
			// for that count.
			if (i >= 9 && i < 13) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.25f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[2].addView(flCell[i], llpFlCell);
			}

		}
		// Rows are appended in the order 0, 1, 2, so the cells read in punch order row by row.
		container.addView(llRows[0]);
		container.addView(llRows[1]);
		container.addView(llRows[2]);
	}

	/**
	 * Lays out up to 12 cells four per row at weight 0.25: indices 0 to 3, 4 to 7 and 8 to 11. For
	 * 4 punches only row 0 gets cells, yet all three rows are still added.
	 */
	private void buildLayoutFourToTwelve(PunchRewardCard cardDetails) {
		int punchesPerCard = Integer.parseInt(cardDetails.getPunches_per_card());
		// Parsed separately from the dispatcher's count, with the same NumberFormatException for
		// non-numeric text.
		int holesPuched = Integer.parseInt(cardDetails.getHoles_punched());
		LinearLayout[] llRows = new LinearLayout[3];
		llRows[0] = new LinearLayout(context);
		llRows[0]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		llRows[0].setOrientation(LinearLayout.HORIZONTAL);
		llRows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[0].setWeightSum(1f);

		llRows[1] = new LinearLayout(context);
		llRows[1]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[1].setOrientation(LinearLayout.HORIZONTAL);
		llRows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[1].setWeightSum(1f);

		llRows[2] = new LinearLayout(context);
		llRows[2]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[2].setOrientation(LinearLayout.HORIZONTAL);
		llRows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[2].setWeightSum(1f);

		FrameLayout[] flCell = new FrameLayout[punchesPerCard];

		// A negative holes count makes this allocation throw NegativeArraySizeException.
		ImageView[] ivPuchedImg = new ImageView[holesPuched];
		ImageView[] ivPunchImgNoMark = new ImageView[punchesPerCard];

		for (int i = 0; i < punchesPerCard; i++) {
			// Positions 0 to 3 form row 0.
			if (i < 4) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				// Width 0 and weight 0.25 give each cell a quarter of the row width and a fixed
				// height of 180 pixels.
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.25f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				// With 8 punches and 5 holes, all of row 0 and the first cell of row 1 carry the
				// mark.
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[0].addView(flCell[i], llpFlCell);
			}

			// Positions 4 to 7 form row 1; with 7 punches it gets three cells, each still a
			// quarter wide and centred.
			if (i >= 4 && i < 8) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.25f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[1].addView(flCell[i], llpFlCell);
			}

			// Positions 8 to 11 form row 2; only 11 and 12 punch cards reach it.
			if (i >= 8 && i < 12) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.25f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[2].addView(flCell[i], llpFlCell);
			}

		}
		// All three rows are appended even if some got no cells.
		container.addView(llRows[0]);
		container.addView(llRows[1]);
		container.addView(llRows[2]);
	}

	/**
	 * Lays out up to 15 cells five per row at weight 0.2: indices 0 to 4, 5 to 9 and 10 to 14. For
	 * 10 punches row 2 stays empty but is still appended.
	 */
	private void buildLayoutTenToFifteen(PunchRewardCard cardDetails) {

		int punchesPerCard = Integer.parseInt(cardDetails.getPunches_per_card());
		int holesPuched = Integer.parseInt(cardDetails.getHoles_punched());
		LinearLayout[] llRows = new LinearLayout[3];
		llRows[0] = new LinearLayout(context);
		llRows[0]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		llRows[0].setOrientation(LinearLayout.HORIZONTAL);
		llRows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[0].setWeightSum(1f);

		llRows[1] = new LinearLayout(context);
		llRows[1]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[1].setOrientation(LinearLayout.HORIZONTAL);
		llRows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[1].setWeightSum(1f);

		llRows[2] = new LinearLayout(context);
		llRows[2]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[2].setOrientation(LinearLayout.HORIZONTAL);
		llRows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[2].setWeightSum(1f);

		FrameLayout[] flCell = new FrameLayout[punchesPerCard];

		// A negative holes count makes this allocation throw NegativeArraySizeException.
		ImageView[] ivPuchedImg = new ImageView[holesPuched];
		ImageView[] ivPunchImgNoMark = new ImageView[punchesPerCard];

		for (int i = 0; i < punchesPerCard; i++) {
			// Positions 0 to 4 form row 0.
			if (i < 5) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				// Weight 0.2 against weightSum 1 makes five cells fill a row, each one fifth wide
				// and 180 pixels high.
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.2f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				
				flCell[i].addView(ivPunchImgNoMark[i]);
				// With 15 punches and 12 holes, rows 0 and 1 are fully marked and row 2 has its
				// first two cells marked.
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[0].addView(flCell[i], llpFlCell);
			}

			// Positions 5 to 9 form row 1.
			if (i >= 5 && i < 10) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.2f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
						
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i] ,displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[1].addView(flCell[i], llpFlCell);
			}

			// Positions 10 to 14 form row 2; with 14 punches it holds four centred cells, each
			// still one fifth wide.
			if (i >= 10 && i < 15) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.2f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[2].addView(flCell[i], llpFlCell);
			}

		}

		// Rows go into the container in order 0, 1, 2.
		container.addView(llRows[0]);
		container.addView(llRows[1]);
		container.addView(llRows[2]);

	}

	/**
	 * Lays out up to 9 cells three per row: indices 0 to 2, 3 to 5 and 6 to 8. For 3 punches only
	 * row 0 gets cells, while rows 1 and 2 are appended without children.
	 */
	private void buildLayoutThreeToNine(PunchRewardCard cardDetails) {
		int punchesPerCard = Integer.parseInt(cardDetails.getPunches_per_card());
		int holesPuched = Integer.parseInt(cardDetails.getHoles_punched());
		LinearLayout[] llRows = new LinearLayout[3];
		llRows[0] = new LinearLayout(context);
		llRows[0]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		llRows[0].setOrientation(LinearLayout.HORIZONTAL);
		llRows[0].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[0].setWeightSum(1f);

		llRows[1] = new LinearLayout(context);
		llRows[1]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[1].setOrientation(LinearLayout.HORIZONTAL);
		llRows[1].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[1].setWeightSum(1f);

		llRows[2] = new LinearLayout(context);
		llRows[2]
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llRows[2].setOrientation(LinearLayout.HORIZONTAL);
		llRows[2].setGravity(Gravity.CENTER_HORIZONTAL);
		llRows[2].setWeightSum(1f);

		FrameLayout[] flCell = new FrameLayout[punchesPerCard];
		ImageView[] ivPunchImgNoMark = new ImageView[punchesPerCard];
		// A negative holes count makes this allocation throw NegativeArraySizeException.
		ImageView[] ivPuchedImg = new ImageView[holesPuched];

		for (int i = 0; i < punchesPerCard; i++) {
			// Positions 0 to 2 form row 0.
			if (i < 3) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				// 0.33333334f is the float closest to one third, so three cells together fill the
				// row's weightSum of 1.
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.33333334f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				// With 5 punches and 2 holes, cells 0 and 1 in row 0 are marked, while cell 2 and
				// both cells of row 1 show only the unpunched image.
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[0].addView(flCell[i], llpFlCell);
			}

			// Positions 3 to 5 form row 1; with 5 punches it holds two centred cells, each a third
			// wide.
			if (i >= 3 && i < 6) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.33333334f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[1].addView(flCell[i], llpFlCell);
			}

			// Positions 6 to 8 form row 2, which only a 9 punch card fills.
			if (i >= 6 && i < 9) {
				flCell[i] = new FrameLayout(context);
				FrameLayout.LayoutParams flCellLP = new FrameLayout.LayoutParams(
						0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
				flCell[i].setLayoutParams(flCellLP);
				LinearLayout.LayoutParams llpFlCell = new LinearLayout.LayoutParams(
						0, 180, 0.33333334f);
				ivPunchImgNoMark[i] = new ImageView(context);
				ivPunchImgNoMark[i].setPadding(10, 10, 10, 10);
				ivPunchImgNoMark[i]
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT, 0));
				imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
						+ cardDetails.getUnpunched_img(),
						ivPunchImgNoMark[i],displayOptions);
				flCell[i].addView(ivPunchImgNoMark[i]);
				if (i < holesPuched) {
					ivPuchedImg[i] = new ImageView(context);
					FrameLayout.LayoutParams flLP = new FrameLayout.LayoutParams(
							55, 55);
					flLP.gravity = 81;
					flLP.leftMargin = 50;
					flLP.bottomMargin = 10;
					ivPuchedImg[i].setLayoutParams(flLP);
					
					imageLoader.displayImage("https://punchcard.example/Merchant/uploads"
							+ cardDetails.getPunched_marked_img(),
							ivPuchedImg[i],displayOptions);
					flCell[i].addView(ivPuchedImg[i]);
				}
				llRows[2].addView(flCell[i], llpFlCell);
			}

		}

		// All three rows are appended regardless of how many cells each received.
		container.addView(llRows[0]);
		container.addView(llRows[1]);
		container.addView(llRows[2]);
	}

}
