/*
 * A clickable image widget draws one of several images on an SWT Canvas and tells Observable
 * observers when a mouse press is released on it while enabled. The constructor wires mouse-track,
 * mouse and paint listeners that share the fields currentImage, selected and isEnabled.
 * updateImage derives the resting image from selected and isEnabled, while hover and mouse-down
 * images are set only for the moment. The style bits pick push, toggle or check behaviour on
 * release, and the Canvas is tagged with this wrapper under IMAGE_BUTTON_PROPERTY so code holding
 * only the control can get back to it.
 */
package com.lornevex.tools.common.widgets;

import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class ImageButton extends Observable {
    private Image enabledImage = null;
    private Image disabledImage = null;
    private Image depressedImage = null;

    private Image currentImage = null;
    private boolean selected = false;
    private int style = SWT.NONE;
    /**
     * When true, clicking a selected toggle button does not deselect it; mouseUp turns the
     * selection back on and still notifies observers.
     */
    private boolean sticky = false;
    private boolean isEnabled = true;

    private Canvas button;
    /**
     * Shown only while enabled: enable(false) clears the cursor and enable(true) restores this
     * one.
     */
    final Cursor handCursor;

    public static final String IMAGE_BUTTON_PROPERTY = "ImageButton";

    public ImageButton(Composite parent, int style, boolean sticky,
            final Image disabledImage, final Image enabledImage,
            final Image hoverImage, final Image mouseDownImage,
            final Image depressedImage) {

        this.button = new Canvas(parent, SWT.NO_REDRAW_RESIZE);
        
        handCursor = new Cursor(button.getDisplay(), SWT.CURSOR_HAND);

        this.style = style;
        this.sticky = sticky;
        this.enabledImage = enabledImage;
        this.disabledImage = disabledImage;
        this.depressedImage = depressedImage;
        // Setting currentImage first makes the following updateImage call hit setImage's identity
        // check and skip a redraw; the first paint draws the image anyway.
        currentImage = enabledImage;
        updateImage();

        // using the mouse track listener will allow the hover image to
        // appear/disappear without pressing the mouse button inside of
        // the image button.
        button.addMouseTrackListener(new MouseTrackListener() {
            @Override
            public void mouseHover(MouseEvent e) {
            }

            @Override
            public void mouseExit(MouseEvent e) {
                updateImage();
            }

            @Override
            public void mouseEnter(MouseEvent e) {
                // Hover never replaces the depressed image of a selected button, and is skipped
                // when disabled.
                if (hoverImage != null && isEnabled && !selected) {
                    setImage(hoverImage);
                }
            }
        });

        this.button.addMouseListener(new MouseListener() {

            @Override
            public void mouseDown(MouseEvent e) {
                if (isEnabled) {
                    // mouseDownImage may be null; setImage accepts null, so nothing is drawn until
                    // the release picks a resting image.
                    setImage(mouseDownImage);
                }

            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // A double click runs the release logic once more, so toggle and check styles flip
                // their selection an extra time.
                mouseUp(e);
            }

            @Override
            public void mouseUp(MouseEvent e) {
                if (isEnabled) {
                    // Style bits are tested as push, then toggle, then check, so a style with
                    // several bits acts as the first match and one with none acts like push.
                    if (isPushButton()) {
                        buttonReleased();
                    } else if (isToggleButton()) {
                        selected = !selected;

                        // Example: a sticky toggle is selected; the click flips selected to false,
                        // then setSelection(true) restores it and redraws the depressed image
                        // before observers are told.
                        if (selected == false) {
                            if (isSticky()) {
                                setSelection(true);
                                setChanged();
                                notifyObservers();
                                return;
                            } else {
                                buttonReleased();
                            }
                        } else {
                            setImage(depressedImage);
                        }
                    } else if (isCheckButton()) {
                        // setSelection redraws, choosing the depressed or enabled image from the
                        // new value.
                        setSelection(!selected);
                    } else {
                        buttonReleased();
                    }
                    setChanged();
                    notifyObservers();
                }
            }

        });

        button.setCursor(handCursor);
        
        button.addPaintListener(new PaintListener() {
            @Override
            public void paintControl(PaintEvent e) {
                GC gc = e.gc;
                int x = 1;

                if (currentImage != null) {
                    gc.drawImage(currentImage, x, 1);

                    x = currentImage.getBounds().width + 5;
                }

            }
        });

        button.setData(IMAGE_BUTTON_PROPERTY, this);

    }

    /**
     * Get a reference to the SWT object
     * 
     * @return Control instance of this ImageButton
     */
    public Canvas getControl() {
        return button;
    }

    /**
     * The hints and changed flag are ignored; the size is the current image's bounds, or 0 by 0
     * when there is no image.
     */
    public Point computeSize(int wHint, int hHint, boolean changed) {
        int width = 0;
        int height = 0;

        if (currentImage != null) {
            Rectangle bounds = currentImage.getBounds();
            width = bounds.width;
            height = bounds.height;
        }

        return new Point(width, height);
    }

    /**
     * Sets the image to display
     * 
     * @param image
     *            Image to display; can be null
     */
    protected void setImage(Image image) {
        // Identity comparison avoids redrawing when the image is unchanged.
        if (image == currentImage) {
            return;
        } else {
            currentImage = image;
        }
        button.redraw();
    }

    public boolean getSelection() {
        return selected;
    }

    public void setSelection(boolean selected) {
        // Push buttons ignore this, so selected stays false for them.
        if (isToggleButton() || isCheckButton()) {
            this.selected = selected;
            updateImage();
        }
    }

    private void buttonReleased() {
        updateImage();
    }

    /**
     * Clears a toggle or check selection and redraws the resting image without notifying
     * observers.
     */
    public void release() {
        setSelection(false);
        buttonReleased();
    }

    public boolean isSticky() {
        return sticky;
    }

    public void enable(boolean enable) {

        // Returning early avoids redundant image and cursor changes when the state is unchanged.
        if (isEnabled == enable) {
            return;
        }
        isEnabled = enable;

        if (enable == false) {
            setImage(disabledImage);
            button.setCursor(null);
        } else {
            updateImage();
            button.setCursor(handCursor);
        }

    }

    public boolean getEnable() {
        return isEnabled;
    }

    /**
     * Disabled outranks selection: a disabled button shows disabledImage whether selected or not.
     */
    private void updateImage() {
        if (isEnabled == true) {
            if (selected == true) {
                setImage(depressedImage);
            } else {
                setImage(enabledImage);
            }
        } else {
            setImage(disabledImage);
        }
    }

    private boolean isPushButton() {
        if ((getStyle() & SWT.PUSH) != 0) {
            return true;
        }
        return false;
    }

    private boolean isToggleButton() {
        if ((getStyle() & SWT.TOGGLE) != 0) {
            return true;
        }
        return false;
    }

    private boolean isCheckButton() {
        if ((getStyle() & SWT.CHECK) != 0) {
            return true;
        }
        return false;
    }

    public int getStyle() {
        return style;
    }
}
