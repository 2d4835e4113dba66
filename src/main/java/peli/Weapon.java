package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Weapon extends Component {
	private ArrayList<Bullet> shots;
	private float chargeCapFactorial = 2;
	private int currentChargeLevel = 2;
	private long lastTime;
	private Entity owner;
	private float quantity;

	Weapon( Entity owner,Model w, Bullet b, int quantity , int chargeCap, boolean increasePowerShots) {
		this.owner = owner;
		world = w;
		shots = new ArrayList<Bullet>();
		// bullet direction: straight up
		b.xUnitVector = 0;
		b.yUnitVector = -1;
		b.increasesPowershots = increasePowerShots;
		shots.add(b);
		shots.get(0).type = "Bullet1";
		lastTime = Sys.getTime();
		this.quantity = quantity;
		this.chargeCapFactorial = chargeCap;
	}
	public float getTotalCurrentChargeLevel(){
		return (this.currentChargeLevel*this.chargeCapFactorial);
	}
	public int getCurrentChargeLevel(){
		return this.currentChargeLevel;
	}
	public void updateCurrentChargeLevel(int t){
		this.currentChargeLevel+=t;
		// The level cycles through 1..3, so stepping past 3 wraps to 1 and below 1 wraps to 3.
		if(currentChargeLevel > 3){
			currentChargeLevel = 1;
		}
		if(currentChargeLevel < 1){
			currentChargeLevel = 3;
		}
	}
	
	public void upgradeWeapon(String quality,int value){
		// speed
		if(quality.equals("Speed")){
			for(Bullet b:shots){
				// Integer division: any value below 1000 adds nothing to the speed.
				b.speed+=(value/1000);
			}
		}
		//power
		if(quality.equals("Power")){
			for (Bullet b : shots) {
				b.shields +=value;
			}
		}
		//Size: not implemented
		if(quality.equals("Size")){
		}
		//MultiShot
		if(quality.equals("Quantity")){
			while (value > 0) {
				// Every added shot copies the first bullet, so earlier upgrades carry over.
				shots.add(shots.get(0).copyMe());
				value -= 1;
			}
			// spread the shots symmetrically around the center
			float t = -(shots.size() / 2)-1;
			if (shots.size() % 2 == 0) {
				t += 0.5;
			}
			for (Bullet b : shots) {
				t += 1;
				b.setDestination(b.xx + t, b.yy - 5);
			}
		}
		//Frequency
		if(quality.equals("Frequency")){
			// Integer division: values below 1000 set the cap to zero, and the shot delay then
			// becomes infinite.
			chargeCapFactorial *=(value/1000);
		}
	}

	public float getQuantity() {
		return quantity;
	}
	public void addToQuantity(float add){
		quantity+=add;
	}

	public boolean Shoot() {
		// time limit: How many shoots per second
		if (Sys.getTime() - lastTime > (2000/(this.currentChargeLevel*this.chargeCapFactorial))) {
			lastTime = Sys.getTime();
			return makeShots();
		}
		return false;
	}

	private boolean makeShots() {
		// A quantity of 0 or 0.5 blocks firing; a negative quantity fires without ever being
		// decremented.
		if (quantity != 0 && quantity != 0.5) {
			for (Bullet b : shots) {
				// create a new copies of the shot, so that their position/velocity
				// vectors
				// don't point to one previously created.
				world.AddToAdditions(b.copyMe());
			}
			// ammount of bullets donated to world -1
			if (quantity > 0) {
				quantity -= 1;
			}
			return true;
		} else {
			return false;
		}
	}

	public void targetting() {
	}
}
