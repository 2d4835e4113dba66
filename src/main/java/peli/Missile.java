package peli;

import java.awt.Point;

/**
 * Ohjus, joka hakeutuu kohti kohdettaan.
 */
public class Missile extends Bullet {
	private Entity target;
	private Player owner;
	private Model world;
	private int tick;

	Missile() {
	}

	/**
	 * Luo pelaajan p ampuman ohjuksen kohti kohdetta e.
	 */
	Missile(Player p, Entity e, Model m) {
		System.out.println("Luodaan ohjusta!");
		type = "Missile1";
		shields = 4000;
		if (p.type.matches("Player2"))
			type = "Missile2";
		owner = p;
		originator = p;
		target = e;
		world = m;
		deadlyToEnemies = true;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = true;
		middle = new Point(p.middle.x, p.middle.y);
		state = "Moving";
		speed = 2;
		tick = 0;
		// Suunta kohteeseen.
		xVector = target.middle.x - middle.x;
		yVector = target.middle.y - middle.y;
		xx = middle.x;
		yy = middle.y;
		length = (float) Math.sqrt((xVector * xVector + yVector * yVector));
		if (length == 0)
			length = 0.0001f;
		xUnitVector = (xVector / length);

		yUnitVector = (yVector / length);

		rep = new Atom[1][1];
		rep[0][0] = new Atom(0f, 0f, 4);
		rep[0][0].sparkle = true;

	}

	public Entity getTarget() {
		return target;
	}

	/**
	 * Ohjaa ohjusta kohti kohdettaan.
	 */
	@Override
	public void Live() {
		// A dead missile gives an enemy target back (any target but its owner is an Enemy). A
		// destroyed target lowers its targeted count, and a live one is released.
		if (!isAlive() && target != originator) {
			if (!target.isAlive())
				((Enemy) target).beingTargeted(-1);
			else
				((Enemy) target).releaseTarget();
		}
		tick++;
		// lyhyt hännän sytytys
		if (tick > 1) {
			world.addToResidue(new Atom(middle.x, middle.y, 7, 0f, 0f, 1000));
			tick = 0;
		}
		// Picks a new target when there is none, when the target is the owner or destroyed, or
		// when the missile has stalled. extraMissile goes up when the missile falls back to its
		// owner and down when it leaves the owner for a new pick, so it counts each missile once.
		if (target == null || target == owner || target.state == "Destroyed"
				|| (xUnitVector == 0f && yUnitVector == 0f)) {
			if (target == owner)
				owner.extraMissile--;
			target = world.pickTarget(owner);
		}
		if (target == null) {
			target = owner;
			owner.extraMissile++;
		}
		// update target direction if a target exists
		if (target != null) {
			xVector = target.middle.x - middle.x;
			yVector = target.middle.y - middle.y;
		}
		length = (float) Math.sqrt((xVector * xVector + yVector * yVector));
		// Prevents division by zero when the missile sits on its target.
		if (length == 0)
			length = 0.0001f;
		float xUnit = xVector / length;
		float yUnit = yVector / length;
		// Half of the new direction is added each tick, so the missile turns gradually. Each axis
		// is clamped to plus or minus speed, so with speed 2 a diagonal step is about 2.83.
		xUnitVector += xUnit / 2;
		yUnitVector += yUnit / 2;
		// Liikutetaan laukausta
		if (xUnitVector > speed)
			xUnitVector = speed;
		if (yUnitVector > speed)
			yUnitVector = speed;
		if (xUnitVector < -speed)
			xUnitVector = -speed;
		if (yUnitVector < -speed)
			yUnitVector = -speed;

		xx = xx + xUnitVector;
		yy = yy + yUnitVector;
		middle.setLocation(xx, yy);
	}
}
