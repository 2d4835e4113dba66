package peli;

import campaign.StellarLocation;
import campaign.Universe;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Worlds for the tests, each with a save file of its own. */
final class Worlds {
	static String saveFile() {
		try {
			// Each call makes a new temporary directory, so no two worlds share a save file.
			return new File(Files.createTempDirectory("peli").toFile(), "gamestate.sav").getPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static Model create(String mode, String saveFile) {
		// The 700 x 600 field is the size the wrap-around test counts on.
		return new Model(700, 600, mode, new Universe(), new StellarLocation("Scenario 1"), saveFile);
	}

	/** A world whose only enemy sleeps above the field, so the level never ends. */
	static Model quiet(String mode) {
		Model m = create(mode, saveFile());
		m.getEnemies().clear();
		// This enemy sits at y = -250 with a very long timer, so it never enters the field.
		m.getEnemies().add(m.getCopyOfEnemy(0, 0, -250, 100000000));
		return m;
	}

	/** An enemy that holds still where it is put, once it has taken its order. */
	static Enemy waiting(Model m, int x, int y) {
		Enemy e = m.getCopyOfEnemy(0, x, y, 0);
		e.setBrain(new Brain(new Idea("Wait", 100000)));
		m.getEnemies().add(e);
		// Tries at most 100 updates, and returns the enemy even if it never reached "Waiting".
		for (int i = 0; i < 100 && e.getState() != "Waiting"; i++) {
			sleep(1);
			m.update();
		}
		return e;
	}

	static void tick(Model m, int n) {
		for (int i = 0; i < n; i++)
			m.update();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt is rethrown unchecked, so the tests need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
