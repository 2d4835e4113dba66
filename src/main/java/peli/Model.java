/*
 * Holds the whole game world and advances it by one tick per update: players, enemies, bullets,
 * pending bullets, cooling residue and the wave list. The constructor builds enemy templates and
 * waves, loads saved achievements, creates one or two players and starts level 1; startLevel fills
 * the enemy list from the waves, and once update finds no enemies left, endLevel awards medals and
 * starts the next level or repeats the current one. Enemies are made as copies of templates, and
 * bullets created during a tick wait in additions until that tick's collisions are done. Modes and
 * states are strings compared with ==, so only literals match.
 */
package peli;

import campaign.StellarLocation;
import campaign.Universe;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.lwjgl.Sys;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

/**
 * Pelimaailma: pelaajat, viholliset, laukaukset, aallot ja tasot. Yksi update on
 * yksi pelin tikki.
 */
public class Model {
	/**
	 * Player ships as rows of material numbers; the two ships differ only in the material of their
	 * centre column.
	 */
	private static final int[][] PLAYER1 = { { 0, 0, 1, 0, 0 }, { 0, 1, 2, 1, 0 },
			{ 1, 1, 2, 1, 1 }, { 1, 0, 7, 0, 1 } };
	private static final int[][] PLAYER2 = { { 0, 0, 1, 0, 0 }, { 0, 1, 5, 1, 0 },
			{ 1, 1, 5, 1, 1 }, { 1, 0, 7, 0, 1 } };
	// A shot is as tall as its speed, so it cannot step over a row of atoms.
	private static final int[][] SHOT = { { 9 }, { 9 }, { 9 }, { 9 }, { 9 } };
	private static final int[][] POWERSHOT = { { 4, 4, 4 }, { 0, 4, 0 }, { 0, 4, 0 }, { 0, 4, 0 } };
	private static final int[][] ENEMY_SHOT = { { 3 }, { 3 }, { 3 } };

	private int xsize, ysize;
	private int zoomLevel = 1;
	private String mode;
	private String state = "Playing";
	private int level;
	private long levelStartTime;
	/**
	 * Counts enemies destroyed while flagged middleShot; update adds one as each such enemy turns
	 * Destroyed, and nothing in this class resets it.
	 */
	int middleShots;
	private boolean paused;
	private ArrayList<Player> players = new ArrayList<Player>();
	private ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	/**
	 * Bullets created during a tick, such as enemy shots from addEnemyBullet or missiles from
	 * createMissile, are queued here and joined to bullets only after the collision loops, so
	 * bullets is not changed while those loops iterate it.
	 */
	private ArrayList<Bullet> additions = new ArrayList<Bullet>();
	/**
	 * Loose hot atoms; update cools them each tick and drops them once cold, and Main draws them
	 * at their own coordinates.
	 */
	private ArrayList<Atom> residue = new ArrayList<Atom>();
	private ArrayList<Wave> waves = new ArrayList<Wave>();
	/**
	 * Template enemies keyed by type number; enemyTypes maps names to those numbers for
	 * unLockEnemyType.
	 */
	private HashMap<Integer, Enemy> enemyTemplates = new HashMap<Integer, Enemy>();
	private HashMap<String, Integer> enemyTypes = new HashMap<String, Integer>();
	private Universe universe;
	Gamestate gamestate;
	private ArrayList<String> newAchievements;
	Sound boom;
	/**
	 * firstPassOnly and levelNotClear are reset by startLevel; canHaveMissiles is copied into the
	 * players each tick; canHaveDrone is read only in createPlayer.
	 */
	boolean firstPassOnly, levelNotClear, canHaveMissiles, canHaveDrone;

