/*
 * Drives the Car.RunCar wizard through PPRProcessExample as the example's console user would. Each
 * test types field assignments and button names, then compares the describe() text of the top
 * document. runCar registers onStep on the session hookup before it starts the process. The
 * ProcessCallBackIF lambda stores the end status and outputs in fields, so a test can check
 * whether the callback ran and what it received.
 */
package com.lanvebex.PPRProcess.service;

import com.lanvebex.PPRNBregistry.controler.PPRProcessStepNotification;
import com.lanvebex.PPRProcess.example.PPRProcessExample;
import com.lanvebex.PPRProcess.interfaces.ProcessCallBackIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;
import org.junit.jupiter.api.Test;

import java.util.Hashtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Drives the wizard the way the example's user does. */
public class RunProcessServiceTest {

	/**
	 * The first form as describe() prints it: model is already filled from the run inputs and
	 * doors is still empty.
	 */
	private static final String CAR_FORM = "Car.RunCar: model=Zoe doors= [Continue] [Cancel]";

	/**
	 * Stays 0 until the callback runs, so tests that expect no callback assert 0.
	 */
	private int _status = 0;
	private Hashtable _outputs = null;
	/**
	 * Null until a step notification reaches onStep; after that it holds the last one received.
	 */
	private PPRProcessStepNotification _stepNotification = null;

	/** Runs Car.RunCar with model=Zoe; the callback and the step notification are recorded. */
	private PPRProcessExample runCar(String iNextPage, String... iDocuments) {
		PPRProcessExample theHost = new PPRProcessExample(iNextPage, iDocuments);
		// The callback is registered before the run so that notifications sent while the process
		// starts are not missed. In the stub, a step notification equals any other with the same
		// name, so this new instance matches the one the process sends.
		CATHookup.getHookup(CATSession.getCurrentSession())
				.addCallback(new PPRProcessStepNotification("Car.RunCar"), this, "onStep", null);
		Hashtable theInputs = new Hashtable();
		theInputs.put("model", "Zoe");
		theHost.runProcess("Car.RunCar", theInputs, (iStatus, iOutputs) -> {
			_status = iStatus;
			_outputs = iOutputs;
		});
		return theHost;
	}

	/**
	 * Must be public with exactly these three parameters, because the hookup finds it by
	 * reflection with getMethod, which only sees public methods.
	 */
	public void onStep(CATDialog iSource, CATNotification iNotification, Object iData) {
		_stepNotification = (PPRProcessStepNotification) iNotification;
	}

	private static void type(PPRProcessExample iHost, String... iLines) {
		for (String theLine : iLines) {
			iHost.type(theLine);
		}
	}

	@Test
	void runsEachFormToTheCallbackWithTheOutputs() {
		PPRProcessExample theHost = runCar(null, "Car.RunCar");
		assertEquals(CAR_FORM, theHost.describe());
		// Once doors is filled, Next leads to a second form that has a color field and a Previous
		// button.
		type(theHost, "doors=3", "Next");
		assertEquals("Car.RunCar: color= [Previous] [Next] [Cancel]", theHost.describe());
		type(theHost, "color=red", "Next");
		// The second Next ends the process, so the callback gets END_OK with the outputs, and the
		// wizard's document is removed.
		assertEquals(ProcessCallBackIF.END_OK, _status);
		assertEquals(16500, _outputs.get("price"));
		assertEquals("no document", theHost.describe());
	}

	@Test
	void theFormVetoesNextWhileAFieldIsEmpty() {
		PPRProcessExample theHost = runCar(null, "Car.RunCar");
		// doors is still empty, so the form vetoes Next: the same form stays on top and the
		// callback does not run.
		type(theHost, "Next");
		assertEquals(CAR_FORM, theHost.describe());
		assertEquals(0, _status);
	}

	@Test
	void previousShowsTheCarFormWithItsValues() {
		PPRProcessExample theHost = runCar(null, "Car.RunCar");
		// Going back shows the first form again, with the typed doors=3 kept.
		type(theHost, "doors=3", "Next", "Previous");
		assertEquals("Car.RunCar: model=Zoe doors=3 [Continue] [Cancel]", theHost.describe());
	}

	@Test
	void cancelAndTheWidgetsCloseEndTheProcessAndCallBack() {
		for (String theLine : new String[] { "Cancel", "close" }) {
			// The status is reset in each round so the close round cannot pass on the value left
			// by the Cancel round.
			_status = 0;
			PPRProcessExample theHost = runCar(null, "Car.RunCar");
			type(theHost, theLine);
			assertEquals(ProcessCallBackIF.END_OK, _status, theLine);
			// Ending the process by Cancel or by close reports END_OK, but with null outputs.
			assertNull(_outputs, theLine);
			assertEquals("no document", theHost.describe(), theLine);
		}
	}

	@Test
	void afterTheSessionIsDestroyedTheWidgetNoLongerEndsTheProcess() {
		PPRProcessExample theHost = runCar(null, "Car.RunCar");
		// Destroying the session notifies its listeners, which include the widget, since it
		// registers in its constructor. After that, close neither removes the form nor calls back.
		CATSession.getCurrentSession().destroy();
		type(theHost, "close");
		assertEquals(CAR_FORM, theHost.describe());
		assertEquals(0, _status);
	}

	@Test
	void aFailingStepEndsWithTheErrorInTheStepNotification() {
		PPRProcessExample theHost = runCar(null, "Car.RunCar");
		// doors=abc passes the empty-field check but makes a later step fail. The error reaches
		// the step notification, and the callback still gets END_OK.
		type(theHost, "doors=abc", "Next", "color=red", "Next");
		String theMessage = _stepNotification.getException().getMessage();
		assertTrue(theMessage.startsWith("The process RunCar failed: <BOResult status=\"-11\">"), theMessage);
		assertTrue(theMessage.contains("ValueError"), theMessage);
		assertEquals(ProcessCallBackIF.END_OK, _status);
		assertEquals("no document", theHost.describe());
	}

	@Test
	void theNextPageGetsTheOutputsAsItsParameters() {
		// Car.Invoice is passed both as the next page and as a defined document, so the host has a
		// factory to build it when the process ends.
		PPRProcessExample theHost = runCar("Car.Invoice", "Car.RunCar", "Car.Invoice");
		type(theHost, "doors=3", "Next", "color=red", "Next");
		assertEquals("Car.Invoice: total=19800.00 [Cancel]", theHost.describe());
		// With a next page set, the process outputs become the invoice's parameters and the
		// callback is not called.
		assertEquals(0, _status);
	}
}
