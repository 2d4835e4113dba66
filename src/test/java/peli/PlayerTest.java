/*
 * Checks a Player's flight, power budget, destruction, alerts, second-player controls and medal
 * merging. Each ship is driven through Model.update in a quiet world whose only enemy is parked
 * off the field.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayerTest {
	@Test
	public void heldDirectionsAccelerateReleaseDriftsToAStopDashDoublesAndTheShipWraps() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		int x = p.middle.x;
		// Fifty updates holding right are expected to settle the speed at 1.4, and the hundred
		// idle updates after them bring it back to exactly 0.
		for (int i = 0; i < 50; i++) {
			p.setRight();
			m.update();
		}
		assertEquals(1.4f, p.xVector, 0.01f);
		assertTrue(p.middle.x > x);
		Worlds.tick(m, 100);
		assertEquals(0f, p.xVector, 0f);
		p.setDash(true);
		m.update();
		p.setUp();
		m.update();
		assertEquals(-0.056f, p.yVector, 0.0001f);
		// At x 699 in the 700-wide field, speed 2 wraps the ship to near 0, and its hit test still
		// covers the right edge.
		p.xx = p.middle.x = 699;
		p.xVector = 2;
		m.update();
		assertTrue(p.middle.x < 5);
		assertTrue(p.didItHit(p.middle.x - 2 + 700, p.middle.y));
	}

	@Test
	public void chargesCycleAndTheShieldsRechargeWhatTheBudgetLeaves() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		// Shield recharge is what the charge budget leaves: 1 by default, 0 with thrusters high
		// and -2 with weapons high too. Once both drop to low, one update turns 3000 into 3004.
		m.update();
		assertEquals(1, p.getShieldRecharge());
		p.adjustThrusterCharge();
		m.update();
		assertEquals("Spd: High", p.getThrusterRechargeInText());
		assertEquals(0, p.getShieldRecharge());
		p.adjustWeaponCharge();
		m.update();
		assertEquals("Wpn: High", p.getWeaponRechargeInText());
		assertEquals(-2, p.getShieldRecharge());
		p.adjustWeaponCharge();
		p.adjustThrusterCharge();
		m.update();
		assertEquals("Wpn: Low", p.getWeaponRechargeInText());
		assertEquals("Spd: Low", p.getThrusterRechargeInText());
		p.shields = 3000;
		m.update();
		assertEquals(3004, p.getShields());
		assertEquals("Shld: 50", p.getShieldsInText());
	}

	@Test
	public void aShipWithoutShieldsDispersesAndTheGameIsOver() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		p.shields = 0;
		m.update();
		assertEquals("Destroyed", p.getState());
		float[] before = new float[p.getRep().length];
		for (int i = 0; i < before.length; i++)
			before[i] = p.getRep()[i].getX() + p.getRep()[i].getY();
		Worlds.tick(m, 10);
		boolean moved = false;
		for (int i = 0; i < before.length; i++)
			moved |= before[i] != p.getRep()[i].getX() + p.getRep()[i].getY();
		assertTrue(moved);
		assertEquals("Playing", m.getState());
		// Pushing lastTime back just over five seconds ends the dispersal; only then does the
		// player die and the game end.
		p.lastTime -= 5001;
		m.update();
		assertFalse(p.isAlive());
		assertEquals("Game Over", m.getState());
	}

	@Test
	public void alertsRiseWhileTheirConditionHoldsAndClearAfterwards() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Incident shieldsLow = p.getIncidents().get(0), enemiesLow = p.getIncidents().get(1);
		p.shields = 1000;
		// Seven updates at low shields raise the alert text and timer 1 without touching the
		// enemies alert; after recovery its timer reaches 128.
		Worlds.tick(m, 7);
		assertEquals("Shields Low! ", shieldsLow.text);
		assertEquals(1, shieldsLow.incidentTimer);
		assertEquals(1, enemiesLow.incidentTimer);
		p.shields = 5000;
		Worlds.tick(m, 7);
		assertEquals(128, shieldsLow.incidentTimer);
		assertEquals(1, enemiesLow.incidentTimer);
	}

	@Test
	public void aSecondPlayerFliesItsOwnShipAndFiresItsOwnMissiles() {
		Model m = Worlds.quiet("twoPlayer");
		Player p2 = m.getPlayer(2);
		assertEquals("Player2", p2.getType());
		m.canHaveMissiles = true;
		Enemy e = Worlds.waiting(m, 400, 100);
		p2.setTacticalDisplay(true);
		Worlds.tick(m, 100);
		assertEquals(100, e.getTargeted());
		p2.setShootMissile();
		m.update();
		Missile missile = (Missile) m.bullets.get(m.bullets.size() - 1);
		assertEquals("Missile2", missile.getType());
		assertSame(e, missile.getTarget());
		// Warheads compare in units of 1000; player 2 ends one below player 1's 5.
		assertEquals(4, p2.getNumberOfWarheads() / 1000);
		assertEquals(5, m.getPlayer(1).getNumberOfWarheads() / 1000);
	}

	@Test
	public void fiveOfAMedalBecomeOneConsistentMedal() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		for (int i = 0; i < 5; i++)
			p.checkForMedals("Game");
		assertEquals(1, p.getMedals().size());
		assertEquals("+&", p.getMedalString());
		assertEquals("Congratulations, you have won a new medal!", p.endOfLevelText);
	}
}
