/*
 * Checks Weapon rate limiting, the powershot stock and fractional or endless quantities, firing
 * through the player's controls or Weapon.Shoot directly.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class WeaponTest {
	@Test
	public void mainGunShotsAreRateLimitedAndAHitTradesShieldsAndEarnsHalfAPowershot() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Enemy e = Worlds.waiting(m, p.middle.x, 400);
		Worlds.sleep(300);
		p.setShoot();
		m.update();
		// A second press in the same instant is refused, so only one shot counts as fired.
		p.setShoot();
		m.update();
		assertEquals(1, p.howManyFired);
		Worlds.tick(m, 40);
		assertEquals(300, e.getShields());
		assertEquals(1, p.howManyHits);
		// The hit costs the enemy shields and adds half a powershot, shown as 50 until a second
		// hit makes it 51.
		assertEquals("Powershots :50", p.getShot2AmountInText());
		Worlds.sleep(300);
		p.setShoot();
		Worlds.tick(m, 40);
		assertEquals(2, p.howManyHits);
		assertEquals("Powershots :51", p.getShot2AmountInText());
	}

	@Test
	public void powershotsFireWhileThereAreAnyLeft() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Worlds.sleep(550);
		p.setShoot2();
		m.update();
		assertEquals("Powershots :49", p.getShot2AmountInText());
		// With a stock of one, two presses fire a single shot.
		p.setWeapon(2, new Weapon(p, m, new Bullet("Bullet2", true, false, 1500, 4f,
				new Atom[][] { { new Atom(0, 0, 4) } }, p), 1, 1000, false));
		int shots = m.bullets.size();
		Worlds.sleep(5);
		p.setShoot2();
		m.update();
		Worlds.sleep(5);
		p.setShoot2();
		m.update();
		assertEquals(shots + 1, m.bullets.size());
		assertEquals("Powershots :0", p.getShot2AmountInText());
	}

	@Test
	public void halfAShotDoesNotFireAndANegativeQuantityNeverRunsOut() {
		Model m = Worlds.quiet("Game");
		Player p = m.getPlayer(1);
		Bullet b = new Bullet("Bullet1", true, false, 300, 5f, new Atom[][] { { new Atom(0, 0, 9) } }, p);
		Weapon half = new Weapon(p, m, b, 0, 1000, false);
		Weapon endless = new Weapon(p, m, b.copyMe(), -1, 1000, false);
		// Half a shot is not enough to fire; a second half is, and a quantity of -1 fires without
		// changing.
		half.addToQuantity(0.5f);
		Worlds.sleep(5);
		assertFalse(half.Shoot());
		half.addToQuantity(0.5f);
		Worlds.sleep(5);
		assertTrue(half.Shoot());
		assertTrue(endless.Shoot());
		assertEquals(-1f, endless.getQuantity(), 0f);
	}
}
