/*
 * Draws a horizontal or vertical progress slider out of image-backed child controls: a grey-framed
 * background bar, a progress fill and a draggable knob, plus on horizontal sliders a start mark
 * and an end mark with shaded areas outside them. Progress and both marks are kept as ratios. Each
 * move or resize recomputes pixel positions through a chain of update methods that read each
 * other's results, so the bar is placed before the fill, the knob and the marks. Mouse listeners
 * on the children turn drags into new ratios and re-fire MouseDown, MouseMove, MouseUp and
 * Selection events on the slider itself. setProgress walks the fill towards its target in small
 * painted steps, and a display timer can scroll the fill image as an indeterminate animation.
 */
package com.lornevex.tools.common.widgets;

import com.lornevex.tools.common.ImageUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Extends Composite without setting a layout; the children are placed only by the update methods
 * below.
 */
public class ImageSlider extends Composite {

	/**
	 * Current progress as a fraction of the usable track, kept between the start and end marks by
	 * the drag code; vertical sliders start at 0.5, horizontal ones at 0.
	 */
	private double ratio;
	private boolean vertical = false;
	private Composite progressIndicator;
	private Composite skipOverArea;
	private Composite blockedArea;
	private Composite backgroundBar;
	private Label knob;
	private Label rightLimiter;
	/**
	 * End mark as a fraction of the usable width; dragging keeps it between leftLimiterRatio and
	 * 1, but setEndPosition stores any value as given.
	 */
	private double rightLimiterRatio = 1.0;
	private Label leftLimiter;
	/**
	 * Start mark as a fraction of the usable width; dragging keeps it between 0 and
	 * rightLimiterRatio.
	 */
	private double leftLimiterRatio = 0.0;

	/**
	 * Where the button went down, in the coordinates of the child that was pressed; null while no
	 * button is held, which makes every drag listener return early.
	 */
	private Point clickedLocation;
	/**
	 * Margin removed from both ends of the slider when sizing the bar; at 0 the bar spans the
	 * slider minus the knob size.
	 */
	private int insets = 0;
	/**
	 * Pixels the knob is shifted up (horizontal) or left (vertical) from the bar; the constructor
	 * sets it to 7 for vertical sliders.
	 */
	private int knobAlignment = 4;
	/**
	 * Gap in pixels between the bar edge and the fill, counted on both sides in
	 * getMaximumProgressIndicatorWidth.
	 */
	private int progressIndicatorInsets = 1;

