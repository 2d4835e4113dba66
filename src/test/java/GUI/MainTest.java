package GUI;

import static org.junit.Assert.*;

import campaign.Universe;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import peli.Enemy;
import peli.Model;
import peli.Player;

public class MainTest {
	private static boolean lit(int x, int y) {
		ByteBuffer b = BufferUtils.createByteBuffer(3);
		GL11.glReadPixels(x, 149 - y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, b);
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
		Display.setDisplayMode(new DisplayMode(300, 150));
		Display.create();
		try {
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glOrtho(0, 300, 150, 0, 1, -1);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			Main.drawWorld(world);
			assertTrue(lit(148, 40));
			int pixels = 0;
			for (int x = p.getMiddle().x + 85; x < p.getMiddle().x + 115; x++)
				for (int y = p.getMiddle().y - 15; y < p.getMiddle().y + 15; y++)
					if (lit(x, y))
						pixels++;
			assertEquals(p.getRep().length, pixels);
		} finally {
			Display.destroy();
		}
	}
}
