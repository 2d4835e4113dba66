/*
 * Draws a Model with a fully locked enemy and the tactical display on, then checks that the lock
 * circle appears and that the player's atoms, drawn after it, come out as single pixels.
 */
package GUI;

import static org.junit.Assert.*;

import campaign.Universe;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import peli.Enemy;
import peli.Model;
import peli.Player;

public class MainTest {
	private static boolean lit(int x, int y) {
		ByteBuffer b = DrawingToolsTest.pixel(x, y);
		// A pixel counts as lit if any of its channels is non-zero.
		return (b.get(0) | b.get(1) | b.get(2)) != 0;
	}

	@Test
	public void atomsDrawnAfterALockCoverOnePixelEach() throws Exception {
		File save = new File(Files.createTempDirectory("peli").toFile(), "gamestate.sav");
		Model world = new Model(200, 150, "Game", new Universe(), null, save.getPath());
		Player p = world.getPlayer(1);
		world.getEnemies().clear();
		Enemy e = world.getCopyOfEnemy(0, 40, 40, 0);
		e.beingTargeted(100);
		world.getEnemies().add(e);
		p.setTacticalDisplay(true);
		DrawingToolsTest.openDisplay(300, 150);
		try {
			Main.drawWorld(world);
			// With a lock of 100 the circle is centred at 140, 40 with radius 22, so 148, 40 lies
			// inside it.
			assertTrue(lit(148, 40));
			int pixels = 0;
			for (int x = p.getMiddle().x + 85; x < p.getMiddle().x + 115; x++)
				for (int y = p.getMiddle().y - 15; y < p.getMiddle().y + 15; y++)
					if (lit(x, y))
						pixels++;
			// A 30 by 30 square around the player, shifted past the panel, must hold exactly one
			// lit pixel per atom, which holds only if the point size set by drawCircle is reset to
			// 1.
			assertEquals(p.getRep().length, pixels);
		} finally {
			Display.destroy();
		}
	}
}
