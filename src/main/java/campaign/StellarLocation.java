/*
 * Holds a location's name, set once and read through getNimi.
 */
package campaign;

/**
 * Nimetty paikka, jossa pelataan.
 */
public class StellarLocation {
	private String nimi;

	public StellarLocation(String nimi) {
		this.nimi = nimi;
	}

	public String getNimi() {
		return nimi;
	}
}
