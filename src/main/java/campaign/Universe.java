package campaign;

/**
 * Maailmankaikkeus: muistaa voitetun skenaarion nimen, "" kunnes jokin on voitettu.
 */
public class Universe {
	private String wonScenario = "";

	public String getWonScenario() {
		return wonScenario;
	}

	/**
	 * Model sets this when a Special level ends clear.
	 */
	public void setWonScenario(String wonScenario) {
		this.wonScenario = wonScenario;
	}
}
