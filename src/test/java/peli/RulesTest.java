/*
 * Checks the rule objects on their own: Brain order selection, hit trading between bullets and
 * ships, Wave enemy generation and the Label lifetime of an Entity.
 */
package peli;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayList;

import org.junit.Test;
import org.lwjgl.Sys;

public class RulesTest {
	@Test
	public void aBrainRunsItsFirstPlaceOnceAndRandomNeverPicksItselfOrTheFirstPlace() {
		Brain b = new Brain(new Idea("Move to first place", new Point(1, 1)));
		b.addOrder(new Idea("Move", new Point(0, 5)));
		b.addOrder(new Idea("Random", null));
		// The first-place order comes out once; after that Random may pick neither itself nor it,
		// so only Move remains.
		for (int i = 0; i < 20; i++) {
			String t = b.getNewOrder(0).type;
			assertTrue(i == 0 ? t == "Move to first place" : t == "Move");
		}
		Brain lone = new Brain(new Idea("Move to first place", new Point(1, 1)));
		lone.getNewOrder(0);
		assertEquals("First move", lone.getNewOrder(0).type);
		// A Random head is never handed out, and a copy starts over at First move.
		Brain firstMoves = new Brain(new Idea("Random", null));
		firstMoves.addOrder(new Idea("Wait", 5));
		firstMoves.addOrder(new Idea("First move", new Point(0, 5)));
		for (int i = 0; i < 10; i++)
			assertNotEquals("Random", firstMoves.getNewOrder(0).type);
		assertEquals("First move", firstMoves.copyMe().getNewOrder(0).type);
	}

	@Test
	public void aHitTradesShieldsOnceAndBulletTypesKeepTheirOwnRules() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Enemy e = m.getCopyOfEnemy(0, 100, 100, 0);
		Bullet shot = new Bullet("Bullet1", true, false, 50, 5f, new Atom[][] { { new Atom(0, 0, 9) } }, p);
		e.shields = 30;
		// A hit trades shields once: 30 against 50 leaves the enemy at 0 and the bullet at 20,
		// still alive.
		e.youWereHit(shot, true);
		shot.youWereHit(e, false);
		assertEquals(0, e.getShields());
		assertEquals(20, shot.getShields());
		assertTrue(shot.isAlive());
		// Drones and enemy lasers keep their shields when they hit.
		Bullet drone = new Bullet("Drone", new Point(0, 0), p);
		drone.isBullet = true;
		drone.youWereHit(e, false);
		assertEquals(1000, drone.getShields());
		Bullet laser = new Bullet("Enemy Laser", new Point(100, 600), e);
		laser.youWereHit(p, false);
		assertEquals(100, laser.getShields());
		assertTrue(laser.isAlive());
	}

	@Test
	public void aWaveBuildsWholeGroupsWithTheirParentsWithinItsLevels() {
		Model m = Worlds.quiet("Game");
		Wave w = new Wave(new int[] { 0, 0, 0 }, new int[] { 10, 10 }, new int[] { -20, -20 },
				new int[] { 0, 1, 2 }, 2, 4, 1, 1f, 1000, m, 0);
		// Levels 1 and 4 yield no enemies, and level 2 yields nine.
		w.populateEnemies(1, 0);
		assertTrue(w.enemies.isEmpty());
		w.populateEnemies(4, 0);
		assertTrue(w.enemies.isEmpty());
		w.populateEnemies(2, 100);
		assertEquals(9, w.enemies.size());
		Enemy first = w.enemies.get(3), second = w.enemies.get(4);
		assertEquals(first.getMiddle().x + 10, second.getMiddle().x);
		assertEquals(-270, second.getMiddle().y);
		assertEquals(350, second.getTimer());
		// Destroying one member is expected to zero the next member's shields on its next Live,
		// both here and in the wave below, where type 7 is missing and only two enemies come out.
		first.setState("Destroyed");
		Worlds.sleep(2);
		second.Live();
		assertEquals(0, second.getShields());
		Wave lacking = new Wave(new int[] { 7, 0, 0 }, new int[] { 10, 10 }, new int[] { 0, 0 },
				new int[] { 0, 0, 2 }, 1, 0, 1, 0f, 1000, m, 0);
		lacking.populateEnemies(1, 0);
		assertEquals(2, lacking.enemies.size());
		lacking.enemies.get(0).setState("Destroyed");
		Worlds.sleep(2);
		lacking.enemies.get(1).Live();
		assertEquals(0, lacking.enemies.get(1).getShields());
	}

	/**
	 * The timeout turns a draw that never finds an available type into a failure instead of a
	 * hang.
	 */
	@Test(timeout = 10000)
	public void aWaveOnlyDrawsTypesThatAreAvailable() {
		Model m = Worlds.quiet("Game");
		Wave w = new Wave(new int[] { 7, 0 }, new int[] { 0 }, new int[] { 0 }, new int[] { 0, 0 },
				1, 0, 1, 0f, 1000, m, 0);
		ArrayList<Enemy> enemies = w.getEnemies(2, 1);
		assertEquals(2, enemies.size());
		// Type 7 is never drawn, and a wave offering only type 7 yields nothing.
		for (Enemy e : enemies)
			assertEquals(0, e.getIntType());
		assertTrue(new Wave(new int[] { 7 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 1, 0f,
				1000, m, 0).getEnemies(1, 1).isEmpty());
	}

	@Test
	public void aLabelledEntityIsDestroyedAfterOneLifetimeAndDiesAfterAnother() {
		Entity e = new Entity();
		e.setState("Label");
		// Four seconds into its life a Label turns Destroyed but stays alive; after four more it
		// is no longer alive.
		e.lastTime = Sys.getTime() - 4000;
		e.Live();
		assertEquals("Destroyed", e.getState());
		assertTrue(e.isAlive());
		e.lastTime -= 4000;
		e.Live();
		assertFalse(e.isAlive());
	}
}
