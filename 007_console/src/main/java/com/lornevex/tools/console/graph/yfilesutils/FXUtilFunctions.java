package com.lornevex.tools.console.graph.yfilesutils;

import com.lornevex.tools.console.utils.OS;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.awt.image.BufferedImage;

import javafx.embed.swt.FXCanvas;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Listener;

public class FXUtilFunctions {

	/***
	 * Move a node and all of its descendants by the given distance.
	 * 
	 * @param graph
	 *            graph which contains the node
	 * @param nodeElement
	 *            node which shall be moved
	 * @param xMovingDistance
	 *            distance in x direction
	 * @param yMovingDistance
	 *            distance in y direction
	 */

	public static void recursiveNodeMovement(IGraph graph,
	                                         INode nodeElement,
	                                         double xMovingDistance,
	                                         double yMovingDistance) {
		// A node not in the graph is skipped together with its subtree.
		if (graph.contains(nodeElement)) {
			// The center is shifted by the distance; for center (10, 20) and distance (5, -3) the
			// new center is (15, 17).
			graph.setNodeCenter(nodeElement, new PointD(nodeElement
				.getLayout().getCenter().getX() + xMovingDistance,
			                                            nodeElement.getLayout()
				                                            .getCenter().getY()
			                                                           + yMovingDistance));
			// Children are moved by the same distance so a group keeps its layout relative to its
			// members.
			for (INode childNode : graph.getChildren(nodeElement)) {
				recursiveNodeMovement(graph, childNode,
				                      xMovingDistance, yMovingDistance);
			}
			return;
		}
	}

	/***
	 * Convert an FX Image to a BufferedImage
	 * 
	 * @param img
	 *            Image of the FX interface
	 * @return BufferedImage
	 */

	public static BufferedImage convertToFxImage(Image img) {
		// A null image yields null instead of an exception.
		BufferedImage bufferedImage = null;
		if (img != null) {
			// Fractional sizes are truncated, so a 10.7-pixel-wide image gives 10 columns.
			bufferedImage = new BufferedImage((int) img.getWidth(),
			                                  (int) img.getHeight(),
			                                  BufferedImage.TYPE_INT_ARGB);
			PixelReader pr = img.getPixelReader();
			for (int x = 0; x < img.getWidth(); x++) {
				for (int y = 0; y < img.getHeight(); y++) {
					bufferedImage.setRGB(x, y, pr.getArgb(x, y));
				}
			}
			return bufferedImage;
		}
		return bufferedImage;
	}

	/***
	 * Convert a JavaFX Image to an SWT Image.
	 * 
	 * @param img
	 *            JavaFX Image
	 * @return SWT Image
	 */

	public static org.eclipse.swt.graphics.Image convertJavaFxImageToSwtImage(
	                                                                          Image img) {
		int w = (int) img.getWidth();
		int h = (int) img.getHeight();

		PixelReader pr = img.getPixelReader();
		// The masks place red, green and blue in bits 16-23, 8-15 and 0-7, matching the ARGB
		// integer, so the pixel can be stored unchanged.
		PaletteData palette = new PaletteData(0xFF0000, 0x00FF00, 0x0000FF);
		ImageData data = new ImageData(w, h, 32, palette);

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int pixel = pr.getArgb(x, y);
				// Alpha sits in the top byte of ARGB and is stored separately because the 32-bit
				// image data does not take it from the pixel.
				int alpha = pixel >> 24 & 0xFF;

				data.setPixel(x, y, pixel);
				data.setAlpha(x, y, alpha);
			}
		}

		return new org.eclipse.swt.graphics.Image(null, data);
	}

	/***
	 * Convert an SWT_Image to javaFX_image
	 * 
	 * @param image
	 *            SWT_Image
	 * @return javaFX_Image
	 */

	public static Image convertSwtImageToJavaFXImage(
	                                                 org.eclipse.swt.graphics.Image image) {
		int width = image.getImageData().width;
		int height = image.getImageData().height;

		WritableImage img = new WritableImage(width, height);
		PixelWriter pw = img.getPixelWriter();

		ImageData data = image.getImageData();

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = data.getPixel(x, y);
				// Pixel values are mapped through the palette so indexed and direct images both
				// give RGB.
				RGB rgb = data.palette.getRGB(p);
				int alpha = data.getAlpha(x, y);
				// The transparent pixel value overrides any per-pixel alpha with full
				// transparency.
				if (data.transparentPixel == p) {
					alpha = 0;
				}

				// Channels in 0..255 are scaled to 0..1 as Color expects; 255 becomes 1.0.
				pw.setColor(x, y, new Color(rgb.red / 255.0, rgb.green / 255.0,
				                            rgb.blue / 255.0, alpha / 255.0));
			}
		}

		return img;
	}

	/***
	 * Remove the gesture listeners of the canvas on Linux systems.
	 * 
	 * @param canvas
	 *            FXCanvas which is responsible for the GUI of the graph
	 */

	public static void fixGestureDetectionLinux(FXCanvas canvas) {
		// Only on Linux are all gesture listeners of the canvas removed; on other systems the
		// canvas is left untouched.
		if (OS.getCurrentOS().equals(OS.LINUX)) {
			int EventType = SWT.Gesture;
			for (Listener listener : canvas.getListeners(EventType)) {
				canvas.removeListener(EventType, listener);
			}
		}
	}

}
