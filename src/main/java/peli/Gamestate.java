/*
 * Gamestate tracks achievements whose threshold conditions are checked against a map of values
 * pulled from the running game. checkForAchievements refreshes that map from the world and
 * universe, marks each unmet achievement whose conditions now all hold, applies its unlock to the
 * world, and writes the achievement list to the file named nimi when anything changed.
 * checkAllreadyAchievedAchievements reapplies the unlocks of entries that are already achieved,
 * such as a list passed to setAchievements. world and universe must be set, through the second
 * constructor or setWorldAndMaailma, before any of these run, since they are dereferenced.
 */
package peli;

import campaign.Universe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Luokka joka vastaa pelin edistymisen tallentamisesta kovalevyelle
 */
public class Gamestate implements Serializable {

	private static final long serialVersionUID = 2283288071025319715L;
	private ArrayList<Achievement> achievements;
	private HashMap<String, Float> globalStatistics;
	private HashMap<String, Float> globalThresholds;
	private HashMap<String, Float> conditions;
	Model world;
	Universe universe;
	private String nimi;
	private ObjectOutputStream obj_out;

	/**
	 * This constructor sets the save file name but leaves world and universe null, so
	 * setWorldAndMaailma must come before conditions are checked.
	 */
	Gamestate(String nimi) {
		achievements = new ArrayList<Achievement>();
		prepareConditions();
		prepareAchievements();
		prepareStatistics();
		this.nimi = nimi;
	}

	public void setAchievements(ArrayList<Achievement> a) {
		achievements = a;
	}

	Gamestate(Model world, Universe maailma) {
		this.world = world;
		universe = maailma;
		achievements = new ArrayList<Achievement>();
		prepareConditions();
		prepareAchievements();
		prepareStatistics();
	}

	private void prepareStatistics() {
		globalStatistics = new HashMap<String, Float>();
		globalThresholds = new HashMap<String, Float>();
		globalStatistics.put("Destroyed Enemies", 0.0f);
		globalStatistics.put("Accuracy", 0.0f);
		globalStatistics.put("Level reached", 0.0f);

	}

	/**
	 * Päivittää ehtojen arvot pelin tilasta.
	 */
	public void updateConditions() {
		// Only the keys written here change; any other condition keeps its prepared value or
		// whatever setCondition stored.
		conditions.put("Level", (float) world.getLevel());
		conditions.put("Bullseyes in one game", (float) world
				.getNumberOfMiddleShotsInPlay());
		// The won scenario's name becomes a condition with value 1, so an achievement needing that
		// name at threshold 1, like "Scenario 1", passes once that scenario is won.
		if (universe.getWonScenario() != "")
			conditions.put(universe.getWonScenario(), 1f);
		if (world.getPlayer(1) != null)
			conditions.put("Accrued Powershots", (float) world.getPlayer(1)
					.getShot2Amount());

	}

	/**
	 * setCondition only updates keys that already exist, so these are the keys it can change;
	 * updateConditions may still add new ones, such as a won scenario name.
	 */
	private void prepareConditions() {
		conditions = new HashMap<String, Float>();
		conditions.put("Start up", 1f);
		conditions.put("Bullseyes in one game", 0f);
		conditions.put("Level", 0f);
		conditions.put("Scenario 1", 0f);
		conditions.put("Accrued Powershots", 0f);
		conditions.put("Total Accuracy", 0f);
	}

	/**
	 * An achievement is added only if none with the same nimi is present, so calling this again on
	 * a loaded list adds just the missing entries.
	 */
	public void prepareAchievements() {
		HashMap<String, Float> b = new HashMap<String, Float>();
		b.put("Start up", 1f);
		Achievement startGame = new Achievement("Start the Game",
				"Enemy 1 Unlocked!", "Unlocks enemy 1", b, "Unlock enemy", 1);
		if (!achievementExists(startGame))
			achievements.add(startGame);
		b.put("Bullseyes in one game", 20f);
		Achievement bullseyes = new Achievement("20 Bullseyes in one game",
				"Missiles Unlocked!", "Unlocks Missiles", b, "Unlock weapon",
				"Missile");
		if (!achievementExists(bullseyes))
			achievements.add(bullseyes);
		b.clear();
		b.put("Level", 2f);

		Achievement reachLevel2 = new Achievement("Reach level 2",
				"Nothing happened!", "Nothing happens!", b, "Unlock nothing",
				null);
		if (!achievementExists(reachLevel2))
			achievements.add(reachLevel2);
		b.clear();
		b.put("Scenario 1", 1f);

		Achievement scenario1 = new Achievement("Complete Scenario 1",
				"Drone unlocked!", "Unlocks Drone Weapon", b, "Unlock weapon",
				"Drone");
		if (!achievementExists(scenario1))
			achievements.add(scenario1);

	}

