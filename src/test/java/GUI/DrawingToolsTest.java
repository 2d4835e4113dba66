/*
 * Checks DrawingTools against real pixels read back from an LWJGL window set up with the same
 * projection as Main. It expects drawPixel to place points 100 pixels to the right, past the
 * panel, drawCircle to draw at the given window position, and drawTextArray with centring on to
 * put text in the middle of the given width.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.Font;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class DrawingToolsTest {
	/** The RGB of a pixel, y counted down from the top as the game draws. */
	static ByteBuffer pixel(int x, int y) {
		ByteBuffer b = BufferUtils.createByteBuffer(3);
		// glReadPixels counts rows from the bottom, so y is flipped: in a 100-tall window, y = 7
		// reads row 92.
		GL11.glReadPixels(x, Display.getDisplayMode().getHeight() - 1 - y, 1, 1, GL11.GL_RGB,
				GL11.GL_UNSIGNED_BYTE, b);
		return b;
	}

	private static int red(int x, int y) {
		return pixel(x, y).get(0) & 0xFF;
	}

	/** A window with the game's projection: x to the right, y down, in pixels. */
	static void openDisplay(int width, int height) throws LWJGLException {
		Display.setDisplayMode(new DisplayMode(width, height));
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glOrtho(0, width, height, 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}

	@Test
	public void pixelsLandRightOfThePanelCirclesWhereTheyArePutAndTextIsCentred() throws Exception {
		openDisplay(300, 100);
		try {
			GL11.glColor3f(1, 0, 0);
			GL11.glBegin(GL11.GL_POINTS);
			DrawingTools.drawPixel(5, 7);
			GL11.glEnd();
			DrawingTools.drawCircle(50, 50, 5);
			// The point asked for at x = 5 must appear at x = 105 and not at 5, while the circle
			// of radius 5 lights its centre but not a point 10 to its right.
			assertEquals(255, red(105, 7));
			assertEquals(0, red(5, 7));
			assertEquals(255, red(50, 50));
			assertEquals(0, red(60, 50));

			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			// Texturing is enabled for the font, as Main does around its text.
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			TrueTypeFont font = new TrueTypeFont(new Font("SansSerif", Font.BOLD, 20), false);
			new DrawingTools(300).drawTextArray(font, new java.util.ArrayList<String>(Arrays.asList("WWW")), 0, 50, Color.red, true);
			int left = 300, right = 0;
			for (int x = 0; x < 300; x++)
				for (int y = 50; y < 100; y++)
					if (red(x, y) > 128) {
						left = Math.min(left, x);
						right = Math.max(right, x);
					}
			assertTrue(left < right);
			// The midpoint of the lit span must lie within 3 of 150, half the width: left + right
			// within 6 of 300.
			assertEquals(300, left + right, 6);
		} finally {
			Display.destroy();
		}
	}
}
