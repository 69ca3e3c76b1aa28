// Stand-in for the host's process outputs object.
package com.lanvebex.defaultkit.BOEngineImpl;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOName;

import java.util.Hashtable;

public class DefaultBOProcessV11 implements BOObject {

	private final String _name;
	private final Hashtable _outputValues;

	public DefaultBOProcessV11(String iName, Hashtable iOutputValues) {
		_name = iName;
		_outputValues = iOutputValues;
	}

	public BOName getBOName() {
		return () -> _name;
	}

	public Hashtable getOutputValues() {
		return _outputValues;
	}
}
