package peli;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Saavutus: ehdot, joiden täyttyessä tehdään muutos (typeOfChange, valueOfChange).
 */
public class Achievement implements Serializable {
	/**
	 * Achievement lists are read back from the save file, so changing this id or the fields can
	 * stop old saves loading.
	 */
	private static final long serialVersionUID = 1L;
	String nimi;
	HashMap<String, Float> conditions;
	String typeOfChange;
	Object valueOfChange;
	boolean achieved;

	/** Ehdoista otetaan oma kopio, sillä kutsuja käyttää samaa mappia uudelleen. */
	Achievement(String nimi, String achievedText, String description,
			HashMap<String, Float> conditions, String typeOfChange,
			Object valueOfChange) {
		this.nimi = nimi;
		this.conditions = new HashMap<String, Float>(conditions);
		this.typeOfChange = typeOfChange;
		this.valueOfChange = valueOfChange;
	}
}
