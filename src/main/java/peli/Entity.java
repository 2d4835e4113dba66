package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

/**
 * Rajoite: Kaikkien objektien tulee olla rakenteeltaan neliskulmaisia.
 * Entity on kaikkien in-game objektien yläluokka. Entityt vastaavat myös omista
 * räjähdyksistään ja liikkeistään.
 */

public class Entity {
	/** Esittää entityn perus muodon */
	protected Atom rep[][];

	protected int repInt[][];
	/** Entityn rakenne tyyppi esimerkiksi "Player1" */
	protected String type;
	/** Entityn liikkeen nopeus */
	protected float speed;
	/** Entityjen energiat/elämät/terveydet */
	protected int shields;
	/** Kertoo onko entity elossa. */
	private boolean alive;
	/** Objektin koordinaattien keskipiste */
	protected Point middle;
	/** Edellisestä ajanhetkestä kulunut aika */
	protected long delta;
	/** Kertoo viimeisimmän framen ajan */
	protected long lastTime;
	protected int explosionDelay;
	/** Kertoo objektin x-akselin vektorin. */
	protected float xVector;
	/** Kertoo objektin y-akselin vektorin. */
	protected float yVector;
	/**
	 * Kertoo entityn tilan. Voi olla esimerkiksi "Destroyed" (Räjähtänyt)
	 * "Moving" (Liikkuva), "Burning" (Palava), tms.
	 */
	protected String state;
	/** Käytetään sisäisesti. */
	protected long timer;
	/** Entityn räjähdys. */
	protected Explosion boom;
	protected float xUnitVector;
	protected float yUnitVector;
	protected float length;
	/** Objektin sijainti desimaalilukuina. */
	protected double xx, yy;
	/** Kertoo onko entity ampunut. */
	protected boolean hasFired;
	/** Viittaus mallin maailmaan */
	protected Model world;
	protected int xsize, ysize;
	protected int zoomlevel;
	boolean deadlyToPlayer, deadlyToEnemies, willBeDrawn, checkCollisions,
			isBullet, pause, isHit;
	boolean middleShot = false;
	protected int xborder, yborder;
	/** Aktiivisen framen indeksi */
	protected int current;
	public int boomDelayFactor;
	private long thisTime;
	public long explosionTime;
	protected int randomSeed;
	protected float explosionRadius;
	boolean increasesPowershots;

	/**
	 * @param temp
	 *            vaatii arraylistin arraylisteja atomeita
	 */
	Entity(ArrayList<ArrayList<Atom>> temp) {
		setAlive(true);
		increasesPowershots = false;
		int a = temp.size();
		int b = temp.get(0).size();
		rep = new Atom[a][b];
		int i = 0;
		for (ArrayList<Atom> x : temp) {
			x.toArray(rep[i]);
			i++;
		}
		boom = new Explosion();
		isHit = false;
	}

	/**
	 * This constructor creates middle and marks the entity drawable, but leaves rep for the
	 * subclass to fill in.
	 */
	Entity() {
		setAlive(true);
		increasesPowershots = false;
		middle = new Point();
		willBeDrawn = true;
		boom = new Explosion();
	}

	/**
	 * Tarkistaa osuuko piste (x, y) johonkin entityn atomiin, huomioiden
	 * reunojen yli kiertämisen.
	 * 
	 * @param x
	 * @param y
	 */

