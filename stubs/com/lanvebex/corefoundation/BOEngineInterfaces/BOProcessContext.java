// Stand-in for the host's process context: starts and moves running process instances.
package com.lanvebex.corefoundation.BOEngineInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.corefoundation.BODataInterfaces.BOIOException;
import com.lanvebex.corefoundation.BODataInterfaces.BOResult;

import java.util.Hashtable;

public interface BOProcessContext {
	/** Returns the identifier of a new running instance of the process. */
	BOuid initProcess(BOuid iProcess, BOuid iParent) throws BOIOException;

	/** Adds the inputs, or with null the current form's values, and runs the next step. */
	BOResult run(BOuid iInstance, Hashtable iInputs);

	BOResult back(BOuid iInstance);

	boolean isBackSupported(BOuid iInstance);

	boolean isLastProcessStep(BOuid iInstance);

	void abortProcess(BOuid iInstance);
}
