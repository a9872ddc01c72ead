package com.lornevex.tools.console.graph.fxpane;

import com.lornevex.tools.console.util.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * A pane showing a loading message with a row of progress dots
 *
 */
public class LoadingFXPane extends StackPane {


	private static final String DEFAULT_HEADER_TEXT = "Loading";

	private static final String DEFAULT_FOOTER_TEXT = "Please wait";

	/**
	 * $1 is the percentage, $2 the current count and $3 the total. They are filled with
	 * String.replace, so the dollar signs are literal text.
	 */
	private static final String PROGRESS_INDICATOR = "$1% items completed\n($2 of $3)";

	private static final String LOADED_DOT_IMAGE_NAME = "progressBarDotFilled.png";

	private static final String UNLOADED_DOT_IMAGE_NAME = "progressBarDotunfilled.png";

	private static final Color FONT_COLOR = Color.rgb(0, 76, 151);

	private static final Image LOADED_DOT_IMAGE = Resources.INSTANCE.getImageJavaFX(LOADED_DOT_IMAGE_NAME);

	private static final Image UNLOADED_DOT_IMAGE = Resources.INSTANCE.getImageJavaFX(UNLOADED_DOT_IMAGE_NAME);


	private VBox contentBox;

	private Label headerLabel;

	private Label progressItemCount;


	private List<ImageView> loadingDots;

	private Label footerLabel;


	private int totalProgress;

	private int currentProgress;


	private boolean isProgressLoadingGraph;

	/**
	 * Atomic because the animation thread reads it while other callers set it.
	 */
	private AtomicBoolean animateLoadingDots = new AtomicBoolean(false);



	/**
	 * Constructor to represent a loading pane that has no progress indicator.
	 */
	public LoadingFXPane() {
		this(DEFAULT_HEADER_TEXT, DEFAULT_FOOTER_TEXT);
	}


	/**
	 * Constructor 
	 * @param headerText - The main (header) text to display
	 * @param footerText - The footer text to display
	 */
	public LoadingFXPane(String headerText, String footerText) {

		// Setup content box
		contentBox = new VBox();
		contentBox.setAlignment(Pos.CENTER);
		contentBox.spacingProperty().set(10);

		// Setup header text	 
		headerLabel = new Label(headerText);
		headerLabel.setTextFill(FONT_COLOR);
		headerLabel.setTextAlignment(TextAlignment.CENTER);
		headerLabel.setFont(new Font(20));
		contentBox.getChildren().add(headerLabel);

		// Create progress indicators
		HBox progressDotBarContainer = new HBox();
		progressDotBarContainer.setSpacing(5);
		progressDotBarContainer.setAlignment(Pos.CENTER);
		loadingDots = new ArrayList<ImageView>();
		// Exactly five dots, matching completedPercentage / 20, which maps 0-100% onto 0-5 filled
		// dots.
		for(int i = 0; i < 5; i++) {
			ImageView dotIcon = new ImageView(UNLOADED_DOT_IMAGE);
			dotIcon.setPreserveRatio(true);
			progressDotBarContainer.getChildren().add(dotIcon);
			loadingDots.add(dotIcon);
		}
		contentBox.getChildren().add(progressDotBarContainer);

		// Setup footer text.
		footerLabel = new Label(footerText);
		footerLabel.setTextFill(FONT_COLOR);
		footerLabel.setTextAlignment(TextAlignment.CENTER);
		footerLabel.setFont(new Font(12));
		contentBox.getChildren().add(footerLabel);

		// In this mode progressItemCount stays null, so updateProgressProperty and
		// setCustomProgressText need the three-argument constructor.
		isProgressLoadingGraph = false;

		// Setup layout
		this.getChildren().add(contentBox);
	}


	/**
	 * Constructor to represent a loading graph
	 * @param headerText - The main (header) text to display
	 * @param footerText - The footer text to display
	 * @param totalLoadingItems - Total number of items that will be loaded in order to display the graph
	 */
	public LoadingFXPane(String headerText, String footerText, int totalLoadingItems) {
		this(headerText, footerText);
		// In progress mode the dots follow updateProgressProperty instead of the bouncing
		// animation.
		isProgressLoadingGraph = true;

		// Setup progress of loading items
		this.totalProgress = totalLoadingItems;
		String progressText = PROGRESS_INDICATOR.replace("$1", "0").replace("$2", "0").replace("$3", Integer.toString(totalLoadingItems));
		progressItemCount = new Label(progressText);
		progressItemCount.setTextFill(FONT_COLOR);
		progressItemCount.setTextAlignment(TextAlignment.CENTER);
		progressItemCount.setFont(new Font(12));
		progressItemCount.setAlignment(Pos.CENTER);
		contentBox.getChildren().add(progressItemCount);

	}





