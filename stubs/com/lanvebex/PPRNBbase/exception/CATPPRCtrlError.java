// Stand-in for the host's controller error: its message is the catalog text of its key with {n} replaced.
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATMessageCatalog;

import java.util.HashMap;
import java.util.Map;

public class CATPPRCtrlError extends Exception {

	private final String _component;
	private final String _key;
	private final Map<Integer, String> _parameters = new HashMap<>();

	public CATPPRCtrlError(Throwable iCause, String iComponent, String iKey) {
		super(iKey, iCause);
		_component = iComponent;
		_key = iKey;
	}

	public void setParameter(int iIndex, String iText) {
		_parameters.put(iIndex, iText);
	}

	/** The text of the key in <component>.properties, or the key itself when the catalog lacks it. */
	public String getMessage() {
		String theMessage = new CATMessageCatalog().get(_component, _key);
		if (theMessage == null) {
			return _key;
		}
		for (Map.Entry<Integer, String> theParameter : _parameters.entrySet()) {
			theMessage = theMessage.replace("{" + theParameter.getKey() + "}", String.valueOf(theParameter.getValue()));
		}
		return theMessage;
	}
}
