// Stand-in for JavaFX's SWT bridge javafx.embed.swt.FXCanvas (javafx-swt is published to no registry).
// An SWT Canvas that shows a JavaFX Scene: the scene lives in a JavaFX embedded window whose rendered
// pixels are copied onto the canvas; size, screen location, focus, mouse, wheel, context-menu and key
// input of the canvas are passed on to the scene. The first FXCanvas starts JavaFX embedded on the SWT
// UI thread (JavaFX then shares SWT's event loop), so JavaFX work runs on the SWT thread.
package javafx.embed.swt;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import com.sun.javafx.cursor.CursorFrame;
import com.sun.javafx.embed.AbstractEvents;
import com.sun.javafx.embed.EmbeddedSceneInterface;
import com.sun.javafx.embed.EmbeddedStageInterface;
import com.sun.javafx.embed.HostInterface;
import com.sun.javafx.stage.EmbeddedWindow;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class FXCanvas extends Canvas {

	private static boolean javaFXStarted;

	private final Host host = new Host();
	private final Listener shellMoveListener = e -> sendLocation();
	private final Shell shell;
	private EmbeddedWindow stage;
	private EmbeddedStageInterface stagePeer;
	private EmbeddedSceneInterface scenePeer;
	private int preferredWidth = -1, preferredHeight = -1;
	private IntBuffer pixels;
	private Image lastImage;

	/**
	 * No drag and drop is passed between SWT and the scene in this stub, unlike JavaFX's own
	 * FXCanvas, which sets up an SWT drop target and drag source for the embedded scene.
	 */
	public FXCanvas(Composite parent, int style) {
		super(parent, style | SWT.NO_BACKGROUND);
		startJavaFX(getDisplay());
		shell = getShell();
		shell.addListener(SWT.Move, shellMoveListener);
		addPaintListener(e -> paintScene(e.gc));
		addListener(SWT.Resize, e -> sendSize());
		addListener(SWT.Move, e -> sendLocation());
		addListener(SWT.FocusIn, e -> sendFocus(true));
		addListener(SWT.FocusOut, e -> sendFocus(false));
		addListener(SWT.MouseDown, e -> {
			setFocus();
			sendMouse(e, AbstractEvents.MOUSEEVENT_PRESSED);
		});
		addListener(SWT.MouseUp, e -> sendMouse(e, AbstractEvents.MOUSEEVENT_RELEASED));
		addListener(SWT.MouseMove, e -> sendMouse(e, (e.stateMask & SWT.BUTTON_MASK) != 0
				? AbstractEvents.MOUSEEVENT_DRAGGED : AbstractEvents.MOUSEEVENT_MOVED));
		addListener(SWT.MouseEnter, e -> sendMouse(e, AbstractEvents.MOUSEEVENT_ENTERED));
		addListener(SWT.MouseExit, e -> sendMouse(e, AbstractEvents.MOUSEEVENT_EXITED));
		addListener(SWT.MouseVerticalWheel, e -> sendScroll(e, 0, e.count));
		addListener(SWT.MouseHorizontalWheel, e -> sendScroll(e, e.count, 0));
		addListener(SWT.MenuDetect, this::sendMenu);
		addListener(SWT.KeyDown, e -> sendKey(e, AbstractEvents.KEYEVENT_PRESSED));
		addListener(SWT.KeyUp, e -> sendKey(e, AbstractEvents.KEYEVENT_RELEASED));
		// keys that SWT would use to leave the canvas or press a dialog's default button go to the scene
		addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS
					|| e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_ARROW_NEXT
					|| e.detail == SWT.TRAVERSE_ARROW_PREVIOUS) {
				e.doit = false;
			}
		});
		addDisposeListener(e -> {
			shell.removeListener(SWT.Move, shellMoveListener);
			if (stage != null) {
				stage.hide();
				stage = null;
			}
			if (lastImage != null) {
				lastImage.dispose();
				lastImage = null;
			}
		});
	}

	/**
	 * Starts JavaFX once, embedded in SWT's event loop: JavaFX is handed SWT's GTK event procedure and
	 * told that the current (SWT UI) thread is its event thread.
	 */
	private static synchronized void startJavaFX(Display display) {
		if (javaFXStarted) {
			return;
		}
		javaFXStarted = true;
		try {
			Field eventProc = Display.class.getDeclaredField("eventProc");
			eventProc.setAccessible(true);
			Map<String, Object> details = new HashMap<String, Object>();
			Map<String, Object> old = com.sun.glass.ui.Application.getDeviceDetails();
			if (old != null) {
				details.putAll(old);
			}
			details.put("javafx.embed.eventProc", eventProc.getLong(display));
			com.sun.glass.ui.Application.setDeviceDetails(details);
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new IllegalStateException("Cannot embed JavaFX in this SWT display", e);
		}
		System.setProperty("javafx.embed.isEventThread", "true");
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyRunning) {
			// JavaFX was started before, nothing to do
		}
	}

	/**
	 * Shows a scene on this canvas; null removes the current one. Call on the SWT (= JavaFX) thread.
	 */
	public void setScene(Scene scene) {
		checkWidget();
		if (scene == null) {
			if (stage != null) {
				stage.hide();
				stage = null;
			}
			return;
		}
		if (stage == null) {
			stage = new EmbeddedWindow(host);
		}
		stage.setScene(scene);
		if (!stage.isShowing()) {
			stage.show();
		}
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		checkWidget();
		if (preferredWidth < 0 || preferredHeight < 0) {
			return super.computeSize(wHint, hHint, changed);
		}
		return new Point(wHint == SWT.DEFAULT ? preferredWidth : wHint, hHint == SWT.DEFAULT ? preferredHeight : hHint);
	}

	private void paintScene(GC gc) {
		Rectangle area = getClientArea();
		if (scenePeer != null && area.width > 0 && area.height > 0) {
			int size = area.width * area.height;
			if (pixels == null || pixels.capacity() < size) {
				pixels = IntBuffer.allocate(size);
			}
			pixels.clear();
			if (scenePeer.getPixels(pixels, area.width, area.height)) {
				ImageData data = new ImageData(area.width, area.height, 32, new PaletteData(0xFF0000, 0xFF00, 0xFF));
				// one 32-bit pixel per int, stored most significant byte first: A R G B, alpha unused
				ByteBuffer.wrap(data.data).asIntBuffer().put(pixels.array(), 0, size);
				if (lastImage != null) {
					lastImage.dispose();
				}
				lastImage = new Image(getDisplay(), data);
			}
		}
		if (lastImage != null) {
			gc.drawImage(lastImage, 0, 0);
		} else {
			gc.setBackground(getBackground());
			gc.fillRectangle(area);
		}
	}

	private void sendSize() {
		Rectangle area = getClientArea();
		if (stagePeer != null) {
			stagePeer.setSize(area.width, area.height);
		}
		if (scenePeer != null) {
			scenePeer.setSize(area.width, area.height);
		}
		sendLocation();
	}

	private void sendLocation() {
		if (stagePeer != null && !isDisposed()) {
			Point location = toDisplay(0, 0);
			stagePeer.setLocation(location.x, location.y);
		}
	}

	private void sendFocus(boolean focused) {
		if (stagePeer != null) {
			stagePeer.setFocused(focused,
					focused ? AbstractEvents.FOCUSEVENT_ACTIVATED : AbstractEvents.FOCUSEVENT_DEACTIVATED);
		}
	}

	private void sendMouse(Event e, int type) {
		if (scenePeer == null) {
			return;
		}
		sendLocation();
		int state = e.stateMask;
		// SWT reports the buttons held before the event; the scene wants them after it
		if (type == AbstractEvents.MOUSEEVENT_PRESSED) {
			state |= buttonMask(e.button);
		} else if (type == AbstractEvents.MOUSEEVENT_RELEASED) {
			state &= ~buttonMask(e.button);
		}
		int button = AbstractEvents.MOUSEEVENT_NONE_BUTTON;
		if (type == AbstractEvents.MOUSEEVENT_PRESSED || type == AbstractEvents.MOUSEEVENT_RELEASED) {
			button = e.button == 1 ? AbstractEvents.MOUSEEVENT_PRIMARY_BUTTON
					: e.button == 2 ? AbstractEvents.MOUSEEVENT_MIDDLE_BUTTON
					: e.button == 3 ? AbstractEvents.MOUSEEVENT_SECONDARY_BUTTON
					: e.button == 4 ? AbstractEvents.MOUSEEVENT_BACK_BUTTON
					: e.button == 5 ? AbstractEvents.MOUSEEVENT_FORWARD_BUTTON
					: AbstractEvents.MOUSEEVENT_NONE_BUTTON;
		}
		Point screen = toDisplay(e.x, e.y);
		scenePeer.mouseEvent(type, button, (state & SWT.BUTTON1) != 0, (state & SWT.BUTTON2) != 0,
				(state & SWT.BUTTON3) != 0, (state & SWT.BUTTON4) != 0, (state & SWT.BUTTON5) != 0, e.x, e.y,
				screen.x, screen.y, (state & SWT.SHIFT) != 0, (state & SWT.CTRL) != 0, (state & SWT.ALT) != 0,
				(state & SWT.COMMAND) != 0, type == AbstractEvents.MOUSEEVENT_PRESSED && e.button == 3);
	}

	private static int buttonMask(int button) {
		switch (button) {
		case 1:
			return SWT.BUTTON1;
		case 2:
			return SWT.BUTTON2;
		case 3:
			return SWT.BUTTON3;
		case 4:
			return SWT.BUTTON4;
		case 5:
			return SWT.BUTTON5;
		default:
			return 0;
		}
	}

	/** One wheel notch gives a count of 3 and scrolls 40 pixels. */
	private void sendScroll(Event e, int countX, int countY) {
		if (scenePeer == null) {
			return;
		}
		Point screen = toDisplay(e.x, e.y);
		scenePeer.scrollEvent(AbstractEvents.SCROLLEVENT_SCROLL, countX / 3.0, countY / 3.0, 0, 0, 40, 40, e.x, e.y,
				screen.x, screen.y, (e.stateMask & SWT.SHIFT) != 0, (e.stateMask & SWT.CTRL) != 0,
				(e.stateMask & SWT.ALT) != 0, (e.stateMask & SWT.COMMAND) != 0, false);
	}

	private void sendMenu(Event e) {
		if (scenePeer == null) {
			return;
		}
		Point local = toControl(e.x, e.y);
		scenePeer.menuEvent(local.x, local.y, e.x, e.y, e.detail == SWT.MENU_KEYBOARD);
	}

	private void sendKey(Event e, int type) {
		if (scenePeer == null) {
			return;
		}
		int modifiers = ((e.stateMask & SWT.SHIFT) != 0 ? AbstractEvents.MODIFIER_SHIFT : 0)
				| ((e.stateMask & SWT.CTRL) != 0 ? AbstractEvents.MODIFIER_CONTROL : 0)
				| ((e.stateMask & SWT.ALT) != 0 ? AbstractEvents.MODIFIER_ALT : 0)
				| ((e.stateMask & SWT.COMMAND) != 0 ? AbstractEvents.MODIFIER_META : 0);
		scenePeer.keyEvent(type, toFXKeyCode(e.keyCode), new char[0], modifiers);
		if (type == AbstractEvents.KEYEVENT_PRESSED && e.character != 0 && !Character.isISOControl(e.character)) {
			scenePeer.keyEvent(AbstractEvents.KEYEVENT_TYPED, KeyCode.UNDEFINED.getCode(), new char[] { e.character },
					modifiers);
		}
	}

	private static int toFXKeyCode(int swtKey) {
		switch (swtKey) {
		case SWT.CR:
		case SWT.KEYPAD_CR:
			return KeyCode.ENTER.getCode();
		case SWT.BS:
			return KeyCode.BACK_SPACE.getCode();
		case SWT.TAB:
			return KeyCode.TAB.getCode();
		case SWT.ESC:
			return KeyCode.ESCAPE.getCode();
		case SWT.DEL:
			return KeyCode.DELETE.getCode();
		case SWT.INSERT:
			return KeyCode.INSERT.getCode();
		case SWT.ARROW_UP:
			return KeyCode.UP.getCode();
		case SWT.ARROW_DOWN:
			return KeyCode.DOWN.getCode();
		case SWT.ARROW_LEFT:
			return KeyCode.LEFT.getCode();
		case SWT.ARROW_RIGHT:
			return KeyCode.RIGHT.getCode();
		case SWT.HOME:
			return KeyCode.HOME.getCode();
		case SWT.END:
			return KeyCode.END.getCode();
		case SWT.PAGE_UP:
			return KeyCode.PAGE_UP.getCode();
		case SWT.PAGE_DOWN:
			return KeyCode.PAGE_DOWN.getCode();
		case SWT.SHIFT:
			return KeyCode.SHIFT.getCode();
		case SWT.CTRL:
			return KeyCode.CONTROL.getCode();
		case SWT.ALT:
			return KeyCode.ALT.getCode();
		case SWT.COMMAND:
			return KeyCode.META.getCode();
		default:
			break;
		}
		if (swtKey >= SWT.F1 && swtKey <= SWT.F12) {
			return KeyCode.F1.getCode() + (swtKey - SWT.F1);
		}
		if (swtKey >= 'a' && swtKey <= 'z') {
			return KeyCode.A.getCode() + (swtKey - 'a');
		}
		// digits, space and the punctuation keys have their ASCII value as key code
		if (swtKey >= ' ' && swtKey < 0x7F) {
			return swtKey;
		}
		return KeyCode.UNDEFINED.getCode();
	}

	/** The side of the JavaFX embedding that the embedded window talks to. */
	private class Host implements HostInterface {

		@Override
		public void setEmbeddedStage(EmbeddedStageInterface embeddedStage) {
			stagePeer = embeddedStage;
			if (stagePeer != null && !isDisposed()) {
				sendSize();
				if (isFocusControl()) {
					sendFocus(true);
				}
			}
		}

		@Override
		public void setEmbeddedScene(EmbeddedSceneInterface embeddedScene) {
			scenePeer = embeddedScene;
			if (scenePeer != null && !isDisposed()) {
				// The scale is fixed at 1 here, so on a high-DPI display the scene renders at one
				// pixel per SWT point and looks enlarged and soft. JavaFX's own FXCanvas passes
				// the display's scale factor instead.
				scenePeer.setPixelScaleFactors(1, 1);
				sendSize();
			}
		}

		@Override
		public boolean requestFocus() {
			return !isDisposed() && forceFocus();
		}

		@Override
		public boolean traverseFocusOut(boolean forward) {
			return !isDisposed() && traverse(forward ? SWT.TRAVERSE_TAB_NEXT : SWT.TRAVERSE_TAB_PREVIOUS);
		}

		/** Called from the JavaFX render thread when new pixels are ready. */
		@Override
		public void repaint() {
			Display display = getDisplay();
			if (!display.isDisposed()) {
				display.asyncExec(() -> {
					if (!isDisposed()) {
						redraw();
					}
				});
			}
		}

		@Override
		public void setPreferredSize(int width, int height) {
			preferredWidth = width;
			preferredHeight = height;
		}

		@Override
		public void setEnabled(boolean enabled) {
			FXCanvas.this.setEnabled(enabled);
		}

		@Override
		public void setCursor(CursorFrame cursorFrame) {
			int cursor;
			switch (cursorFrame == null ? com.sun.javafx.cursor.CursorType.DEFAULT : cursorFrame.getCursorType()) {
			case HAND:
			case OPEN_HAND:
			case CLOSED_HAND:
				cursor = SWT.CURSOR_HAND;
				break;
			case TEXT:
				cursor = SWT.CURSOR_IBEAM;
				break;
			case WAIT:
				cursor = SWT.CURSOR_WAIT;
				break;
			case CROSSHAIR:
				cursor = SWT.CURSOR_CROSS;
				break;
			case MOVE:
				cursor = SWT.CURSOR_SIZEALL;
				break;
			case H_RESIZE:
			case E_RESIZE:
			case W_RESIZE:
				cursor = SWT.CURSOR_SIZEWE;
				break;
			case V_RESIZE:
			case N_RESIZE:
			case S_RESIZE:
				cursor = SWT.CURSOR_SIZENS;
				break;
			case NE_RESIZE:
			case SW_RESIZE:
				cursor = SWT.CURSOR_SIZENESW;
				break;
			case NW_RESIZE:
			case SE_RESIZE:
				cursor = SWT.CURSOR_SIZENWSE;
				break;
			default:
				cursor = SWT.CURSOR_ARROW;
				break;
			}
			if (!isDisposed()) {
				FXCanvas.this.setCursor(getDisplay().getSystemCursor(cursor));
			}
		}

		/** Popups of the scene close by themselves on a click elsewhere; no SWT grab is needed. */
		@Override
		public boolean grabFocus() {
			return true;
		}

		@Override
		public void ungrabFocus() {
		}
	}
}