	/**
	 * mode on "Game", "twoPlayer" tai "Special" (literaali, sillä Player vertaa ==:lla);
	 * location on Special-pelin paikka. Tallennettu saavutuslista luetaan tiedostosta
	 * saveFile, jos se on olemassa.
	 */
	@SuppressWarnings("unchecked")
	public Model(int xsize, int ysize, String mode, Universe universe,
			StellarLocation location, String saveFile) {
		// The field size is set before the templates, because the Raider and Sentinel orders aim
		// at xsize / 2.
		this.xsize = xsize;
		this.ysize = ysize;
		this.mode = mode;
		this.universe = universe;
		createEnemyTemplates();
		createWaves();

		gamestate = new Gamestate(saveFile);
		// With no save file the achievements stay as Gamestate made them; a read error is printed
		// and the game starts anyway.
		if (new File(saveFile).exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saveFile))) {
				gamestate.setAchievements((ArrayList<Achievement>) in.readObject());
			} catch (IOException | ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		gamestate.prepareAchievements();
		gamestate.setWorldAndMaailma(this, universe);
		gamestate.checkAllreadyAchievedAchievements();
		// This list is what Main shows during the first level's opening messages; endLevel
		// replaces it for each later level.
		newAchievements = gamestate.checkForAchievements();

		// Two players start at a third and two thirds of the width, 233 and 466 on a 700 field; a
		// single player starts in the middle, at 350.
		if (mode == "twoPlayer") {
			createPlayer(xsize / 3, false, location);
			createPlayer(2 * xsize / 3, true, location);
		} else
			createPlayer(xsize / 2, false, location);
		level = 1;
		startLevel();
	}

	private void createEnemyTemplates() {
		int[][] scout = { { 1, 0, 0, 0, 1 }, { 1, 3, 3, 3, 1 }, { 0, 3, 7, 3, 0 }, { 0, 0, 3, 0, 0 } };
		// Type numbers are the keys the waves use: 0 to 6, plus 33 for the Mine. Only the Raider
		// is created locked.
		addEnemyTemplate(0, "Scout", scout, 30, 600, 2f, false,
				new Idea("Change speed", 1f), new Idea("Move", new Point(60, 80)),
				new Idea("Move", new Point(-60, 80)), new Idea("Random", null));
		int[][] raider = { { 8, 0, 8, 0, 8 }, { 8, 8, 3, 8, 8 }, { 0, 8, 8, 8, 0 } };
		addEnemyTemplate(1, "Raider", raider, 50, 1000, 1f, true,
				new Idea("Move to first place", new Point(xsize / 2, 120)),
				new Idea("Wait", 800), new Idea("Shoot missile", null),
				new Idea("First move", new Point(90, 40)), new Idea("Shoot missile", null),
				new Idea("First move", new Point(-90, 40)), new Idea("Random", null));
		int[][] lancer = { { 6, 6, 6, 6, 6 }, { 0, 6, 3, 6, 0 }, { 0, 0, 6, 0, 0 } };
		addEnemyTemplate(2, "Lancer", lancer, 60, 1500, 2f, false,
				new Idea("Change speed", 1f), new Idea("Move", new Point(0, 60)),
				new Idea("Shoot laser", null), new Idea("Move", new Point(80, 0)),
				new Idea("Shoot laser", null), new Idea("Move", new Point(-80, 60)));
		int[][] hunter = { { 3, 0, 3 }, { 3, 3, 3 }, { 0, 7, 0 } };
		addEnemyTemplate(3, "Hunter", hunter, 80, 1200, 2f, false,
				new Idea("Change speed", 1f), new Idea("Follow player", null),
				new Idea("Shoot missile", null), new Idea("Move", new Point(0, 60)));
		int[][] phantom = { { 0, 8, 8, 8, 0 }, { 8, 1, 8, 1, 8 }, { 8, 0, 8, 0, 8 } };
		addEnemyTemplate(4, "Phantom", phantom, 70, 800, 2f, false,
				new Idea("Change speed", 1f), new Idea("Move", new Point(50, 50)),
				new Idea("Fade out", 1500), new Idea("Fade in", 1500),
				new Idea("Move", new Point(-50, 50)));
		int[][] runner = { { 5, 0, 5 }, { 0, 5, 0 }, { 5, 0, 5 } };
		addEnemyTemplate(5, "Runner", runner, 40, 600, 2f, false,
				new Idea("Change speed", 1f), new Idea("Move", new Point(0, 200)),
				new Idea("Wait", 1000), new Idea("Escape", null));
		int[][] sentinel = { { 1, 1, 1, 1, 1 }, { 1, 3, 3, 3, 1 }, { 1, 3, 4, 3, 1 }, { 1, 1, 1, 1, 1 } };
		addEnemyTemplate(6, "Sentinel", sentinel, 100, 2000, 1f, false,
				new Idea("Move to first place", new Point(xsize / 2, 80)),
				new Idea("Shoot laser", null), new Idea("Stop", null));
		int[][] mine = { { 0, 7, 0 }, { 7, 4, 7 }, { 0, 7, 0 } };
		addEnemyTemplate(33, "Mine", mine, 20, 300, 2f, false,
				new Idea("Change speed", 0.5f), new Idea("Move", new Point(0, 150)),
				new Idea("Wait", 2000), new Idea("Explode", null));
	}

	private void addEnemyTemplate(int type, String name, int[][] grid, int points,
			int shields, float speed, boolean locked, Idea... orders) {
		// The template sits at the origin with no start delay; getCopyOfEnemy reads its atoms,
		// points, shields, speed, brain and lock flags.
		Enemy e = new Enemy(0, 0, 0, this, type, false, locked);
		e.setRep(makeRepArray(grid));
		e.points = points;
		e.shields = shields;
		e.speed = speed;
		Brain b = new Brain();
		b.enemyType = type;
		for (Idea i : orders)
			b.addOrder(i);
		e.setBrain(b);
		enemyTemplates.put(type, e);
		enemyTypes.put(name, type);
	}

	/**
	 * Aallot: vihollistyypit, jäsenten siirtymät edellisestä, 1-pohjaiset vanhemmat,
	 * tasoväli, määrät ja jakaja, jonka jaollisilla tasoilla aalto jätetään pois.
	 * Lapsi toistaa vanhempansa käskyt, joten se lähtee vanhempansa yläpuolelta.
	 */
	private void createWaves() {
		waves.add(new Wave(new int[] { 0, 0, 0 }, new int[] { -20, 40 }, new int[] { -40, 0 },
				new int[] { 0, 1, 1 }, 1, 0, 2, 0.5f, 1000, this, 0));
		waves.add(new Wave(new int[] { 1 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 1,
				0.25f, 1000, this, 1));
		waves.add(new Wave(new int[] { 33, 33 }, new int[] { 60 }, new int[] { 0 },
				new int[] { 0, 0 }, 1, 0, 1, 0.5f, 1000, this, 2));
		// The 2 just before this is the divisor: startLevel skips the Runner wave whenever level %
		// 2 == 0, so it appears on levels 1, 3, 5 and so on, while the 1000 of most waves skips
		// them only on multiples of 1000.
		waves.add(new Wave(new int[] { 5, 5, 5 }, new int[] { -15, 30 }, new int[] { -40, 0 },
				new int[] { 0, 1, 1 }, 1, 0, 1, 0f, 2, this, 3));
		waves.add(new Wave(new int[] { 2 }, new int[0], new int[0], new int[] { 0 }, 2, 0, 1,
				0.3f, 1000, this, 4));
		waves.add(new Wave(new int[] { 4, 4 }, new int[] { 30 }, new int[] { -40 },
				new int[] { 0, 1 }, 2, 0, 1, 0.3f, 3, this, 5));
		waves.add(new Wave(new int[] { 3 }, new int[0], new int[0], new int[] { 0 }, 3, 0, 0,
				0.5f, 1000, this, 6));
		waves.add(new Wave(new int[] { 6 }, new int[0], new int[0], new int[] { 0 }, 4, 0, 1,
				0f, 1000, this, 7));
	}

	/** Rivien atomit, keskitettynä keskipisteen ympärille. */
	private ArrayList<Atom> makeRep(int[][] grid) {
		// Every offset is shifted left by half the width and up by half the height, with integer
		// division: a 5-wide, 4-tall grid shifts by 2 and 2.
		ArrayList<Atom> palautus = new Bullet().makeRepresentation(grid);
		for (Atom a : palautus) {
			a.setX(a.getX() - grid[0].length / 2);
			a.setY(a.getY() - grid.length / 2);
		}
		return palautus;
	}

	private Atom[][] makeRepArray(int[][] grid) {
		// Wraps the atoms as the single row of a two-dimensional array, the shape that setRep and
		// Bullet take.
		return new Atom[][] { makeRep(grid).toArray(new Atom[0]) };
	}

	private void createPlayer(int x, boolean twoPlayer, StellarLocation location) {
		ArrayList<ArrayList<Atom>> reps = new ArrayList<ArrayList<Atom>>();
		reps.add(makeRep(twoPlayer ? PLAYER2 : PLAYER1));
		// Players start 40 pixels above the bottom, at y = 560 on a 600 field.
		Player p = new Player(x, ysize - 40, this, reps, twoPlayer);
		p.setLocation(location);
		p.setWeapon(1, new Weapon(p, this, new Bullet("Bullet1", true, false, 300, 5f,
				makeRepArray(SHOT), p), -1, 4, true));
		p.setWeapon(2, new Weapon(p, this, new Bullet("Bullet2", true, false, 1500, 4f,
				makeRepArray(POWERSHOT), p), p.getShot2Amount(), 2, false));
		// canHaveDrone is read only here, so it takes effect only if it is set before the players
		// exist, which in the constructor means during the achievement checks.
		if (canHaveDrone) {
			Bullet drone = new Bullet("Drone", new Point(x, ysize), p);
			// Nine atoms fill a 3 by 3 block around the middle: i % 3 - 1 and i / 3 - 1 give
			// offsets from -1 to 1, e.g. i = 5 gives (1, 0).
			for (int i = 0; i < 9; i++)
				drone.rep[0][i] = new Atom(i % 3 - 1, i / 3 - 1, 6);
			drone.deadlyToEnemies = true;
			drone.shields = 1000;
			p.setDrone(drone);
			// Added straight to bullets rather than to additions, since no tick is iterating the
			// list during construction.
			bullets.add(drone);
		}
		players.add(p);
	}

	/**
	 * Tason alussa jokainen aalto, jonka jakaja ei jaa tasoa, täyttää vihollisensa.
	 */
	private void startLevel() {
		// levelNotClear, once set during the level, makes endLevel start the same level again.
		firstPassOnly = true;
		levelNotClear = false;
		// Main shows its opening messages while Sys.getTime is within 3000 of this value.
		levelStartTime = Sys.getTime();
		for (int i = 0; i < waves.size(); i++) {
			Wave w = waves.get(i);
			// Each wave gets a start delay of 2000 per place in the list, so the fourth wave waits
			// 6000; enemies already in the list are kept.
			if (level % w.skipLevelsDivisable != 0) {
				w.populateEnemies(level, i * 2000);
				enemies.addAll(w.enemies);
			}
		}
	}

	/**
	 * Mitalit, Special-pelissä paikan skenaarion voitto, seuraava taso (sama taso
	 * uudelleen, jos joku vihollinen pakeni) ja sen saavutukset.
	 */
	private void endLevel() {
		for (Player p : players)
			p.checkForMedals(mode);
		// A Special scenario counts as won only when the level ends clear, and its name comes from
		// player 1's location.
		if (mode == "Special" && !levelNotClear)
			universe.setWonScenario(players.get(0).getLocation().getNimi());
		// With levelNotClear set, the level number stays and the same level is populated again.
		if (!levelNotClear)
			level++;
		newAchievements = gamestate.checkForAchievements();
		startLevel();
	}

	/** Yksi tikki. */
	public void update() {
		// While paused, nothing moves, is removed or collides.
		if (paused)
			return;
		// canHaveMissiles is copied into every player at the start of every tick, so setting it on
		// the model takes effect on the next update.
		for (Player p : players) {
			p.hasMissiles = canHaveMissiles;
			p.Live();
		}
		for (Enemy e : enemies)
			e.Live();
		for (Bullet b : bullets)
			b.Live();

		// Enemies marked about to be destroyed, whether during Live or in the previous tick's
		// collisions, become Destroyed here with their explosion due 400 Sys.getTime units later.
		for (Enemy e : enemies) {
			if (e.state == "About to be destroyed") {
				e.state = "Destroyed";
				e.lastTime = Sys.getTime();
				e.explosionTime = e.lastTime + 400;
				if (e.middleShot)
					middleShots++;
			}
		}
		for (Player p : players)
			if (p.state == "About to be destroyed")
				p.state = "Destroyed";
		// Dead entities are removed before the collisions, so nothing removed this tick can still
		// be hit.
		enemies.removeIf(e -> !e.isAlive());
		bullets.removeIf(b -> !b.isAlive());

		// Each enemy is tested against every player and every bullet deadly to enemies, and each
		// bullet deadly to the player against every player; collide stops at the first atom that
		// hits, so a pair collides at most once per tick.
		for (Enemy e : enemies) {
			for (Player p : players)
				collide(p, e);
			for (Bullet b : bullets)
				if (b.deadlyToEnemies)
					collide(b, e);
		}
		for (Bullet b : bullets)
			if (b.deadlyToPlayer)
				for (Player p : players)
					collide(b, p);

		// Bullets queued during this tick join only now, so they first move and collide on the
		// next tick.
		bullets.addAll(additions);
		additions.clear();
		// Residue cools by 20 per tick and is removed at 0 or below: an atom at 100 is gone after
		// 5 ticks.
		for (Iterator<Atom> i = residue.iterator(); i.hasNext();) {
			Atom a = i.next();
			a.temperature -= 20;
			if (a.temperature <= 0)
				i.remove();
		}
		// An empty enemy list ends the level at once, including right after the list has been
		// cleared.
		if (enemies.isEmpty())
			endLevel();
	}

	/**
	 * Osuuko jokin hitterin atomi kohteeseen. Osuttu saa tiedon ensin; pelaajan puoli
	 * saa pisteet vihollisesta, jonka kilvet se tyhjensi.
	 */
	private void collide(Entity hitter, Entity hit) {
		if (!hitter.checkCollisions || !hit.checkCollisions || !hitter.isAlive()
				|| !hit.isAlive())
			return;
		for (Atom a : hitter.getRep()) {
			// An atom's field position is its offset plus the hitter's middle; the hit entity
			// decides whether that point lies on it.
			if (hit.didItHit(a.x_coord + hitter.middle.x, a.y_coord + hitter.middle.y)) {
				int before = hit.shields;
				hit.youWereHit(hitter, true);
				hitter.youWereHit(hit, false);
				// Points are given only when this hit takes shields from above 0 to 0 or below,
				// e.g. 300 to 0; an enemy already at 0 gives nothing. For a bullet, the score goes
				// to the entity returned by getOriginator.
				if (hit instanceof Enemy && before > 0 && hit.shields <= 0) {
					Entity p = hitter instanceof Player ? hitter : ((Bullet) hitter).getOriginator();
					((Player) p).AddScore(((Enemy) hit).getPoints());
				}
				return;
			}
		}
	}

	/**
	 * Vihollisen laukaus: 1 suoraan alas, 63452 laser, 63352 kohti pelaajaa 1.
	 */
	public void addEnemyBullet(double x, double y, int code, Enemy e) {
		Bullet b;
		// A laser aims at the bottom edge straight below x; the other shots get the enemy shot
		// shape, 200 shields and speed 3.
		if (code == 63452)
			b = new Bullet("Enemy Laser", new Point((int) x, ysize), e);
		else {
			// A plain shot aims one pixel below its start, so it travels straight down; 63352 aims
			// at player 1's middle.
			Point target = code == 63352 ? players.get(0).middle : new Point((int) x, (int) y + 1);
			b = new Bullet("Enemy Shot", target, e);
			b.rep = makeRepArray(ENEMY_SHOT);
			b.shields = 200;
			b.speed = 3;
		}
		b.deadlyToPlayer = true;
		// Queued in additions, so the shot joins bullets after the current tick's collisions.
		additions.add(b);
	}

	/**
	 * Laukaisee ohjuksen enintään n:ään lukittuun viholliseen; palauttaa käytetyt
	 * taistelukärjet tuhannesosina.
	 */
	public int createMissile(Player p, int n) {
		int palautus = 0;
		for (Enemy e : enemies) {
			// Only full locks of exactly 100 qualify; each missile resets its target's lock to 0
			// and adds 1000, so n = 2 with three full locks fires two missiles and returns 2000.
			if (palautus < n * 1000 && e.getTargeted() == 100) {
				additions.add(new Missile(p, e, this));
				e.beingTargeted(0);
				palautus += 1000;
			}
		}
		return palautus;
	}

	/** Elossa oleva, tuhoutumaton vihollinen ruudulla, tai null. */
	public Entity pickTarget(Player p) {
		// The first qualifying enemy in list order is chosen; enemies off the field, such as ones
		// still above its top edge, are skipped.
		for (Enemy e : enemies)
			if (e.isAlive() && e.state != "Destroyed" && e.middle.x >= 0
					&& e.middle.x < xsize && e.middle.y >= 0 && e.middle.y < ysize)
				return e;
		return null;
	}

	public void AddToAdditions(Bullet b) {
		additions.add(b);
	}

	public void addToResidue(Atom a) {
		residue.add(a);
	}

	/** Räjähdyksen ääni. */
	public void playMusic() {
		try {
			// The sound is loaded on the first call only; if loading fails, the error is printed,
			// boom stays null and the next call tries again.
			if (boom == null)
				boom = new Sound(Model.class.getResource("boom.wav"));
			boom.play();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	/** Pysäyttää tai jatkaa peliä: jokainen entity tietää taukonsa, ja tikit seisovat. */
	public void togglePause() {
		paused = !paused;
		for (Entity e : players)
			e.togglePause();
		for (Entity e : enemies)
			e.togglePause();
		for (Entity e : bullets)
			e.togglePause();
	}

	public boolean isEnemyAvailable(int type) {
		// Unknown types count as unavailable, just like locked ones.
		return enemyTemplates.containsKey(type) && !enemyTemplates.get(type).isLocked;
	}

	public void unLockEnemy(int type) {
		enemyTemplates.get(type).isLocked = false;
	}

	public void unLockEnemyType(String name) {
		unLockEnemy(enemyTypes.get(name));
	}

	/** Uusi vihollinen mallin mukaan: omat atomit, kopio aivoista. */
	public Enemy getCopyOfEnemy(int type, int x, int y, int timer) {
		Enemy t = enemyTemplates.get(type);
		// The copy keeps the template's noDefaultWave and lock flags and its stats; timer is
		// passed through as the copy's start delay.
		Enemy e = new Enemy(x, y, timer, this, type, t.noDefaultWave, t.isLocked);
		Atom[][] rep = new Atom[1][t.getRep().length];
		// Each copy gets new atoms, so changes to one enemy's atom positions reach neither the
		// template nor other copies; the colour arrays stay shared with the template.
		for (int i = 0; i < rep[0].length; i++) {
			Atom a = t.getRep()[i];
			rep[0][i] = new Atom(a.x_coord, a.y_coord, a.material, a.getColor());
		}
		e.setRep(rep);
		e.points = t.points;
		e.shields = t.shields;
		e.speed = t.speed;
		e.setBrain(t.getBrain().copyMe());
		e.setDestinationToMiddle();
		return e;
	}

	/** Piirrettävät entityt: pelaajat, viholliset ja laukaukset. */
	public ArrayList<Entity> getDrawables() {
		ArrayList<Entity> palautus = new ArrayList<Entity>();
		palautus.addAll(players);
		palautus.addAll(enemies);
		palautus.addAll(bullets);
		// A new list on each call, holding only entities that are alive and marked willBeDrawn.
		palautus.removeIf(e -> !e.willBeDrawn || !e.isAlive());
		return palautus;
	}

	public ArrayList<Atom> getResidue() {
		return residue;
	}

	public Player getPlayer(int n) {
		// Players are numbered from 1; any number past the player count gives null, which Main
		// relies on for player 2 in one-player modes.
		return n <= players.size() ? players.get(n - 1) : null;
	}

	public ArrayList<Enemy> getEnemies() {
		return enemies;
	}

	public int getXsize() {
		return xsize;
	}

	public int getYsize() {
		return ysize;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public int getLevel() {
		return level;
	}

	public long getLevelStartTime() {
		return levelStartTime;
	}

	public int getNumberOfMiddleShotsInPlay() {
		return middleShots;
	}

	public ArrayList<String> getNewAchievements() {
		return newAchievements;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
