package peli;

/**
 * Hälytys pelaajan näytölle. Teksti näytetään, kun ajastin on alle 128.
 */
public class Incident {
	public String text;
	/**
	 * Counts from 128, so a new alert is hidden until the timer drops.
	 */
	public int incidentTimer = 128;

	Incident(String text) {
		this.text = text;
	}
}