	/**
	 * Destination of the running setProgress call, after clamping to the start mark.
	 */
	private double targetRatio;
	private Runnable intermediateAnimator;
	/**
	 * Read by intermediateAnimator on each tick; clearing it stops the timer from being scheduled
	 * again.
	 */
	private boolean runAnimation;
	/**
	 * When true, the limiter drag listeners do nothing and hover images are not shown.
	 */
	private boolean pinLimiters = false;
	/**
	 * One cursor shared by the knob, both marks, and the fill and bar while skip-to is enabled.
	 */
	private final Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);

	public ImageSlider(Composite parent, int style) {
		// The style argument is only checked for SWT.VERTICAL; the composite itself is always
		// created double buffered.
		super(parent, SWT.DOUBLE_BUFFERED);
		// INHERIT_FORCE makes the child controls take on this composite's background.
		this.setBackgroundMode(SWT.INHERIT_FORCE);
		if ((style & SWT.VERTICAL) != 0) {
			vertical = true;
			knobAlignment = 7;
			ratio = 0.5;
		}

		// Initialize widgets
		knob = new Label(this, SWT.NO_BACKGROUND);
		// Children are created in drawing order: in SWT a sibling created earlier is drawn above
		// later ones, so the knob, created just above, and the marks lie over the shaded areas,
		// the fill and finally the background bar.
		rightLimiter = new Label(this, SWT.NO_BACKGROUND);
		rightLimiter.setToolTipText("Draggable Ending Mark");
		leftLimiter = new Label(this, SWT.NO_BACKGROUND);
		leftLimiter.setToolTipText("Draggable Begining Mark");
		skipOverArea = new Composite(this, SWT.NONE);
		blockedArea = new Composite(this, SWT.NONE);
		progressIndicator = new Composite(this, SWT.NONE);
		backgroundBar = new Composite(this, SWT.NONE);

		knob.setCursor(handCursor);
		rightLimiter.setCursor(handCursor);
		leftLimiter.setCursor(handCursor);

		// Starts with plain cursors on fill and bar until setSkipToEnabled(true) is called.
		setSkipToEnabled(false);

		// Add images to the widgets
		if (vertical) {
			// Vertical sliders get no mark, skip-over or blocked images, so their marks count as 4
			// pixels wide and updateRightLimiterLocation leaves the end mark unplaced.
			knob.setImage(ImageUtils.getImage("ddr/controls/knobVertical.png"));
			progressIndicator.setBackgroundImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullVertical.png"));
			backgroundBar.setBackgroundImage(ImageUtils.getImage("ddr/controls/sliderBackgroundVertical.png"));
		} else {
			knob.setImage(ImageUtils.getImage("ddr/controls/knob.png"));
			// Both marks start with the disabled image although pinLimiters is false;
			// limiterHoverListener or setPinLimiters(false) switches them to the enabled image
			// later.
			rightLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterDisabled.png"));
			leftLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterDisabled.png"));
			progressIndicator.setBackgroundImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullStandby.png"));
			skipOverArea.setBackgroundImage(ImageUtils.getImage("ddr/controls/barBlureLighter.png"));
			blockedArea.setBackgroundImage(ImageUtils.getImage("ddr/controls/barBlureLighter.png"));
			backgroundBar.setBackgroundImage(ImageUtils.getImage("ddr/controls/sliderBackground.png"));
		}

		// Size the widgets based on available images
		knob.pack();
		// pack gives each child the preferred size of its image; the bar is sized again once the
		// slider itself is resized.
		rightLimiter.pack();
		leftLimiter.pack();
		progressIndicator.pack();
		skipOverArea.pack();
		blockedArea.pack();
		backgroundBar.pack();

		// Hover feedback for both marks: entering or hovering shows the hover image unless pinned,
		// and leaving restores the enabled image or, when pinned, the disabled one.
		final MouseTrackListener limiterHoverListener = new MouseTrackListener() {

			@Override
			public void mouseHover(MouseEvent e) {
				if (!pinLimiters) {
					((Label) e.getSource()).setImage(ImageUtils.getImage("ddr/controls/limiterHover.png"));
				}
			}

			@Override
			public void mouseExit(MouseEvent e) {
				if (pinLimiters) {
					((Label) e.getSource()).setImage(ImageUtils.getImage("ddr/controls/limiterDisabled.png"));
				} else {
					((Label) e.getSource()).setImage(ImageUtils.getImage("ddr/controls/limiterEnabled.png"));
				}
			}

			@Override
			public void mouseEnter(MouseEvent e) {
				if (!pinLimiters) {
					((Label) e.getSource()).setImage(ImageUtils.getImage("ddr/controls/limiterHover.png"));
				}
			}
		};

		// All three events set the same hover image, so once the pointer has touched the knob it
		// keeps that image.
		final MouseTrackListener knobHoverListener = new MouseTrackListener() {

			@Override
			public void mouseHover(MouseEvent e) {
				action(e);
			}

			@Override
			public void mouseExit(MouseEvent e) {
				action(e);
			}

			@Override
			public void mouseEnter(MouseEvent e) {
				action(e);
			}

			private void action(MouseEvent e) {
				Image hoverImage = null;
				if (vertical) {
					hoverImage = ImageUtils.getImage("ddr/controls/knobHoverVertical.png");
				} else {
					hoverImage = ImageUtils.getImage("ddr/controls/knobHover.png");
				}
				((Label) e.getSource()).setImage(hoverImage);
			}
		};

		// Shared by knob, marks, fill and bar. Pressing records clickedLocation and re-fires
		// MouseDown on the slider with the child-relative x and y; releasing clears
		// clickedLocation, which ends any drag.
		MouseListener mouseClickListener = new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				clickedLocation = null;
			}

			@Override
			public void mouseDown(MouseEvent e) {
				clickedLocation = new Point(e.x, e.y);
				Event mouseEvent = new Event();
				mouseEvent.x = e.x;
				mouseEvent.y = e.y;
				mouseEvent.type = SWT.MouseDown;
				mouseEvent.display = getDisplay();

				notifyListeners(SWT.MouseDown, mouseEvent);
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		};

		MouseMoveListener knobDragListener = new MouseMoveListener() {

			@Override
			public void mouseMove(MouseEvent e) {

				if (clickedLocation == null) {
					return;
				}

				// The offset is measured from the press point inside the knob, and the knob
				// follows the pointer after each event, so each event adds roughly the distance
				// moved since the last one. On a 500-pixel-wide slider, 10 pixels to the right add
				// 10 / 500 = 0.02; vertically the sign is flipped so dragging up raises progress.
				double deltaRatio = 0;
				double newRatio = getProgress();

				if (vertical) {
					int deltaY = clickedLocation.y - e.y;
					deltaRatio = (double) deltaY / getSize().y;
				} else {
					int deltaX = e.x - clickedLocation.x;
					deltaRatio = (double) deltaX / getSize().x;
				}

				newRatio = newRatio + deltaRatio;

				// Progress set by dragging stays between the start and end marks.
				if (newRatio > rightLimiterRatio) {
					newRatio = rightLimiterRatio;
				}

				if (newRatio < leftLimiterRatio) {
					newRatio = leftLimiterRatio;
				}

				// Set directly, without the stepped animation of setProgress, so the knob follows
				// the pointer at once.
				ratio = newRatio;
				updateProgressIndicatorSize();

				// The relayed MouseMove carries no coordinates, so the new value is only available
				// through getProgress.
				Event mouseMoveEvent = new Event();
				mouseMoveEvent.type = SWT.MouseMove;
				mouseMoveEvent.display = getDisplay();
				notifyListeners(SWT.MouseMove, mouseMoveEvent);
			}
		};

		// Relays knob clicks to listeners registered on the slider itself; the relayed events
		// carry a type and display but no coordinates.
		MouseListener knobMouseListener = new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				Event mouseMoveEvent = new Event();
				mouseMoveEvent.type = SWT.MouseUp;
				mouseMoveEvent.display = getDisplay();
				notifyListeners(SWT.MouseUp, mouseMoveEvent);
			}

			@Override
			public void mouseDown(MouseEvent e) {
				Event mouseMoveEvent = new Event();
				mouseMoveEvent.type = SWT.MouseDown;
				mouseMoveEvent.display = getDisplay();
				notifyListeners(SWT.MouseUp, mouseMoveEvent);
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				Event mouseMoveEvent = new Event();
				mouseMoveEvent.type = SWT.MouseDoubleClick;
				mouseMoveEvent.display = getDisplay();
				notifyListeners(SWT.MouseUp, mouseMoveEvent);
			}
		};

		// Drags the end mark; pinned marks ignore drags.
		MouseMoveListener rightLimiterDragListener = new MouseMoveListener() {

			@Override
			public void mouseMove(MouseEvent e) {

				if (clickedLocation == null || pinLimiters) {
					return;
				}

				double deltaRatio = 0;

				if (vertical) {
					int deltaY = e.y - clickedLocation.y;
					deltaRatio = (double) deltaY / getSize().y;
				} else {
					int deltaX = e.x - clickedLocation.x;
					// Horizontally, a move that would put the end mark at or before the right edge
					// of the start mark is cut so the two just touch.
					if (rightLimiter.getLocation().x + deltaX <= leftLimiter.getLocation().x
							+ getLeftLimiterWidth()) {
						// Right limiter is trying to move ahead of the leftLimiter
						deltaX = leftLimiter.getLocation().x + getLeftLimiterWidth()
								- rightLimiter.getLocation().x;
					}
					// Pixels become a ratio over the usable width, the scale
					// updateRightLimiterLocation multiplies back; 47 pixels over a usable width of
					// 470 move the mark by 0.1.
					deltaRatio = (double) deltaX / getMaximumProgressIndicatorWidth();
				}

				double newRatio = rightLimiterRatio + deltaRatio;

				if (newRatio < leftLimiterRatio) {
					newRatio = leftLimiterRatio;
				}

				if (newRatio > 1) {
					newRatio = 1;
				}

				rightLimiterRatio = newRatio;

				// Progress beyond the new end mark is walked back to it through setProgress.
				if (newRatio < ratio) {
					setProgress(newRatio);
				}

				updateRightLimiterLocation();

				// Selection on the slider signals that a mark moved; getStartPosition and
				// getEndPosition give the values.
				Event selectionEvent = new Event();
				selectionEvent.type = SWT.Selection;
				selectionEvent.display = getDisplay();
				notifyListeners(SWT.Selection, selectionEvent);
			}
		};

		// Mirror of the end mark drag: the start mark stops at the left edge of the end mark and
		// stays within 0 and rightLimiterRatio, and updateLeftLimiterLocation then pulls progress
		// up to it.
		MouseMoveListener leftLimiterDragListener = new MouseMoveListener() {

			@Override
			public void mouseMove(MouseEvent e) {

				if (clickedLocation == null || pinLimiters) {
					return;
				}

				double deltaRatio = 0;

				if (vertical) {
					int deltaY = e.y - clickedLocation.y;
					deltaRatio = (double) deltaY / getSize().y;
				} else {
					int deltaX = e.x - clickedLocation.x;
					if (leftLimiter.getLocation().x + deltaX + getLeftLimiterWidth() >= rightLimiter
							.getLocation().x) {
						// Left limiter is trying to move ahead of the rightLimiter
						deltaX = rightLimiter.getLocation().x - leftLimiter.getLocation().x
								- getLeftLimiterWidth();
					}
					deltaRatio = (double) deltaX / getMaximumProgressIndicatorWidth();
				}

				double newRatio = leftLimiterRatio + deltaRatio;

				if (newRatio > rightLimiterRatio) {
					newRatio = rightLimiterRatio;
				}

				if (newRatio < 0) {
					newRatio = 0;
				}

				leftLimiterRatio = newRatio;
				updateLeftLimiterLocation();
				Event selectionEvent = new Event();
				selectionEvent.type = SWT.Selection;
				selectionEvent.display = getDisplay();
				notifyListeners(SWT.Selection, selectionEvent);
			}
		};

		knob.addMouseMoveListener(knobDragListener);
		knob.addMouseListener(knobMouseListener);
		knob.addMouseListener(mouseClickListener);
		knob.addMouseTrackListener(knobHoverListener);
		rightLimiter.addMouseMoveListener(rightLimiterDragListener);
		rightLimiter.addMouseListener(mouseClickListener);
		rightLimiter.addMouseTrackListener(limiterHoverListener);
		leftLimiter.addMouseMoveListener(leftLimiterDragListener);
		leftLimiter.addMouseListener(mouseClickListener);
		leftLimiter.addMouseTrackListener(limiterHoverListener);
		progressIndicator.addMouseListener(mouseClickListener);
		backgroundBar.addMouseListener(mouseClickListener);

		// Every resize rebuilds the whole layout, starting from the bar.
		addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				updateBackgroundBarSize();
			}
		});

		// Paints a grey frame 2 pixels wider than the bar on every side; the bar covers the
		// inside, so only the frame shows. For a bar at (10, 20) sized 480 by 10, the filled
		// rectangle is (8, 18, 484, 14).
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				Color frameColor = new Color(null, 100, 100, 100);
				gc.setBackground(frameColor);

				int margin = 2;
				Rectangle area = backgroundBar.getBounds();
				Rectangle rect = new Rectangle(area.x - margin, area.y - margin, area.width + (2 * margin), area.height
						+ (2 * margin));

				gc.fillRectangle(rect);
			}
		});

		// Indeterminate animation: each tick shifts the fill 2 pixels right while its x is below
		// the width of its background image, otherwise moves it back by that width, so the image
		// appears to scroll. It reschedules itself after 1 ms while runAnimation is true.
		intermediateAnimator = new Runnable() {
			int deltaX = 1;

			@Override
			public void run() {
				Point location = progressIndicator.getLocation();

				if (location.x < progressIndicator.getBackgroundImage().getBounds().width) {
					deltaX = 2;
				} else {
					deltaX = -progressIndicator.getBackgroundImage().getBounds().width;
				}

				location.x = location.x + deltaX;

				progressIndicator.setLocation(location);

				if (runAnimation) {
					getDisplay().timerExec(1, this);
				}

			}
		};
	}

	/**
	 * Places the left limiter at its ratio along the usable width, offset by the insets. Progress
	 * that falls before the start mark is pulled up to it.
	 */
	protected void updateLeftLimiterLocation() {

		// Starts from the bar's top-left corner and moves along the track by the mark's share of
		// the bar height (vertical) or of the usable width (horizontal), plus the inset. With bar
		// x 10, usable width 470, ratio 0.5 and inset 1, the mark lands at x = 10 + 235 + 1 = 246.
		Point location = backgroundBar.getLocation();

		if (vertical) {
			location.x = progressIndicator.getLocation().x;
			location.y = (int) (location.y + (backgroundBar.getSize().y * leftLimiterRatio
					+ progressIndicatorInsets));
		} else {
			// Horizontal
			location.x = (int) (location.x + (getMaximumProgressIndicatorWidth() * leftLimiterRatio
					+ progressIndicatorInsets));
			location.y = progressIndicator.getLocation().y;
		}

		leftLimiter.setLocation(location);

		// Keep the ratio from falling before the start mark
		if (ratio < leftLimiterRatio) {
			ratio = leftLimiterRatio;
		}

		// If the fill starts inside the start mark, it is moved back to its start position just
		// after the mark's width, vertically centred on the bar.
		if (!vertical
				&& progressIndicator.getLocation().x < leftLimiter.getLocation().x + getLeftLimiterWidth()) {
			progressIndicator.setLocation(backgroundBar.getLocation().x + progressIndicatorInsets
					+ getLeftLimiterWidth(),
					backgroundBar.getLocation().y
					+ ((backgroundBar.getBounds().height - progressIndicator.getBounds().height) / 2));
		}

		// The skip-over shading is resized from the new mark position first, then the fill is
		// resized, which also moves the knob.
		updateskipOverAreaBounds();
		updateProgressIndicatorSize();
	}

	private void updateRightLimiterLocation() {

		// Skipped when the end mark has no image, as on vertical sliders, but the blocked area is
		// still updated.
		if (rightLimiter.getImage() != null) {
			// Horizontally the mark also sits after the start mark's width: bar x 10, usable width
			// 470, ratio 1, inset 1 and a 4-pixel start mark give x = 10 + 470 + 1 + 4 = 485.
			// Vertically its y starts from the fill's y and the mark's own height is subtracted.
			Point location = backgroundBar.getLocation();

			if (vertical) {
				location.y = progressIndicator.getLocation().y;
				location.y = (int) (location.y
						+ (backgroundBar.getSize().y * rightLimiterRatio
								- progressIndicatorInsets - rightLimiter.getImage().getBounds().height));
			} else {
				// Horizontal
				location.x = (int) (location.x + (getMaximumProgressIndicatorWidth() * rightLimiterRatio
						+ progressIndicatorInsets + getLeftLimiterWidth()));
				location.y = progressIndicator.getLocation().y;
			}

			rightLimiter.setLocation(location);
		}

		updateBlockedAreaBounds();
	}

	/**
	 * Layout entry point used on resize and when the bar image changes. The bar is sized and
	 * placed before the fill and marks, because both marks read the bar position and the usable
	 * width and would otherwise use stale values.
	 */
	private void updateBackgroundBarSize() {
		// Size the background bar to the available space minus insets and knob
		if (knob.getImage() != null) {
			if (vertical) {
				backgroundBar.setSize(backgroundBar.getBackgroundImage().getBounds().width, getBounds().height
						- 2 * insets - knob.getImage().getBounds().height);
			} else {
				// A 500-pixel-wide slider with insets 0 and a 20-pixel-wide knob image gives a bar
				// 480 pixels wide at the height of its own image.
				backgroundBar.setSize(getBounds().width - 2 * insets - knob.getImage().getBounds().width,
						backgroundBar.getBackgroundImage().getBounds().height);
			}
		}

		updateBarLocation();
		updateProgressIndicatorSize();
		updateRightLimiterLocation();
		updateLeftLimiterLocation();
	}

	/**
	 * Update the indicator size based on the ratio
	 */

	private void updateProgressIndicatorSize() {

		// Without a fill image nothing is resized, but the knob is still moved to the fill's edge.
		if (progressIndicator.getBackgroundImage() != null) {
			if (vertical) {

				double knobHeight = 0;
				if (knob.getImage() != null) {
					knobHeight = knob.getImage().getBounds().height;
				}

				// The vertical fill grows upwards from the bottom of the bar: with a 200-pixel bar
				// and ratio 0.25 it starts 150 pixels plus half the knob height down and is 50
				// pixels tall.
				progressIndicator.setLocation(backgroundBar.getLocation().x + 1,
						(int) (knobHeight / 2) + (int) (backgroundBar.getBounds().height * (1 - ratio)));

				progressIndicator.setSize(progressIndicator.getBackgroundImage().getBounds().width,
						(int) (backgroundBar.getBounds().height * ratio));

			} else {
				// Horizontal
				// Max width considers the limiters and insets
				int maximumWidth = getMaximumProgressIndicatorWidth();

				// Usable width 470 and ratio 0.5 give 235 pixels.
				int width = (int) (maximumWidth * ratio);

				// The fill is never shorter than needed to reach one pixel past the start mark's
				// right edge; the cap below still wins if the two disagree.
				int minimumWidth = leftLimiter.getLocation().x + getLeftLimiterWidth()
						- progressIndicator.getLocation().x + 1;

				if (width < minimumWidth) {
					width = minimumWidth;
				}

				if (width > maximumWidth) {
					width = maximumWidth;
				}

				progressIndicator.setSize(width, progressIndicator.getBackgroundImage().getBounds().height);
			}
		}

		updateKnobLocation();
	}

	/**
	 * Usable track width: the bar minus both marks and the inset on each side. A 480-pixel bar
	 * with 4-pixel marks gives 480 - 8 - 2 = 470; horizontal progress and mark ratios are all
	 * fractions of this value.
	 */
	private int getMaximumProgressIndicatorWidth() {
		int limitersWidth = getLeftLimiterWidth() + getRightLimiterWidth();
		return backgroundBar.getBounds().width - limitersWidth - (2 * progressIndicatorInsets);
	}

	/**
	 * Update the skip over area location and size based on progress indicator and left limiter
	 */
	private void updateskipOverAreaBounds() {
		// The skip-over area starts at the bar's inner edge, level with the fill; its width is
		// taken as the start mark's x coordinate.
		Point skipOverAreaLocation = new Point(backgroundBar.getLocation().x + progressIndicatorInsets,
				progressIndicator.getLocation().y);

		skipOverArea.setLocation(skipOverAreaLocation);

		if (skipOverArea.getBackgroundImage() != null) {
			if (vertical) {

				// Vertical sliders hide the shading instead of sizing it.
				skipOverArea.setVisible(false);

			} else {
				// Horizontal

				skipOverArea.setSize(leftLimiter.getLocation().x,
						skipOverArea.getBackgroundImage().getBounds().height);

			}
		}

	}

	/**
	 * Update the blocked area location and size based on progress indicator and right limiter
	 */
	private void updateBlockedAreaBounds() {
		// The blocked area starts at the end mark's x, level with the fill, and its width is the
		// bar width minus that x.
		Point blockedAreaLocation = new Point(rightLimiter.getLocation().x, progressIndicator.getLocation().y);

		blockedArea.setLocation(blockedAreaLocation);

		if (blockedArea.getBackgroundImage() != null) {
			if (vertical) {

				blockedArea.setVisible(false);

			} else {
				// Horizontal

				blockedArea.setSize(backgroundBar.getBounds().width - rightLimiter.getLocation().x,
						blockedArea.getBackgroundImage().getBounds().height);

			}

		}

	}

	/**
	 * Centres a horizontal bar in the slider and puts the fill at its start position just after
	 * the start mark; a vertical bar is pinned 10 pixels from the left and half a knob height plus
	 * insets from the top. The shaded areas and the knob then follow the new positions.
	 */
	private void updateBarLocation() {
		if (vertical) {
			if (knob.getImage() != null) {
				backgroundBar.setLocation(10, insets + (knob.getImage().getBounds().height / 2));
			}
		} else {
			backgroundBar.setLocation(((getBounds().width - backgroundBar.getSize().x) / 2),
					((getBounds().height - backgroundBar.getSize().y) / 2));
			progressIndicator.setLocation(backgroundBar.getLocation().x + progressIndicatorInsets
					+ getLeftLimiterWidth(),
					backgroundBar.getLocation().y
					+ ((backgroundBar.getBounds().height - progressIndicator.getBounds().height) / 2));
		}

		updateskipOverAreaBounds();
		updateBlockedAreaBounds();
		updateKnobLocation();
	}

	/**
	 * Returns the start mark's image width while it is shown; without an image or while hidden it
	 * counts as 4 pixels, so the track still reserves space for it.
	 */
	private int getLeftLimiterWidth() {
		int limiterWidth = 0;
		if ((leftLimiter.getImage() != null) && (leftLimiter.isVisible())) {
			limiterWidth = limiterWidth + leftLimiter.getImage().getBounds().width;
		} else {
			limiterWidth = 4;
		}

		return limiterWidth;
	}

	/**
	 * Same rule for the end mark.
	 */
	private int getRightLimiterWidth() {
		int limiterWidth = 0;
		if ((rightLimiter.getImage() != null) && (rightLimiter.isVisible())) {
			limiterWidth = limiterWidth + rightLimiter.getImage().getBounds().width;
		} else {
			limiterWidth = 4;
		}

		return limiterWidth;
	}

	/**
	 * Horizontally the knob sits at the fill's right end, its x capped at the bar width and
	 * knobAlignment pixels above the bar. Vertically it is centred on the fill's top edge, kept
	 * between 0 and the bar height, and placed knobAlignment - 2 pixels left of the bar.
	 */
	private void updateKnobLocation() {
		Point location = progressIndicator.getLocation();
		if (vertical) {
			if (knob.getImage() != null) {
				location.y = location.y - (knob.getImage().getBounds().height / 2);
			}

			if (location.y > backgroundBar.getBounds().height) {
				location.y = backgroundBar.getBounds().height;
			}

			if (location.y < 0) {
				location.y = 0;
			}

			location.x = backgroundBar.getLocation().x - knobAlignment + 2;
		} else {
			location.x = location.x + progressIndicator.getSize().x;

			if (location.x > backgroundBar.getBounds().width) {
				location.x = backgroundBar.getBounds().width;
			}

			location.y = backgroundBar.getLocation().y - knobAlignment;
		}
		knob.setLocation(location);
	}

	/**
	 * Replaces the fill image and resizes the fill to the current ratio.
	 */
	public void setProgressIndicatorImage(Image image) {
		progressIndicator.setBackgroundImage(image);
		updateProgressIndicatorSize();
	}

	/**
	 * A new bar image can change the bar height, so the whole layout is rebuilt.
	 */
	public void setBackgroundBarImage(Image image) {
		backgroundBar.setBackgroundImage(image);
		updateBackgroundBarSize();
	}

	public void setKnobVisible(boolean isVisible) {
		knob.setVisible(isVisible);
	}
	/**
	 * Nothing moves until the next layout pass; from then on hidden marks count as 4 pixels wide.
	 */
	public void setLimitersVisible(boolean isVisible) {
		leftLimiter.setVisible(isVisible);
		rightLimiter.setVisible(isVisible);
	}

	public double getProgress() {
		return ratio;
	}

	/**
	 * Moves progress towards the requested ratio in small steps, resizing the fill and painting
	 * after each one, so the call returns only when the walk is done. The target is only clamped
	 * from below, to the start mark.
	 */
	public void setProgress(double ratio) {
		// Puts the fill back at its start position first if its x lies inside the start mark.
		if (!vertical
				&& progressIndicator.getLocation().x < leftLimiter.getLocation().x + getLeftLimiterWidth()) {
			progressIndicator.setLocation(backgroundBar.getLocation().x + progressIndicatorInsets
					+ getLeftLimiterWidth(),
					backgroundBar.getLocation().y
					+ ((backgroundBar.getBounds().height - progressIndicator.getBounds().height) / 2));
		}

		targetRatio = ratio;
		if (targetRatio < leftLimiterRatio) {
			targetRatio = leftLimiterRatio;
		}

		double deltaRatio = targetRatio - this.ratio;
		// Steps
		double stepSize = deltaRatio / 100;

		if (targetRatio > this.ratio) {
			// Upward steps are kept between 0.00001 and 0.01.
			if (stepSize < .00001) {
				stepSize = .00001;
			}
			if (stepSize > .01) {
				stepSize = .01;
			}

			// Whenever the next step would overshoot, it is shrunk through 0.01, 0.001 and 0.0001
			// down to 0.00001, so the final ratio passes the target by less than 0.00001.
			while (this.ratio < targetRatio) {
				if (this.ratio + stepSize > targetRatio) {
					stepSize = .01;
				}

				if (this.ratio + stepSize > targetRatio) {
					stepSize = .001;
				}

				if (this.ratio + stepSize > targetRatio) {
					stepSize = .0001;
				}

				if (this.ratio + stepSize > targetRatio) {
					stepSize = .00001;
				}

				this.ratio = this.ratio + stepSize;
				updateProgressIndicatorSize();

				// update() paints pending damage at once, so each step shows even though the UI
				// thread stays in this loop.
				this.update(); // paint immediately
			}
		} else {
			// Downward steps start at -0.01 unless a hundredth of the distance is larger, then
			// shrink the same way near the target. An equal target also lands here and the loop
			// does not run.
			if (stepSize > -.00001) {
				stepSize = -.00001;
			}
			if (stepSize > -.01) {
				stepSize = -.01;
			}

			while (this.ratio > targetRatio) {
				if (this.ratio + stepSize < targetRatio) {
					stepSize = -.01;
				}

				if (this.ratio + stepSize < targetRatio) {
					stepSize = -.001;
				}

				if (this.ratio + stepSize < targetRatio) {
					stepSize = -.0001;
				}

				if (this.ratio + stepSize < targetRatio) {
					stepSize = -.00001;
				}

				this.ratio = this.ratio + stepSize;
				updateProgressIndicatorSize();

				this.update(); // paint immediately
			}
		}
	}

	public double getStartPosition() {
		return leftLimiterRatio;
	}

	public double getEndPosition() {
		return rightLimiterRatio;
	}

	/**
	 * Stores the start mark as given, without clamping, and redoes the layout only when the value
	 * changes; moving the mark can raise progress.
	 */
	public void setStartPosition(double leftLimiterRatio) {
		if (this.leftLimiterRatio == leftLimiterRatio) {
			return;
		}

		this.leftLimiterRatio = leftLimiterRatio;
		updateLeftLimiterLocation();
	}

	/**
	 * Stores the end mark as given; unlike dragging, progress beyond the new end is left where it
	 * is.
	 */
	public void setEndPosition(double rightLimiterRatio) {
		if (this.rightLimiterRatio == rightLimiterRatio) {
			return;
		}

		this.rightLimiterRatio = rightLimiterRatio;
		updateRightLimiterLocation();
	}

	/**
	 * Resizes the knob directly; later layout passes move it but do not change its size.
	 */
	public void setKnobSize(int with, int height) {
		knob.setSize(new Point(with, height));
		this.redraw();
	}

	/**
	 * Only the cursors change; clicks on fill and bar are relayed as MouseDown either way.
	 */
	public void setSkipToEnabled(boolean skipToEnabled) {
		if (skipToEnabled) {
			progressIndicator.setCursor(handCursor);
			backgroundBar.setCursor(handCursor);
		} else {
			progressIndicator.setCursor(null);
			backgroundBar.setCursor(null);
		}
	}

	/**
	 * Sets non-modifiable state of the limiters
	 */
	public void setPinLimiters(boolean pinLimiters) {
		this.pinLimiters = pinLimiters;

		if (pinLimiters) {
			rightLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterDisabled.png"));
			leftLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterDisabled.png"));
			leftLimiter.setToolTipText("Beginning Mark");
			rightLimiter.setToolTipText("Ending Mark");
			leftLimiter.setCursor(null);
			rightLimiter.setCursor(null);
		} else {
			leftLimiter.setToolTipText("Draggable Beginning Mark");
			rightLimiter.setToolTipText("Draggable Ending Mark");
			rightLimiter.setCursor(handCursor);
			leftLimiter.setCursor(handCursor);
			// When unpinning, a mark already showing the hover image keeps it, and any other image
			// becomes the enabled one.
			if (leftLimiter.getImage() != null && !leftLimiter.getImage()
					.equals(ImageUtils.getImage("ddr/controls/limiterHover.png"))) {
				leftLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterEnabled.png"));
			}
			if (rightLimiter.getImage() != null && !rightLimiter.getImage()
					.equals(ImageUtils.getImage("ddr/controls/limiterHover.png"))) {
				rightLimiter.setImage(ImageUtils.getImage("ddr/controls/limiterEnabled.png"));
			}
		}
	}

	/**
	 * Each setter returns early when its mark is already there, so this does nothing on default
	 * marks.
	 */
	public void resetLimiters() {
		setStartPosition(0);
		setEndPosition(1);
	}

	/**
	 * Fills the bar through the stepped setProgress first, then starts the scrolling timer after
	 * 10 ms.
	 */
	public void startIntermediateAnimation() {
		setProgress(1);
		runAnimation = true;

		getDisplay().timerExec(10, intermediateAnimator);
	}

	public void stopIntermediateAnimation() {
		runAnimation = false;
		// timerExec with -1 cancels a pending run; the fill is then returned to its start position
		// and walked back to 0.
		getDisplay().timerExec(-1, intermediateAnimator);
		updateBarLocation();
		setProgress(0);
	}

	/**
	 * Stand-alone demo that raises the progress by 0.001 every 10 ms from a display timer.
	 */
	public static void main(String[] args) {
		System.out.println("ImageSlider test");

		Display display = new Display();
		Shell shell = new Shell(display, SWT.NO_BACKGROUND | SWT.NO_TRIM);
		shell.setText("ImageSlider test");

		shell.setLayout(new FillLayout());

		final ImageSlider slider = new ImageSlider(shell, SWT.NONE);
		slider.setBounds(10, 10, 500, 50);
		shell.pack();
		shell.open();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (slider.getProgress() <= 0) {
					slider.setProgress(0.01);
				}

				// Progress above 1 is walked back down to 0.01 a thousandth at a time.
				if (slider.getProgress() > 1) {
					while (slider.getProgress() > 0.01) {
						slider.setProgress(slider.getProgress() - 0.001);
					}
				}
				slider.setProgress(slider.getProgress() + 0.001);

				display.timerExec(10, this);
			}
		};
		display.timerExec(10, runnable);
		slider.setProgress(0.4);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();

	}

	/**
	 * Converts an x position to a progress ratio over the usable width; the result is not clamped
	 * and can fall outside 0 to 1. With a 4-pixel start mark, inset 1 and usable width 470, x =
	 * 245 gives (245 - 4 - 1) / 470, about 0.51.
	 */
	public double calcProgressForLocation(Point clickLocation) {
		double leftLimiterSize = getLeftLimiterWidth();
		double progressDestination = clickLocation.x - leftLimiterSize - progressIndicatorInsets;
		double ratio = progressDestination / getMaximumProgressIndicatorWidth();
		return ratio;
	}
}
