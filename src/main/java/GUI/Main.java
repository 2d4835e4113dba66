/*
 * Starts the game in the mode given as the first argument, opens an LWJGL window wide enough for
 * the field plus a 100-pixel panel on its left, and runs a frame loop until the window is closed
 * or Escape is pressed. Each frame reads the keyboard into the players' input flags, advances the
 * Model by one update, then redraws: lock circles and entity atoms from drawWorld, then the HUD
 * and centred messages from drawTexts. Main keeps no game state of its own; everything it draws is
 * read back from the Model each frame.
 */
package GUI;

import campaign.StellarLocation;
import campaign.Universe;

import java.awt.Font;
import java.util.ArrayList;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

import peli.Atom;
import peli.Enemy;
import peli.Entity;
import peli.Incident;
import peli.Model;
import peli.Player;

/**
 * Pelin käynnistys: tila komentoriviltä ("Game", "twoPlayer" tai "Special"), ikkuna,
 * jossa on kenttä ja sen vasemmalla puolella 100 pikselin paneeli, ja pelisilmukka.
 */
public class Main {
	/** Pelaajien näppäimet: vasen, oikea, ylös, alas, dash, ammu, tehoammus, ohjus,
	 * taktinen näyttö, aseen lataus, moottorin lataus. */
	private static final int[][] KEYS = {
			{ Keyboard.KEY_LEFT, Keyboard.KEY_RIGHT, Keyboard.KEY_UP, Keyboard.KEY_DOWN,
					Keyboard.KEY_RSHIFT, Keyboard.KEY_SPACE, Keyboard.KEY_RETURN, Keyboard.KEY_M,
					Keyboard.KEY_N, Keyboard.KEY_COMMA, Keyboard.KEY_PERIOD },
			{ Keyboard.KEY_A, Keyboard.KEY_D, Keyboard.KEY_W, Keyboard.KEY_S,
					Keyboard.KEY_LSHIFT, Keyboard.KEY_F, Keyboard.KEY_G, Keyboard.KEY_R,
					Keyboard.KEY_T, Keyboard.KEY_1, Keyboard.KEY_2 } };

