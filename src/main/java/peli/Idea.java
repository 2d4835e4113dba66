package peli;

/**
 * Yksi aivojen käsky: tyyppi (aina literaali, koska tyyppejä verrataan ==:lla) ja arvo,
 * esimerkiksi Point, Integer-aika tai Float-nopeus.
 */
public class Idea {
	String type;
	Object value;

	/** Tyhjä käsky on "Random", jotta aivojen satunnaissilmukat valitsevat käskyn. */
	Idea() {
		this("Random", null);
	}

	Idea(String type, Object value) {
		this.type = type;
		this.value = value;
	}

	public Idea copyMe() {
		// A shallow copy: the value, such as a Point, is shared.
		return new Idea(type, value);
	}
}
