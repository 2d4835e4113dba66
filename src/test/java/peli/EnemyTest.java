/*
 * Drives a Model tick by tick through the Worlds helpers and checks enemy behaviour: level
 * population and start delays, every order type, parent and child replay, wrapping past the
 * bottom, the three enemy shot kinds, explosions and scoring, missile locks and retargeting, and
 * the drone unlocked by winning a Special scenario. Most tests add Scout copies with a replaced
 * Brain so that only the listed orders run, and wait for order types with until.
 */
package peli;

import static org.junit.Assert.*;

import campaign.StellarLocation;
import campaign.Universe;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class EnemyTest {
	/** Ticks until the enemy takes an order of the given type. */
	private static void until(Model m, Enemy e, String order) {
		// Gives up after 2000 ticks; order types are literals, so == matches them, and the assert
		// then reports the order actually reached.
		for (int i = 0; i < 2000 && e.getOrderType() != order; i++) {
			Worlds.sleep(1);
			m.update();
		}
		assertEquals(order, e.getOrderType());
	}

	private static Enemy withOrders(Model m, int x, int y, Idea... orders) {
		// A Scout copy with no start delay, whose template orders are replaced by the given ones.
		Enemy e = m.getCopyOfEnemy(0, x, y, 0);
		Brain b = new Brain();
		for (Idea i : orders)
			b.addOrder(i);
		e.setBrain(b);
		m.getEnemies().add(e);
		return e;
	}

	private static int count(Model m, String type) {
		int n = 0;
		for (Bullet b : m.bullets)
			if (b.getType() == type)
				n++;
		return n;
	}

	@Test
	public void aLevelPopulatesItsWavesAndEnemiesWaitOutTheirDelay() {
		Model m = Worlds.create("Game", Worlds.saveFile());
		TreeSet<Integer> types = new TreeSet<Integer>();
		for (Enemy e : m.getEnemies())
			types.add(e.getIntType());
		// On level 1 the waves of Scouts, the Raider, Mines and Runners are present.
		assertEquals(new TreeSet<Integer>(Arrays.asList(0, 1, 5, 33)), types);
		// A start delay of 50 keeps this copy Dormant and undrawn on the first update; after a
		// sleep of 60 it is Moving and drawn.
		Enemy late = m.getCopyOfEnemy(0, 100, -250, 50);
		m.getEnemies().add(late);
		m.update();
		assertEquals("Dormant", late.getState());
		assertFalse(late.willBeDrawn);
		Worlds.sleep(60);
		m.update();
		assertEquals("Moving", late.getState());
		assertTrue(late.willBeDrawn);
	}

	@Test
	public void enemiesObeyEveryKindOfOrder() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Enemy e = withOrders(m, 100, 30, new Idea("Move to first place", new Point(100, 60)),
				new Idea("Change speed", 2f), new Idea("Move", new Point(20, 0)), new Idea("Wait", 20),
				new Idea("Shoot laser", null), new Idea("Shoot missile", null), new Idea("Fade out", 20),
				new Idea("Fade in", 20), new Idea("Follow player", null));
		until(m, e, "Move to first place");
		assertEquals(new Point(100, 60), e.getDestination());
		until(m, e, "Move");
		assertEquals(2f, e.getSpeed(), 0f);
		// Move is relative to the previous destination: 100, 60 plus 20, 0 gives 120, 60.
		assertEquals(new Point(120, 60), e.getDestination());
		until(m, e, "Wait");
		assertEquals("Waiting", e.getState());
		until(m, e, "Shoot laser");
		assertEquals(1, count(m, "Enemy Laser"));
		until(m, e, "Shoot missile");
		// By the time the missile order is taken, the laser is gone and one aimed shot is in play.
		assertEquals(0, count(m, "Enemy Laser"));
		assertEquals(1, count(m, "Enemy Shot"));
		until(m, e, "Fade out");
		assertEquals("Fading out", e.getState());
		assertFalse(e.checkCollisions);
		until(m, e, "Fade in");
		until(m, e, "Follow player");
		assertEquals("Following", e.getState());
		assertEquals(p.getMiddle(), e.getDestination());

		Enemy stopper = withOrders(m, 300, 30, new Idea("Random", null),
				new Idea("First move", new Point(4, 4)), new Idea("Stop", null));
		until(m, stopper, "First move");
		until(m, stopper, "Stop");
		Worlds.tick(m, 20);
		assertEquals("Stopped", stopper.getState());
		Enemy mine = withOrders(m, 500, 30, new Idea("Wait", 10), new Idea("Explode", null));
		until(m, mine, "Explode");
		until(m, mine, "Explode");
		for (int i = 0; i < 100 && mine.getState() != "Destroyed"; i++) {
			Worlds.sleep(1);
			m.update();
		}
		assertEquals("Destroyed", mine.getState());
		Enemy runner = withOrders(m, 600, 30, new Idea("Escape", null));
		Worlds.sleep(2);
		m.update();
		// Escape removes the runner within one update and sets levelNotClear, which makes endLevel
		// replay the level.
		assertFalse(m.getEnemies().contains(runner));
		assertTrue(m.levelNotClear);
	}

	@Test
	public void aChildReplaysItsParentsOrdersAndDiesWithIt() {
		Model m = Worlds.quiet("Game");
		Enemy parent = m.getCopyOfEnemy(0, 200, 0, 0), child = m.getCopyOfEnemy(0, 180, -40, 0);
		final ArrayList<String> parentOrders = new ArrayList<String>();
		// A brain that records every order it hands out, so the child's orders can be compared
		// with the parent's.
		Brain recording = new Brain() {
			public Idea getNewOrder(int r) {
				Idea i = super.getNewOrder(r);
				parentOrders.add(i.type + i.value);
				return i;
			}
		};
		recording.setOrders(parent.getBrain().getOrders());
		parent.setBrain(recording);
		child.setParent(parent);
		m.getEnemies().add(parent);
		m.getEnemies().add(child);
		ArrayList<String> childOrders = new ArrayList<String>();
		Idea childOrder = child.currentOrder;
		while (childOrders.size() < 5) {
			m.update();
			// Only changes of order are recorded, and orders of type First move are left out of
			// the child's list.
			if (child.currentOrder != childOrder && child.currentOrder.type != "First move")
				childOrders.add(child.currentOrder.type + child.currentOrder.value);
			childOrder = child.currentOrder;
		}
		assertEquals(parentOrders.subList(0, 5), childOrders);
		parent.shields = 0;
		Worlds.tick(m, 2);
		// Taking the parent's shields to 0 must destroy the child within two ticks.
		assertEquals("Destroyed", child.getState());
	}

	@Test
	public void wrappingPastTheBottomEndsTheFirstPass() {
		Model m = Worlds.quiet("Game");
		// Starting 20 above the bottom of a 600 field and moving 40 down carries the enemy past
		// the edge; it must reappear at the top with firstPassOnly cleared.
		Enemy e = withOrders(m, 100, 580, new Idea("Move", new Point(0, 40)));
		assertTrue(m.firstPassOnly);
		until(m, e, "Move");
		for (int i = 0; i < 30 && m.firstPassOnly; i++)
			m.update();
		assertFalse(m.firstPassOnly);
		assertTrue(e.getMiddle().y < 5);
	}

	@Test
	public void plainAimedAndLaserShotsHurtThePlayer() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		// The player's middle x is 350 in one-player mode, so the enemy at 350 is straight above
		// it and the one at 320 has to aim.
		Enemy above = Worlds.waiting(m, 350, 500), aside = Worlds.waiting(m, 320, 500);
		int shields = p.getShields();
		m.addEnemyBullet(350, 500, 1, above);
		Worlds.tick(m, 30);
		// Each kind of shot must take more than 150 shields, and the laser more than 500.
		assertTrue(p.getShields() < shields - 150);
		shields = p.getShields();
		m.addEnemyBullet(320, 500, 63352, aside);
		Worlds.tick(m, 30);
		assertTrue(p.getShields() < shields - 150);
		shields = p.getShields();
		withOrders(m, 350, 300, new Idea("Shoot laser", null));
		Worlds.sleep(2);
		Worlds.tick(m, 10);
		assertTrue(p.getShields() < shields - 500);
	}

	@Test
	public void anEnemyWithoutShieldsExplodesTwiceScoresAndCountsABullseye() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		// Placed straight above the player's middle so the hit counts as a middle shot; the test
		// expects the shot fired by one setShoot to destroy 300 shields.
		Enemy e = Worlds.waiting(m, p.middle.x, 450);
		e.shields = 300;
		e.boom.timeToLive = 600;
		Worlds.sleep(300);
		p.setShoot();
		Worlds.tick(m, 30);
		assertEquals("Destroyed", e.getState());
		// 30 is the Scout template's points.
		assertEquals(30, p.getScore());
		assertEquals(1, m.getNumberOfMiddleShotsInPlay());
		Atom a = e.getRep()[0];
		float x = a.x_coord;
		assertTrue(a.temperature > 6);
		// The explosion comes 400 after the enemy turns Destroyed, so the sound is still unloaded
		// here and loaded once a further 450 have passed.
		assertNull(m.boom);
		Worlds.sleep(450);
		m.update();
		assertNotNull(m.boom);
		assertNotEquals(x, a.x_coord, 0f);
		Worlds.sleep(200);
		m.update();
		// With timeToLive set to 600, the enemy must be gone once 650 have passed.
		assertFalse(m.getEnemies().contains(e));
	}

	@Test
	public void lockedTargetsGetMissilesThatHomeLeaveATrailAndRetarget() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		m.canHaveMissiles = true;
		Enemy a = Worlds.waiting(m, 351, 200), b = Worlds.waiting(m, 500, 100);
		p.setTacticalDisplay(true);
		Worlds.tick(m, 200);
		// After 200 ticks with the tactical display on, b holds a full lock of 100.
		assertEquals(100, b.getTargeted());
		p.setShootMissile();
		m.update();
		// Both locked enemies get a missile; the last one queued targets b, the later enemy in the
		// list.
		assertEquals(2, count(m, "Missile1"));
		Missile toB = (Missile) m.bullets.get(m.bullets.size() - 1);
		assertSame(b, toB.getTarget());
		b.shields = 0;
		Worlds.tick(m, 3);
		// Once b is destroyed, the missile retargets to a, the first valid target from pickTarget,
		// and leaves residue behind.
		assertSame(a, toB.getTarget());
		assertFalse(m.getResidue().isEmpty());
		for (int i = 0; i < 3000 && a.getState() != "Destroyed"; i++)
			m.update();
		assertEquals("Destroyed", a.getState());
		// Only a scores: b's shields were set to 0 directly, and collide awards points only when a
		// hit takes shields from above 0.
		assertEquals(30, p.getScore());
	}

	@Test
	public void anUnlockedDroneOrbitsItsPlayerAndDestroysWhatItTouches() {
		String save = Worlds.saveFile();
		Universe universe = new Universe();
		Model special = new Model(700, 600, "Special", universe, new StellarLocation("Scenario 1"), save);
		special.getEnemies().clear();
		special.update();
		// Clearing the enemies makes the first update end the level clear, which wins the
		// scenario.
		assertEquals("Scenario 1", universe.getWonScenario());
		// A new Special model on the same save file is expected to hold a drone as the first entry
		// of bullets.
		Model m = Worlds.create("Special", save);
		m.getEnemies().clear();
		// An enemy with a very long start delay keeps the level from ending.
		m.getEnemies().add(m.getCopyOfEnemy(0, 0, -250, 100000000));
		Bullet drone = m.bullets.get(0);
		assertEquals("Drone", drone.getType());
		m.update();
		assertEquals(new Point(350, 585), drone.getMiddle());
		Enemy e = Worlds.waiting(m, 350, 585);
		m.update();
		assertEquals("Destroyed", e.getState());
		// The drone's kill scores the Scout's 30 points for player 1, its originator.
		assertEquals(30, m.getPlayer(1).getScore());
	}
}
