package peli;

/**
 * Räjähdyksen mitat: kesto millisekunteina ja säde (random * randomFactorial +
 * staticFactorial).
 */
public class Explosion {
	int timeToLive = 3000;
	/**
	 * With random in [0, 1), the radius runs from 5 up to 15.
	 */
	float randomFactorial = 10f;
	float staticFactorial = 5f;
	private float massDampening = 0.98f;

	public float getMassDampening() {
		return massDampening;
	}
}