	/**
	 * Achievements are matched by nimi alone; their conditions and state are not compared.
	 */
	private boolean achievementExists(Achievement ach) {
		for (Achievement a : achievements)
			if (a.nimi.equals(ach.nimi))
				return true;
		return false;
	}

	/**
	 * cond = condition jonka arvoa halutaan muuttaa f = uusi arvo palauttaa
	 * true, jos onnistui ja false jos ei löytynyt condition
	 */
	public boolean setCondition(String cond, float f) {
		if (conditions.containsKey(cond)) {
			conditions.put(cond, f);
			return true;
		} else
			return false;
	}

	public void checkAllreadyAchievedAchievements() {
		for (Achievement a : achievements) {
			// varmistetaan jotta esim. viholliset pysyy auki edelleen..
			if (a.achieved)
				makeProperChanges(a);
		}
	}

	/**
	 * Returns the names newly achieved by this call, in list order, or an empty list when nothing
	 * changed.
	 */
	public ArrayList<String> checkForAchievements() {
		updateConditions();
		ArrayList<String> palautus = new ArrayList<String>();
		boolean wasAnythingChanged = false;
		for (Achievement a : achievements) {
			if (!a.achieved) {
				// kaikki ehdot täytetty: tehdään achievementin muutokset
				if (checkConditions(a)) {
					makeProperChanges(a);

					a.achieved = true;
					wasAnythingChanged = true;
					palautus.add(a.nimi);
				}
			}
		}
		if (wasAnythingChanged)
			save();
		return palautus;
	}

	/**
	 * typeOfChange selects the change, and valueOfChange is cast to Integer for "Unlock enemy" and
	 * to String for the other types, so a value of another type throws ClassCastException. "Unlock
	 * option" changes nothing.
	 */
	private void makeProperChanges(Achievement a) {
		if (a.typeOfChange.equals("Unlock enemy"))
			world.unLockEnemy((Integer) a.valueOfChange);
		if (a.typeOfChange.equals("Unlock enemy type"))
			world.unLockEnemyType((String) a.valueOfChange);
		if (a.typeOfChange.equals("Unlock weapon")) {
			if (((String) a.valueOfChange).contains("Missile")) {
				world.canHaveMissiles = true;
			}
			if (((String) a.valueOfChange).contains("Drone")) {
				world.canHaveDrone = true;
			}

		}
		if (a.typeOfChange.equals("Unlock option")) {

		}
	}

	/**
	 * Only the achievement list is written, and it replaces the whole file. Errors are printed,
	 * not thrown, and the file is closed either way.
	 */
	private void save() {
		try (FileOutputStream f_out = new FileOutputStream(nimi)) {
			obj_out = new ObjectOutputStream(f_out);
			obj_out.writeObject(achievements);
			obj_out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * True jos achievement on achieved. Ei luo uutta achievementtia olemassa
	 * jos ei löydy, vaan palauttaa false.
	 * 
	 * @param string
	 * @return
	 */
	public boolean checkAchievement(String string) {

		for (Achievement a : achievements) {
			if (a.nimi.equals(string)) {
				return a.achieved;
			}
		}
		return false;
	}

	/**
	 * Palauttaa true jos kaikki annetut conditionit täyttyvät
	 * 
	 * @param a
	 * @return
	 */
	private boolean checkConditions(Achievement a) {

		// Every condition key must be present and at or above its threshold: a Level of 2 meets a
		// threshold of 2, while 1 does not. An achievement with no conditions always passes.
		for (String s : a.conditions.keySet()) {
			if (!(conditions.containsKey(s)
					&& Float.compare(conditions.get(s), a.conditions.get(s)) >= 0))
				return false;
		}
		return true;

	}

	public ArrayList<Achievement> getAchievements() {
		return achievements;
	}

	public void setWorldAndMaailma(Model world, Universe maailma) {
		this.world = world;
		universe = maailma;
	}

}