	/**
	 * Shows the loading (wait) pane
	 */
	public void showLoadingGraphPane() {

		setVisible(true);

		// Start animation if not displaying a loading graph
		if(!isProgressLoadingGraph) {
			startLoadingDotsAnimation();
		}

	}


	/**
	 * Hides the loading (wait) pane
	 */
	public void hideLoadingGraphPane() {

		setVisible(false);

		// Stop animation if the animation was being displayed
		if(!isProgressLoadingGraph) {
			animateLoadingDots.set(false);
		}
	}


	/**
	 * Update progress text and progress dots
	 * @param current 
	 * @param total
	 */
	public void updateProgressProperty(int current, int total) {

		// These are stored before clamping, so the text shows the raw counts. For example, current
		// 12 with total 10 displays 100% with "(12 of 10)".
		this.totalProgress = total;
		this.currentProgress = current;

		if(current > total) current = total;


		// A zero total leaves the display unchanged and avoids division by zero.
		if(total != 0) {
			// Example: 7 of 20 gives 35%, and 35 / 20 = 1, so one dot is filled.
			int completedPercentage = Math.min((current * 100) / total, 100);
			// Update progress text
			progressItemCount.setText(
					PROGRESS_INDICATOR.replace("$1", Integer.toString(completedPercentage))
					.replace("$2", Integer.toString(currentProgress))
					.replace("$3", Integer.toString(totalProgress)));


			// Update loading dots
			int completion = completedPercentage/20; // Always a value between 0 - 5
			for(int i = 0; i < loadingDots.size(); i++) {
				loadingDots.get(i).setImage(i < completion ? LOADED_DOT_IMAGE : UNLOADED_DOT_IMAGE);
			}
		}

	}



	/**
	 * Sets a progress text (rest of the footer must still be set)
	 * @param customProgressText
	 */
	public void setCustomProgressText(String customProgressText) {
		progressItemCount.setText(customProgressText);
	}





	/**
	 * Increase the number of items processed by 1.
	 */
	public void increaseCurrentProcessedItems() {
		// Builds on the last stored counts and reuses the stored total.
		updateProgressProperty(currentProgress + 1, totalProgress);
	}




	/**
	 * Starts a thread to make a simple loading dots animation
	 */
	public void startLoadingDotsAnimation() {


		// The flag is set before the thread starts so the loop does not exit at once. Clearing it
		// stops the loop within one 500 ms step.
		animateLoadingDots.set(true); // Start the animation

		// Start animation
		Thread updateUIThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The dots are live scene nodes, so every change to them runs on the JavaFX thread.
				Platform.runLater(() -> {
					for(ImageView dot : loadingDots) {
						dot.setImage(UNLOADED_DOT_IMAGE); // Initialize all the loading dots
					}
				});

				boolean increasing = true;
				int index = 0;


				// The lit dot bounces across the indices 0,1,2,3,4,3,2,1,0,1 and so on, until the
				// flag is cleared.
				while(animateLoadingDots.get()) {

					// Remove colour from last dot
					ImageView lastDot = loadingDots.get(index);
					Platform.runLater(() -> lastDot.setImage(UNLOADED_DOT_IMAGE));

					// Check if dot needs to go back or forward
					if(increasing) { // goes forward

						// Reached end of list
						if(index >= loadingDots.size() - 1) {
							index--; // get back to previous dot
							increasing = false;
						}

						// Increase dot index
						else {
							index++;
						}

					} else { // go back

						// Reached other side of the list
						if(index == 0) {
							increasing = true;
							index++;
						}

						// Decrease dot index
						else {
							index--;
						}
					}

					ImageView nextDot = loadingDots.get(index);
					Platform.runLater(() -> nextDot.setImage(LOADED_DOT_IMAGE));

					try {
						// Each step lasts 500 ms. An interrupt is ignored, so only the flag ends
						// the loop.
						Thread.sleep(500);
					} catch (InterruptedException e) {

					}
				}
			}
		});
		updateUIThread.start();

	}

}
