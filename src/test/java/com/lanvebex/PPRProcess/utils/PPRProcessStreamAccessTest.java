/*
 * Checks that PPRProcessStreamAccess opens a process file under the install path by its id: it
 * gives a stream for Car.py and null for Boat.py, which is not there.
 */
package com.lanvebex.PPRProcess.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;
import org.junit.jupiter.api.Test;

import java.io.InputStream;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class PPRProcessStreamAccessTest {

	@Test
	void findsProcessFilesUnderTheInstallPathOrGivesNull() throws Exception {
		// Constructing the session makes it the current one before either lookup runs.
		new CATSession();
		// try-with-resources closes the stream that was found.
		try (InputStream theStream = new PPRProcessStreamAccess().getInputStream(new StringBOuid(null, "Car.py"))) {
			assertNotNull(theStream);
		}
		assertNull(new PPRProcessStreamAccess().getInputStream(new StringBOuid(null, "Boat.py")));
	}
}
