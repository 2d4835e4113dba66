/*
 * One coloured cell of an entity: its offset, material, colour, temperature, velocity and a
 * sparkle flag. The colour comes from the material table unless an array is passed in, and Main
 * brightens it by temperature and draws sparkling atoms as circles.
 */
package peli;

/**
 * Yksi entityn värillinen solu. Koordinaatit ovat siirtymiä entityn keskipisteestä.
 */
public class Atom {
	/** Materiaalien värit RGB-lukuina, materiaalin numero indeksinä. */
	private static final int[] VARIT = { 0xFFFFFF, 0x9A9A9A, 0x3C78FF,
			0xFF3C3C, 0xFFE040, 0x3CD050, 0x40E0E0, 0xFF9020, 0xB050FF,
			0xFFFFFF };
	public float x_coord;
	public float y_coord;
	public int material;
	public int temperature;
	public boolean sparkle;
	private float xVector;
	private float yVector;
	/**
	 * The RGB array is kept as passed, not copied, so atoms built from the same array share it.
	 */
	private byte[] color;

	/** Väri tulee materiaalista. */
	Atom(float x, float y, int material) {
		this(x, y, material, colorOf(material));
	}

	Atom(float x, float y, int material, byte[] color) {
		x_coord = x;
		y_coord = y;
		this.material = material;
		this.color = color;
	}

	Atom(float x, float y, int material, float xVector, float yVector,
			int temperature) {
		this(x, y, material);
		this.xVector = xVector;
		this.yVector = yVector;
		this.temperature = temperature;
	}

	private static byte[] colorOf(int material) {
		// Materials past the end of the table wrap around, so material 12 uses entry 2. The shifts
		// keep the top, middle and low byte as red, green and blue.
		int v = VARIT[material % VARIT.length];
		return new byte[] { (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	public float getX() {
		return x_coord;
	}

	public void setX(float x) {
		x_coord = x;
	}

	public float getY() {
		return y_coord;
	}

	public void setY(float y) {
		y_coord = y;
	}

	public float getXVector() {
		return xVector;
	}

	public void setXVector(float xVector) {
		this.xVector = xVector;
	}

	public float getYVector() {
		return yVector;
	}

	public void setYVector(float yVector) {
		this.yVector = yVector;
	}

	/** RGB-tavut. */
	public byte[] getColor() {
		return color;
	}
}
