/*
 * Drives Model through level clearing, medals, achievements kept in a save file, missile targeting
 * and pausing. Each test builds a world with the Worlds helpers and edits public fields or the
 * enemy list directly. It then steps the world with update, sleeping first where the outcome
 * depends on elapsed time.
 */
package peli;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class GameTest {
	@Test
	public void aClearedLevelGivesMedalsWithUpgradesAndAnEscapeRepeatsTheLevel() {
		Model m = Worlds.create("Game", Worlds.saveFile());
		Player p = m.getPlayer(1);
		// Nine hits from ten shots is the record the test expects to earn the accuracy medal once
		// the level ends.
		p.howManyFired = 10;
		p.howManyHits = 9;
		// With no enemies left, one update is expected to finish level 1 and fill the list for
		// level 2.
		m.getEnemies().clear();
		m.update();
		assertEquals(2, m.getLevel());
		assertFalse(m.getEnemies().isEmpty());
		assertEquals("Congratulations, you have won new medals!", p.endOfLevelText);
		assertEquals(Arrays.asList("Awesome Accuracy! * 1", "Quick Trigger Finger"), p.getMedalsDigest());
		Worlds.sleep(300);
		p.setShoot();
		m.update();
		int shots = 0;
		for (Bullet b : m.bullets)
			if (b.getType() == "Bullet1")
				shots++;
		// With the medal upgrades, one press at level 2 puts two Bullet1 shots in flight.
		assertEquals(2, shots);

		m.getEnemies().clear();
		Enemy runner = m.getCopyOfEnemy(0, 100, 100, 0);
		// This enemy's only order is Escape; once it leaves, the level stays at 2 and is not
		// counted as cleared.
		runner.setBrain(new Brain(new Idea("Escape", null)));
		m.getEnemies().add(runner);
		Worlds.sleep(2);
		m.update();
		assertEquals(2, m.getLevel());
		assertFalse(m.levelNotClear);
	}

	@Test
	public void achievementsUnlockTheirChangesAndAreReappliedFromTheirFile() {
		String save = Worlds.saveFile();
		Model m = Worlds.create("Game", save);
		assertEquals(Arrays.asList("Start the Game"), m.getNewAchievements());
		assertTrue(m.isEnemyAvailable(1));
		assertTrue(new File(save).exists());
		m.middleShots = 20;
		m.getEnemies().clear();
		m.update();
		assertEquals(Arrays.asList("20 Bullseyes in one game", "Reach level 2"), m.getNewAchievements());
		m.update();
		assertEquals("Msl: 5", m.getPlayer(1).getNumberOfWarheadsinText());

		Model again = Worlds.create("Game", save);
		assertTrue(again.getNewAchievements().isEmpty());
		assertTrue(again.canHaveMissiles);
		assertTrue(again.isEnemyAvailable(1));
		assertFalse(again.canHaveDrone);
	}

	@Test
	public void levelAchievementsAreGrantedAtTheLevelTheyName() {
		Model m = Worlds.create("Game", Worlds.saveFile());
		assertFalse(m.gamestate.checkAchievement("Reach level 2"));
		m.getEnemies().clear();
		m.update();
		assertEquals(2, m.getLevel());
		assertEquals(Arrays.asList("Reach level 2"), m.getNewAchievements());
	}

	@Test
	public void missilesGoOnlyToFreshLocksAndRetargetOnlyToLiveEnemiesOnScreen() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		assertNull(m.pickTarget(p));
		Enemy e = Worlds.waiting(m, 200, 100), gone = Worlds.waiting(m, 300, 100);
		gone.setState("Destroyed");
		assertSame(e, m.pickTarget(p));
		e.beingTargeted(100);
		// A lock at 100 counts as fresh: createMissile returns 1000 and raises the lock to 101,
		// after which a second call returns 0.
		assertEquals(1000, m.createMissile(p, 5));
		assertEquals(101, e.getTargeted());
		assertEquals(0, m.createMissile(p, 5));
		e.setState("Destroyed");
		Missile lost = new Missile(p, e, m);
		// Its target is destroyed and no other live enemy is on screen, so three Live calls leave
		// the missile aimed at the player, who gains one extraMissile.
		for (int i = 0; i < 3; i++)
			lost.Live();
		assertSame(p, lost.getTarget());
		assertEquals(1, p.extraMissile);
		p.setAlive(false);
		lost.setAlive(false);
		lost.Live();
	}

	@Test
	public void aPausedWorldStandsStillUntilThePauseIsToggledOff() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Enemy e = m.getCopyOfEnemy(0, 100, 100, 0);
		e.setBrain(new Brain(new Idea("Move", new Point(0, 300))));
		m.getEnemies().add(e);
		p.xVector = 2;
		m.update();
		Point ship = new Point(p.middle), enemy = new Point(e.middle);
		m.togglePause();
		Worlds.sleep(20);
		Worlds.tick(m, 5);
		assertEquals(ship, p.middle);
		assertEquals(enemy, e.middle);
		m.togglePause();
		Worlds.sleep(20);
		Worlds.tick(m, 5);
		assertTrue(p.middle.x > ship.x);
		assertTrue(e.middle.y > enemy.y);
	}
}