	public boolean didItHit(float x, float y) {

		for (Atom a : rep[current]) {
			// Otettaan keskipiste huomioon.
			// An axis past an edge is wrapped on its own: with xsize 100 an atom at (105, 50) is
			// also tried at (5, 50).
			float xxx = a.x_coord + middle.x;
			float yyy = a.y_coord + middle.y;

			if (a.x_coord + middle.x > xsize) {
				xxx = (int) ((a.x_coord + middle.x) - xsize);
			}
			if (a.y_coord + middle.y > ysize) {
				yyy = (int) ((a.y_coord + middle.y) - ysize);
			}
			if (a.x_coord + middle.x < 0) {
				xxx = (int) ((a.x_coord + middle.x) + xsize);
			}
			if (a.y_coord + middle.y < 0) {
				yyy = (int) ((a.y_coord + middle.y) + ysize);
			}
			if (xxx == x && yyy == y) {
				return true;
			} else if (a.x_coord + middle.x == x && a.y_coord + middle.y == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Käsittelee osuman toiseen entityyn.
	 * 
	 * @param o
	 * @param First
	 */
	public void youWereHit(Entity o, boolean First) {
		// Only the first side of a collision trades shields, and each side loses the other's
		// shields as they were before the hit. For example, 30 against 50 leaves this entity at
		// -20, clamped to 0, and the other at 20.
		if (First && shields > 0) {
			int apu = o.shields;
			o.shields -= shields;
			shields -= apu;
		}
		if (shields < 0)
			shields = 0;
		isHit = true;
		if (this.isBullet) {
			// Bullet types override the result of the trade. A Drone is reset to 1000 and not
			// marked hit, so it never dies here. Missiles always drop to 0, and an Enemy Laser
			// stays at 100.
			if (this.type == "Drone") {
				shields = 1000;
				isHit = false;
			}
			if (this.type == "Missile1" || this.type == "Missile2") {
				shields = 0;
			}
			if (this.type == "Enemy Laser") {
				shields = 100;
			}
			if (shields <= 0) {
				if (increasesPowershots) {
					((Player) ((Bullet) this).originator).howManyHits++;
					((Player) ((Bullet) this).originator).addShot2Amount();
				}
				alive = false;
			}
		}
		// Bullseyen laskenta ainoastaan vaan bullieille.
		if (o.middle.x == this.middle.x && o.isBullet) {
			if (shields == 0) {
				middleShot = true;
			}
		}
	}

	public void setFired() {
		hasFired = true;
	}

	public void togglePause() {
		if (pause) {
			pause = false;
			// Moves lastTime back by the delta measured before the pause, so time spent paused is
			// not counted.
			lastTime = Sys.getTime() - delta;
		} else {
			pause = true;
		}
	}

	/**
	 * Asettaa atomeille räjähdyksen liikevektorit.
	 */
	public void Explode() {
		// Each atom's flight vector is its offset divided by a per-atom random radius, so outer
		// atoms fly faster. Without boom the radius falls in [-40, 40).
		Random rand = new Random();
		if (boom == null) {
			System.out.println("Ou Nou!");
			for (Atom a : rep[current]) {
				explosionRadius = rand.nextFloat() * 80 - 40;
				a.setXVector(a.x_coord / explosionRadius);
				a.setYVector((a.y_coord + 1) / explosionRadius);
			}

		} else {
			for (Atom a : rep[current]) {
				// Heat falls with distance from the centre. The centre atom gets 3200, and an atom
				// at (3,4) gets 3200/6 = 533.
				a.temperature = 3200 / (1 + (int) Math.sqrt(a.x_coord
						* a.x_coord + a.y_coord * a.y_coord));

				explosionRadius = rand.nextFloat() * boom.randomFactorial
						+ boom.staticFactorial;
				a.setXVector(a.x_coord / explosionRadius);
				a.setYVector((a.y_coord) / explosionRadius);

			}
		}

	}

	public void coolDown() {
		for (Atom a : rep[current]) {
			// Cools by 5 per call only while above 6, so the temperature settles between 1 and 6.
			if (a.temperature > 6) {
				a.temperature = a.temperature - 5;
			}
		}
	}

	/**
	 * 
	 * @return Palauttaa aktiivisen framen atomit taulukkona.
	 */
	public Atom[] getRep() {
		return rep[current];
	}

	/**
	 * asettaa uuden arrayn Entityn pohjalle.
	 * 
	 * @param a
	 */
	public void setRep(Atom a[][]) {
		rep = a;
	}

	/**
	 * 
	 * @return Palauttaa entityn tilan.
	 */
	public String getState() {
		return state;
	}

	public void setState(String s) {
		state = s;
	}

	public double getSpeed() {
		return speed;
	}

	public boolean isAlive() {
		return alive;
	}

	public void moveIt() {

		// Players move by their raw vector. Everything else moves along its unit vector scaled by
		// speed.
		if (type != "Player1" && type != "Player2") {
			xx = xx + xUnitVector * speed;
			yy = yy + yUnitVector * speed;
		} else {

			xx = xx + xVector;
			yy = yy + yVector;
		}
		middle.setLocation((xx), (yy));

	}

	public void Live() {
		if (!isAlive()) {
			return;
		}
		// Two stages: once timeToLive has passed, "Label" becomes "Destroyed" and the clock
		// restarts. After another timeToLive the entity dies.
		delta = Sys.getTime() - lastTime;
		if (delta > boom.timeToLive && state == "Label") {
			state = "Destroyed";
			lastTime = Sys.getTime();
		} else if (delta > boom.timeToLive && state == "Destroyed") {
			alive = false;
		}
	}

	public int getShields() {
		return shields;
	}

	public Point getMiddle() {
		return middle;
	}

	public String getType() {
		return type;
	}

	public long getTimer() {
		return timer;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public int getRandomSeed() {
		return randomSeed;
	}

}
