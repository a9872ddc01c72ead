package com.lornevex.tools.common.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Needs a display: run under Xvfb. */
class ImageSliderTest {

    @Test
    void progressKeepsItsValueWhenTheSliderIsResized() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try {
            // as the Replay rate scale: vertical, starting at half progress
            ImageSlider slider = new ImageSlider(shell, SWT.VERTICAL);
            slider.setSize(40, 200);
            slider.setSize(40, 300);
            assertEquals(0.5, slider.getProgress());
        } finally {
            shell.dispose();
        }
    }
}