	public static void main(String[] args) throws LWJGLException {
		// Player and Model compare the mode with ==, so the literal's own instance is used.
		String mode = args.length > 0 ? args[0].intern() : "Game";
		// Only "Special" gets a scenario location; the other modes pass null, which Model hands to
		// each player it creates.
		StellarLocation location = mode == "Special" ? new StellarLocation("Scenario 1") : null;
		// The field is 700 by 600, and achievements are loaded from gamestate.sav, a path relative
		// to the working directory.
		Model world = new Model(700, 600, mode, new Universe(), location, "gamestate.sav");
		// The window is the field plus the panel, e.g. 700 + 100 = 800 pixels wide, and exactly as
		// tall as the field.
		int width = world.getXsize() + 100;
		Display.setDisplayMode(new DisplayMode(width, world.getYsize()));
		Display.setTitle("Peli");
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		// Puts the origin at the top-left with y growing downwards, one unit per pixel, so field
		// coordinates become window pixels once the panel width is added.
		GL11.glOrtho(0, width, world.getYsize(), 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		// The font is built after Display.create, because it needs the GL context for its texture.
		TrueTypeFont font = new TrueTypeFont(new Font("SansSerif", Font.BOLD, 12), false);
		DrawingTools tools = new DrawingTools(width);

		while (!Display.isCloseRequested() && !Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			// Keys are read before update, so the flags set this frame are used by this same tick.
			readKeys(world);
			world.update();
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			drawWorld(world);
			drawTexts(world, tools, font);
			Display.update();
			// Caps the loop at 60 frames per second, which also means at most 60 model updates per
			// second.
			Display.sync(60);
		}
		Display.destroy();
		System.exit(0);
	}

	/** Suuntaliput nollautuvat joka tikki, joten pidetyt näppäimet asetetaan joka frame. */
	private static void readKeys(Model world) {
		// The event queue handles the toggles, so each press acts once however long the key is
		// held; release events are skipped.
		while (Keyboard.next()) {
			if (!Keyboard.getEventKeyState())
				continue;
			// P pauses whether or not any player exists, and is checked once per event rather than
			// once per player.
			if (Keyboard.getEventKey() == Keyboard.KEY_P)
				world.togglePause();
			// Player 2 is null outside two-player mode, because getPlayer returns null past the
			// player count.
			for (int n = 1; n <= 2; n++) {
				Player p = world.getPlayer(n);
				int[] k = KEYS[n - 1];
				if (p == null)
					continue;
				if (Keyboard.getEventKey() == k[7])
					p.setShootMissile();
				if (Keyboard.getEventKey() == k[8])
					p.setTacticalDisplay(!p.getTacticalDisplay());
				if (Keyboard.getEventKey() == k[9])
					p.adjustWeaponCharge();
				if (Keyboard.getEventKey() == k[10])
					p.adjustThrusterCharge();
			}
		}
		// Held keys are polled from the current keyboard state after the event queue has been
		// drained.
		for (int n = 1; n <= 2; n++) {
			Player p = world.getPlayer(n);
			int[] k = KEYS[n - 1];
			if (p == null)
				continue;
			if (Keyboard.isKeyDown(k[0]))
				p.setLeft();
			if (Keyboard.isKeyDown(k[1]))
				p.setRight();
			if (Keyboard.isKeyDown(k[2]))
				p.setUp();
			if (Keyboard.isKeyDown(k[3]))
				p.setDown();
			// Dash alone is set to false as well as true, so releasing its key ends the dash; the
			// other held keys only ever set their flag.
			p.setDash(Keyboard.isKeyDown(k[4]));
			if (Keyboard.isKeyDown(k[5]))
				p.setShoot();
			if (Keyboard.isKeyDown(k[6]))
				p.setShoot2();
		}
	}

	/**
	 * Called from MainTest as well as from the loop. Lock circles are drawn first, then one batch
	 * of single pixels, then sparkling atoms as circles.
	 */
	static void drawWorld(Model world) {
		for (int n = 1; n <= 2; n++) {
			Player p = world.getPlayer(n);
			// Each player with the tactical display on draws all lock circles, so with both
			// displays on every circle is drawn twice.
			if (p == null || !p.getTacticalDisplay())
				continue;
			// A lock grows with its progress and turns red at 100.
			for (Enemy e : world.getEnemies()) {
				if (e.getTargeted() == 0)
					continue;
				if (e.getTargeted() >= 100)
					GL11.glColor3f(0.6f, 0f, 0f);
				else
					GL11.glColor3f(0.3f, 0.3f, 0.3f);
				// The radius grows by one pixel per 5 lock points and stops growing at 100: a lock
				// of 50 draws 2 + 10 = 12, a full lock 2 + 20 = 22. The panel width is added to x
				// here, unlike in drawAtom.
				DrawingTools.drawCircle(e.getMiddle().x + 100, e.getMiddle().y,
						2 + Math.min(e.getTargeted(), 100) / 5);
			}
		}
		ArrayList<Entity> drawables = world.getDrawables();
		// drawCircle leaves its point size set.
		GL11.glPointSize(1);
		// Normal atoms and the residue share one GL_POINTS batch; entity atoms are offset by their
		// entity's middle, while residue atoms are drawn at their own coordinates.
		GL11.glBegin(GL11.GL_POINTS);
		for (Entity e : drawables)
			for (Atom a : e.getRep())
				if (!a.sparkle)
					drawAtom(a, e.getMiddle().x + a.getX(), e.getMiddle().y + a.getY());
		for (Atom a : world.getResidue())
			drawAtom(a, a.getX(), a.getY());
		GL11.glEnd();
		// Sparkling atoms are drawn after glEnd, in a second pass over the same list, as circles
		// of radius 4.
		for (Entity e : drawables) {
			for (Atom a : e.getRep()) {
				if (a.sparkle) {
					setColor(a);
					DrawingTools.drawCircle((int) (e.getMiddle().x + a.getX()) + 100,
							(int) (e.getMiddle().y + a.getY()), 4);
				}
			}
		}
	}

	private static void drawAtom(Atom a, float x, float y) {
		// The panel lies left of the field.
		if (x < 0)
			return;
		setColor(a);
		DrawingTools.drawPixel(x, y);
	}

	/** Kuumat atomit ovat kirkkaampia. */
	private static void setColor(Atom a) {
		byte[] c = a.getColor();
		// Every 8 degrees add one to each channel, capped at 255: a channel of 100 at temperature
		// 400 becomes 150. Masking with 0xFF reads each byte as 0 to 255 before adding.
		int heat = a.temperature / 8;
		GL11.glColor3ub((byte) Math.min(255, (c[0] & 0xFF) + heat),
				(byte) Math.min(255, (c[1] & 0xFF) + heat),
				(byte) Math.min(255, (c[2] & 0xFF) + heat));
	}

	private static void drawTexts(Model world, DrawingTools tools, TrueTypeFont font) {
		ArrayList<String> hud = new ArrayList<String>();
		ArrayList<String> messages = new ArrayList<String>();
		// Opening messages show while Sys.getTime is within 3000 of the levelStartTime that
		// startLevel records.
		boolean levelJustStarted = Sys.getTime() - world.getLevelStartTime() < 3000;
		for (int n = 1; n <= 2; n++) {
			Player p = world.getPlayer(n);
			if (p == null)
				continue;
			// Each player adds a block of lines, ended by an empty line that separates the two
			// players in the panel.
			hud.add(p.getType());
			hud.add(p.getShieldsInText());
			hud.add(p.getWeaponRechargeInText());
			hud.add(p.getThrusterRechargeInText());
			hud.add(p.getShot2AmountInText());
			hud.add(p.getNumberOfWarheadsinText());
			hud.add("Score: " + p.getScore());
			for (Incident i : p.getIncidents())
				if (i.incidentTimer < 128)
					hud.add(i.text);
			hud.add("");
			if (levelJustStarted) {
				if (p.endOfLevelText != null)
					messages.add(p.endOfLevelText);
				messages.addAll(p.getNewMedals());
			}
		}
		hud.add("Level: " + world.getLevel());
		// Game Over replaces every other message with player 1's medal digest; the state is
		// compared by reference, so it matches only when setState was given the literal.
		if (world.getState() == "Game Over") {
			messages.clear();
			messages.add("Game Over");
			messages.addAll(world.getPlayer(1).getMedalsDigest());
		} else if (levelJustStarted) {
			// The level heading goes to the front, above the players' end-of-level texts and
			// medals.
			messages.add(0, "Level " + world.getLevel());
			messages.addAll(world.getNewAchievements());
		}
		// Texturing is on only while the font draws; the points and circles of drawWorld are drawn
		// untextured.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// The HUD starts at the window's top-left corner, on the panel; the messages start a third
		// of the way down and are centred.
		tools.drawTextArray(font, hud, 0, 0, Color.white, false);
		tools.drawTextArray(font, messages, 0, world.getYsize() / 3, Color.yellow, true);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}
}
