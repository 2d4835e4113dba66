/*
 * A player-controlled ship runs frame by frame. The setters raise one-tick flags, and Live
 * consumes them each frame: it handles the death states, incident timers and missile target locks,
 * turns the direction flags into velocity, calls Chargings and then chargeBattery, moves the ship
 * and wraps it around the world edges. Chargings splits a fixed power budget, so shields regain 7
 * minus the thruster level and both weapon charge levels. At the end of a level, checkForMedals
 * awards medals from the hit ratio and resets the counters. AddMedal keeps identical medals
 * adjacent so getMedalsDigest can count them in runs.
 */
package peli;

import campaign.StellarLocation;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Player extends Entity{
	
	/**
	 * The direction flags are cleared at the end of every Live call, and shot and shot2 in
	 * chargeBattery, so held input must be set again every tick.
	 */
	private boolean left, right, up, down, shot, shot2;

	private float amountOfFuel;
	boolean hasMissiles;
	public String endOfLevelText;

	protected boolean fire;
	protected int batteries;
	private Entity drone;
	private ArrayList<Incident> incidents;
	private ArrayList<String> medals;
	private ArrayList<String> newMedals;
	private String medalString;
	/**
	 * Counted in thousandths: every 1000 is one missile, so the starting 5000 is five missiles;
	 * chargeBattery adds one per tick while hasMissiles is set.
	 */
	private int numberOfWarheads;
	private int targettingSpeed;
	public  int bulletSpeedFactor;
	private Weapon firstWeapon;
	private Weapon secondWeapon;
	int howManyFired;
	int howManyHits;
	private int shot2amount;
	private int thrusterRecharge;
	private int weaponRecharge;
	private boolean weaponCharge;
	private boolean thrusterCharge;
	private int shieldRecharge;
	private boolean tacticalDisplay;
	private StellarLocation location;
	private int score;
	private int ticks;
	private boolean missile;
	/**
	 * Added to the lock limit numberOfWarheads/1000 in Live.
	 */
	public int extraMissile;
	int acquiredTargets;
	public int incidentTimer;
	
private boolean start = true;
	private Incident shieldsLow;
	private Incident enemiesLow;
	
	public void setWeapon(int n, Weapon w){
		if (n == 1) firstWeapon = w;
		if (n == 2) secondWeapon = w;
	}
	public void setDrone(Entity d){
		drone = d;
	}

	
	private int shot1type=2;
	private int shot2type=3;
	
	private ArrayList<Integer> shots;
	
	/**
	 * The starting speed is replaced by Chargings on the first tick; thrusterRecharge 2 gives
	 * 0.014.
	 */
	public Player(int x, int y, Model model, ArrayList<ArrayList<Atom>> reps, boolean twoPlayer){
		super(reps);
		incidents = new ArrayList<Incident>();
		incidentTimer = 128;
		resetIncidentConditions();
		hasMissiles = false;
		extraMissile = 0;
		amountOfFuel = 350f;
		ticks = 0;
		
		current = 0;
		world = model;
		speed = 0.01f;
		xVector = 0;
		yVector = 0;
		targettingSpeed = 1;
		
		xsize = world.getXsize();
		ysize = world.getYsize();
		zoomlevel = world.getZoomLevel();
		xborder = xsize;
		yborder = ysize;
		
		shot2amount = 50;
		howManyHits = 0;
		howManyFired = 0;
		medals = new ArrayList<String>();
		newMedals = new ArrayList<String>();
		shots = new ArrayList<Integer>();
		shots.add(shot1type);
		medalString = new String();
		bulletSpeedFactor = 10;
		tacticalDisplay = false;
		
		deadlyToPlayer = false;
		deadlyToEnemies = true;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = false;
		missile = false;
		middle = new Point(x, y);
		xx = x;
		yy = y;

		numberOfWarheads = 5000;
		
		if (!twoPlayer) type = "Player1";
		else type = "Player2";
		
		lastTime = Sys.getTime();
		
		fire = true; 
		batteries = 0;
		shields = 6000;
		thrusterCharge = false;
		weaponCharge = false;
	
		down = up = right = left = false;
		
		state = "Playing";
		thrusterRecharge = 2;
		weaponRecharge = 2;
	}
	/**
	 * Each call appends two new Incident objects without removing earlier ones from incidents.
	 */
	private void resetIncidentConditions(){
		shieldsLow = new Incident("Shields Low! ");
		enemiesLow = new Incident("Threat level Low ");
		
		incidents.add(shieldsLow);
		incidents.add(enemiesLow);
		
	}
	public float getAmountOfFuel() {
		return amountOfFuel;
	}
	public void setAmountOfFuel(
			float amountOfFuel) {
		this.amountOfFuel = amountOfFuel;
	}
	  
	public void setRight() {
		right = true;
	}
	
	public boolean getTacticalDisplay(){
		return tacticalDisplay;
	}
	/**
	 * Unlike setTacticalDisplay(false), toggling off here does not release enemy targets.
	 */
	public void flipTacticalDisplay(){
		if (tacticalDisplay) tacticalDisplay = false;
		else  tacticalDisplay = true;
	}
	public void setTacticalDisplay(boolean td){
		tacticalDisplay = td;
		if (!td){
			for (Enemy e : world.getEnemies()){
				e.releaseTarget();
			}
		}
	}
	
	/**
	 * While delta is under 5000, each atom moves by -1, 0 or +1 on each axis, because nextInt(2)
	 * returns 0 or 1. Live returns before it resets lastTime, so delta keeps growing from the last
	 * full tick until the ship is marked dead and the world's state becomes "Game Over".
	 */
	private void disperseAtoms(){
		if (delta < 5000){
			Random r = new Random();
			for(Atom a : rep[current]){
			if(r.nextBoolean()) a.setX(a.getX()+ r.nextInt(2));
			else a.setX(a.getX()-r.nextInt(2));
			if(r.nextBoolean()) a.setY(a.getY()+ r.nextInt(2));
			else a.setY(a.getY()-r.nextInt(2));
			}
		}
		else{
			super.setAlive(false);
			world.setState("Game Over");	
		}
	}
	
	public void Live(){
		// Computed before the alive check, so disperseAtoms sees the time since the last full
		// tick.
		delta = Sys.getTime()-lastTime;
		
		if (!super.isAlive()) return;
		// Fires only from "Playing" and returns for this tick.
		if(shields <= 0 && state == "Playing"){
			state = "About to be destroyed";
			return;
		}
		if(state == "Destroyed"){
			disperseAtoms();
			return;
		}
		checkIncidents();
		
		// Locks go in list order, and only enemies below y 0 are skipped. Each eligible enemy
		// gains targettingSpeed; a lock counts at 100. The first enemy still under 100 ends the
		// pass, so locks build up one at a time. Example: 5000 warheads and extraMissile 0 allow
		// up to 5 locks.
		if (tacticalDisplay && hasMissiles){
			acquiredTargets = 0;
			for (Enemy e : world.getEnemies()){
				if (acquiredTargets < numberOfWarheads/1000+ extraMissile && e.yy > 0 && e.shields <= 4000 && !e.indestructable){
				e.beingTargeted(targettingSpeed);
				if (e.getTargeted() >= 100) acquiredTargets++;
				else break;
				}
			}
		}
		if (isHit){
			isHit = false;
		}
		
		if (missile){
			// createMissile is offered the whole missile count, and whatever it returns is
			// subtracted.
			numberOfWarheads -= world.createMissile(this, numberOfWarheads/1000);
			missile = false;
		}
		// Acceleration is twice the current speed per tick. The ±10 cap is checked before adding,
		// so the velocity can pass it by one step.
		if(left && xVector > -10)  xVector-=speed*2;
		if(right && xVector <  10) xVector+=speed*2;
		if( up   && yVector > -10) yVector-=speed*2;
		if(down && yVector  <  10) yVector+=speed*2;
	
		// Without input, velocity decays by 1.5×speed per tick and snaps to zero within 0.02.
		// Example: at speed 0.014 it drops by 0.021 per tick.
		if (!left && !right){
			if (xVector > 0){
				xVector-= speed*1.5;
				if (xVector < 0.02) xVector = 0;
			}
			if (xVector < 0){
				xVector+= speed*1.5;
				if (xVector > -0.02) xVector = 0;
			}
		}
		if (!up && !down){
			if (yVector > 0){
				yVector-= speed*1.5;
				if (yVector < 0.02) yVector = 0;
			}
			if (yVector < 0){
				yVector+= speed*1.5;
				if (yVector > -0.02) yVector = 0;
			}
		}
		down = false;
		up = false;
		right = false;
		left = false;
  
		// Chargings must run before chargeBattery so that the shield gain uses this tick's power
		// split. The acceleration above already used last tick's speed.
		Chargings();
		chargeBattery();
		super.moveIt();
		
		// Wraps around the edges. Example: with xborder 800, an x of 805 becomes 5; xx shifts with
		// it to stay in step.
		if (middle.getX() >= xborder){ 
				middle.x -= xborder;
				xx -= xborder;
		}
		if (middle.getX() <= 0){ 
			middle.x += xborder;
			xx += xborder;
		}
		if (middle.getY() >= yborder){
				middle.y -= yborder;
				yy -= yborder;
		}
		if (middle.getY() <= 0){ 
			middle.y += yborder;
			yy += yborder;
		}
		// Resetting here makes delta measure a single tick.
		lastTime = Sys.getTime();
	}
	
	private void runStart(){
		if (delta > 500){
			delta = 0;
			lastTime = Sys.getTime();
			if (ticks < 20)	state ="Fading in";
		}
	if (ticks == 20){
		start = false;
		state = "Playing";
			}
	}
	
	/**
	 * Each timer halves per tick down to 1 while its condition holds (128 to 1 in 7 ticks) and
	 * doubles back to 128 otherwise. Exactly 2000 shields or exactly 5 enemies leaves it
	 * unchanged.
	 */
	private void checkIncidents() {
		if (shields < 2000 && shieldsLow.incidentTimer > 1){
			shieldsLow.incidentTimer /= 2;
		}
		else if (shields > 2000 && shieldsLow.incidentTimer < 128){
			shieldsLow.incidentTimer *= 2;
		}
		
		if (world.getEnemies().size() < 5 && enemiesLow.incidentTimer > 1){
			enemiesLow.incidentTimer /= 2;
		}
		else if (world.getEnemies().size() > 5 && enemiesLow.incidentTimer < 128){
			enemiesLow.incidentTimer *= 2;
		}
	}
	public int getShieldRecharge() {
		return shieldRecharge;
	}

	public double getSpeed(){
		return speed;
	}
	public void setShoot(){
		shot = true;
	}
	public int getWeaponRecharge(){
		return weaponRecharge;
	}
	public int thrusterRecharge(){
		return thrusterRecharge;	
	}
	public void addShot2Amount(){
		secondWeapon.addToQuantity(0.5f);
	}
	
	/**
	 * Batteries gain weaponRecharge while at or below 30, so they can end up to weaponRecharge
	 * above 30. howManyFired counts only shots that firstWeapon reports as fired.
	 */
	public void chargeBattery(){
		if (hasMissiles) numberOfWarheads++;
		if (batteries <=30){ batteries += weaponRecharge;}
		if (shot){
			if(firstWeapon.Shoot()) howManyFired++;
			shot = false;
		}
		if (shot2){
			secondWeapon.Shoot();
			shot2 = false;
		}
		// shieldRecharge can be negative. Example: thrusters 3 and both weapons at 3 give 7-9 = -2
		// per tick. Shields are capped at 6000.
		shields+= shieldRecharge;
		if (shields > 6000) shields = 6000;
		// When shields near zero, thrusters drop to the lowest level, which frees power for
		// shields on the next Chargings; shields are held at 1.
		if (shields <= 2 && thrusterRecharge > 1){
			thrusterRecharge =1;
			shields =1;
		}
	}
	public int getBatteries(){
		return batteries;
	}
	public int getShields(){
		return shields;
	}
	
	public void emptyBatteries(){
		batteries = 0;
	}

	public void setUp(){
		up = true;
	}
	
	public void setShoot2(){
		shot2 = true;
	}
	
	public void setDown(){
		down = true;
	}
	
	public void setLeft(){
		left = true;
	}
	
	public int getShot2Amount(){
		// The second weapon keeps the count; before it is set, this is its starting amount.
		return secondWeapon == null ? shot2amount : (int) secondWeapon.getQuantity();
	}
	
	/**
	 * Each adjustThrusterCharge request cycles thrusterRecharge 1→2→3→1. Both requests are
	 * consumed here, once per tick.
	 */
	public void Chargings(){
		if (weaponCharge){
		firstWeapon.updateCurrentChargeLevel(1);
		secondWeapon.updateCurrentChargeLevel(1);
		}
		if (thrusterCharge){
			thrusterRecharge++;
		}
		if (thrusterRecharge > 3) thrusterRecharge =1;
		shieldRecharge = 7  - (thrusterRecharge + firstWeapon.getCurrentChargeLevel() +secondWeapon.getCurrentChargeLevel());
		thrusterCharge = false;
		weaponCharge = false;
		if (thrusterRecharge == 1) speed = 0.006f;
		if (thrusterRecharge == 2) speed =  0.014f;
		if (thrusterRecharge == 3) speed =  0.03f;
		// Dash doubles the speed for 2 points of shield gain per tick.
		if (dash){
		 speed *= 2;
		 shieldRecharge -= 2;
		}
	}
	public void adjustWeaponCharge(){
			weaponCharge = true;
	}
	
	public void adjustThrusterCharge(){
			thrusterCharge = true;
	}
	
	public int getThrusterRecharge(){
		return thrusterRecharge;
	}
	
	public int getScore(){
		return score;
	}
	public void AddScore(int points){
		score +=points;
	}
	/**
	 * Compares with ==, so only the same String instance counts, as with the literals used
	 * throughout this class.
	 */
	public int howManyMedals(String m){
		int palautus = 0;
		for (String s : medals){
			if (s == m) palautus++;
		}
		return palautus;
	}
	/**
	 * Awesome needs a hit ratio from 0.9 to 1; for example, 9 hits from 10 shots gives 0.9.
	 * Impossible needs over 1, which is possible because hits are counted apart from shots fired.
	 * Exactly five copies of one medal are merged into its Consistent form, which also upgrades
	 * the second weapon. The counters and medalString are reset only in Game and twoPlayer modes.
	 */
	public void checkForMedals(String mode){
		endOfLevelText = new String();
		
		newMedals.clear();
		if (mode == "Game" || mode =="twoPlayer"){
		if (howManyFired > 0){
			if ((float)howManyHits/howManyFired >= 0.9f && (float)howManyHits/howManyFired <= 1){
				AddMedal("Awesome Accuracy!");
				firstWeapon.upgradeWeapon("Speed", 500);
			}
			if ((float)howManyHits/howManyFired > 1){
				AddMedal("Impossible Accuracy!");
				firstWeapon.upgradeWeapon("Power", 500);
			}
		}
		if(world.firstPassOnly){
			AddMedal("Quick Trigger Finger");
			firstWeapon.upgradeWeapon("Quantity", 1);
		}
		if (howManyMedals("Awesome Accuracy!") == 5){
			while (medals.remove("Awesome Accuracy!")){
				medals.remove("Awesome Accuracy!");
			}
			while (newMedals.remove("Awesome Accuracy!")){
				newMedals.remove("Awesome Accuracy!");
			}
			AddMedal("Consistent Awesome Accuracy!");
			secondWeapon.upgradeWeapon("Speed", 500);
		}
			if (howManyMedals("Impossible Accuracy!") == 5){
				while (medals.remove("Impossible Accuracy!")){
					medals.remove("Impossible Accuracy!");
				}
				while (newMedals.remove("Impossible Accuracy!")){
					newMedals.remove("Impossible Accuracy!");
				}
				AddMedal("Consistent Impossible Accuracy!");
				secondWeapon.upgradeWeapon("Power", 500);
			}
			if (howManyMedals("Quick Trigger Finger") == 5){
				while (medals.remove("Quick Trigger Finger")){
					medals.remove("Quick Trigger Finger");
				}
				while (newMedals.remove("Quick Trigger Finger")){
					newMedals.remove("Quick Trigger Finger");
				}
				AddMedal("Consistent Quick Trigger Finger");
				secondWeapon.upgradeWeapon("Quantity", 1);
			}
			
	medalString = new String();
	for (String s : medals){
		if (s == "Quick Trigger Finger") medalString += "&";
		if (s == "Awesome Accuracy!") medalString += "!";
		if (s == "Bonus Clearance") medalString += "#";
		if (s == "Impossible Accuracy!") medalString += "$";
		if (s == "Consistent Awesome Accuracy!") medalString += "+!";
		if (s == "Consistent Impossible Accuracy!") medalString += "+$";
		if (s == "Consistent Quick Trigger Finger") medalString += "+&";
	}
	howManyHits = 0;
	howManyFired = 0;
		}
	// "Special" mode needs location to be set first.
	if (mode == "Special") AddMedal(location.getNimi());
	
	if (newMedals.size() == 1) endOfLevelText += "Congratulations, you have won a new medal!";
	if (newMedals.size() > 1) endOfLevelText += "Congratulations, you have won new medals!";
	}
	/**
	 * Inserts before the first equal entry, so identical medals stay adjacent; the medal is also
	 * logged in newMedals for this level only.
	 */
	private void AddMedal(String string) {
		newMedals.add(string);
		int k;
		if (!medals.isEmpty()){
		// keep identical medals next to each other
		for (k = 0; k < medals.size(); k++){
			if (medals.get(k) == string){
				medals.add(k,string);
				return;
			}
		}
		}
		medals.add(string);
	}
	public ArrayList<String> getMedals(){
		return medals;
	}
	public String getMedalString(){
		return medalString;
	}
	/**
	 * Run-length summary of the adjacent medals. Example: [A, A, B] gives "A * 2" and then "B".
	 * Runs before the last always show the count, even when it is 1, while the last run drops "*
	 * 1".
	 */
	public ArrayList<String> getMedalsDigest(){
		ArrayList<String> palautus = new ArrayList<String>();
		String pal = new String();
		if (medals.size()>0){
		String medal = medals.get(0);
		int k = 0;
		for (String s : medals){
			if (s == medal) k++; 
			if (s != medal){
				pal = medal +" * " + k;
				palautus.add(pal);
				medal = s;
				k = 1;
			}	
		}
		if (k > 1){
		pal = medal +" * " +  k;
		} else pal = medal;
		palautus.add(pal);
		return palautus;
		}
		return palautus;
	}
	public int getNumberOfWarheads(){
		return numberOfWarheads;
	}
	public ArrayList<String> getNewMedals(){
		return newMedals;
	}
	public void setShootMissile(){
		if (hasMissiles){
			missile = true;
		}
	}
	public String getComponentMake(int i){
		if (i == 1) return "Reynham Industries Thrusters markII";
		if (i == 2) return "Weyland Inc. Twin Cannons";
		if (i == 3) return "Acme All Power Generator";
		if (i == 4) return "Punk Buster Howitzer";
		else return "No component";
	}
	public int getPlayerInt(){
		if (type == "Player1") return 1;
		else return 2;
	}
	public int getTargettingSpeed() {
		return targettingSpeed;
	}
	public void setTargettingSpeed(int targettingSpeed) {
		this.targettingSpeed = targettingSpeed;
	}
	public StellarLocation getLocation() {
		return location;
	}
	public void setLocation(StellarLocation location) {
		this.location = location;
	}



	public String getShieldsInText(){
		// 6000 shields shows as 100.
		return "Shld: " + shields/60;
	}
	
	public String getShot2AmountInText(){
		if (secondWeapon.getQuantity() >1000) return "Powershots: >1k";
		return "Powershots :"+ (int)secondWeapon.getQuantity();
	}
	public String getWeaponRechargeInText(){
		if(firstWeapon.getCurrentChargeLevel() == 1) return "Wpn: Low";
		else if (firstWeapon.getCurrentChargeLevel() == 2) return "Wpn: Med";
		else if (firstWeapon.getCurrentChargeLevel() == 3) return "Wpn: High";
		else return null;
	}
	public String getThrusterRechargeInText(){
		if (thrusterRecharge == 1) return "Spd: Low";
		else if (thrusterRecharge == 2) return "Spd: Med";
		else if (thrusterRecharge == 3) return "Spd: High";
		else return null;
	}
	
	public String getNumberOfWarheadsinText(){
		if (hasMissiles) return  "Msl: " + numberOfWarheads/1000;
		else return "";
	}
	public ArrayList<Incident> getIncidents() {
		return incidents;
	}
	private boolean dash;
	public void setDash(boolean shift) {
		dash = shift;
	}
	public boolean getDash() {
		return dash;
	}
}
