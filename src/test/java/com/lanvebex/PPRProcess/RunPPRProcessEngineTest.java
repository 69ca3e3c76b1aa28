/*
 * Tests that RunPPRProcessEngine runs a named process headless, with no wizard, filling a
 * caller-supplied output table. Each test begins with a fresh CATSession. A finished run adds the
 * process outputs to that table. A run that stops at a form, or whose process file is missing,
 * throws CATPPRCtrlError; the missing file gives a BOIOException as the cause.
 */
package com.lanvebex.PPRProcess;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.corefoundation.BODataInterfaces.BOIOException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Hashtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RunPPRProcessEngineTest {

	@BeforeEach
	void createSession() {
		// Constructing a CATSession makes it the current session, so each test runs against a new
		// one rather than one left over from an earlier test.
		new CATSession();
	}

	@Test
	void copiesTheOutputsAndKeepsTheCallersOtherKeys() throws Exception {
		Hashtable theInputs = new Hashtable();
		theInputs.put("doors", "3");
		Hashtable theOutputs = new Hashtable();
		// The key put here beforehand shows that run only adds entries to the output table and
		// does not clear what the caller already stored.
		theOutputs.put("owner", "Ada");
		new RunPPRProcessEngine("Car.PriceCar").run(theInputs, theOutputs);
		// The expected value boxes to an Integer, so this also checks that price comes back as a
		// number; the same number as a String or a Long would not be equal.
		assertEquals(16500, theOutputs.get("price"));
		assertEquals("Ada", theOutputs.get("owner"));
	}

	@Test
	void aProcessStoppingAtAFormFailsWithItsNameAndXML() {
		CATPPRCtrlError theError = assertThrows(CATPPRCtrlError.class,
				() -> new RunPPRProcessEngine("Car.RunCar").run(new Hashtable(), new Hashtable()));
		// The message puts the short process name RunCar into the catalog text, not the full id
		// Car.RunCar, followed by the result XML from the run.
		assertEquals("The process RunCar failed: <BOResult status=\"1\"><form>car</form></BOResult>", theError.getMessage());
	}

	@Test
	void aMissingProcessFileFailsWithTheIOError() {
		CATPPRCtrlError theError = assertThrows(CATPPRCtrlError.class,
				() -> new RunPPRProcessEngine("Boat.Sail").run(new Hashtable(), new Hashtable()));
		assertInstanceOf(BOIOException.class, theError.getCause());
	}
}
