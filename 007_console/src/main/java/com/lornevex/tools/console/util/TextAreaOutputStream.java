/*
 * Turns a byte stream into a bounded list of text lines and mirrors that list into a JavaFX
 * TextArea. Writes accumulate in a buffer, and each completed line is appended to the list, with
 * the oldest line dropped once maxLines is reached. Each append makes sure a refresh is pending;
 * the refresh, delayed 250 ms, replaces the text area's content with all current lines.
 * setTextArea supplies the widget and text area that the refresh uses.
 */
package com.lornevex.tools.console.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.scene.control.TextArea;

import org.eclipse.swt.widgets.Widget;

public class TextAreaOutputStream extends OutputStream {

	/** The initial capacity of the character buffer. */
	private static final int QUEUE_SIZE = 1024 * 1024;

    private static final int DEFAULT_MAX_LINES = 1024;
	
	/** The characters queued up. **/
	private final StringBuilder buffer = new StringBuilder(QUEUE_SIZE);


    /** The lines to display. */
    private final List<String> lines = new ArrayList<String>();

	/** The refresh widget will handling updating the text widget. **/
	private RefreshWidget refreshWidget;
	
	private Widget parentWidget;
	
	private TextArea textArea;

    private int maxLines;

	public TextAreaOutputStream() {
        this(DEFAULT_MAX_LINES);
	}

    public TextAreaOutputStream(final int maxLines) {
        this.maxLines = maxLines;
    }

	public void setTextArea(Widget parentWidget, TextArea textArea) {
		this.parentWidget = parentWidget;
		this.textArea = textArea;
		
		refreshWidget = new RefreshWidget();
	}
	
	@Override
	public void write(int b) throws IOException {
		byte[] array = new byte[] { (byte) b };
		write(array, 0, array.length);
	}

	/**
	 * Bytes are decoded with the platform default charset, and only text up to a newline becomes a
	 * line: writing "a\nb" appends line "a" and keeps "b" buffered until a later newline.
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {

		buffer.append(new String(b, off, len));

		int indexOfNewLine = -1;
		
		while((indexOfNewLine = buffer.indexOf("\n")) >= 0) {			
			appendLine(buffer.substring(0, indexOfNewLine));
			buffer.delete(0, indexOfNewLine + 1);
		}
	}

    private void appendLine(final String line) {
        synchronized (lines) {
            // With the default limit of 1024, the 1025th line removes the first, so memory stays
            // bounded.
            if (lines.size() >= maxLines) {
                lines.remove(0);
            }
            lines.add(line);
        }
        getRefreshWidget();
    }

    /**
     * Empties only the list; the text area keeps its old text until the next line triggers a
     * refresh.
     */
    public void clear() {
        synchronized (lines) {
            lines.clear();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        synchronized (lines) {
            for (final String s : lines) {
                sb.append(s + "\n");
            }
        }
        return sb.toString();
    }

	
	/**
	 * A new RefreshWidget is created, and so scheduled, only when none exists or the last one has
	 * already run; lines that arrive within the 250 ms window share the pending refresh.
	 */
	private synchronized RefreshWidget getRefreshWidget() {
		if(refreshWidget == null || refreshWidget.hasRun.get()) {
			refreshWidget = new RefreshWidget();
		}

		return refreshWidget;
	}
	
	private class RefreshWidget extends SwtThreadWidgetRunnable {
		
		private static final int EVENT_AGGREGATION_PERIOD = 250;
		
		public RefreshWidget() {
			super(parentWidget, EVENT_AGGREGATION_PERIOD);
		}

		final AtomicBoolean hasRun = new AtomicBoolean(false);
		@Override
		protected void updateWidget() {
			synchronized (TextAreaOutputStream.this) {
				
				// Set under the same lock as getRefreshWidget, so a line appended while this
				// update runs waits and then schedules a fresh refresh.
				hasRun.set(true);
				
				if(parentWidget.isDisposed()) {
					return;
				}
				
				textArea.setText(TextAreaOutputStream.this.toString());
			}
		}
	}
}
