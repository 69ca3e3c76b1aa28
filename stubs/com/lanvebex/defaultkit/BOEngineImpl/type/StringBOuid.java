// Stand-in for the host's identifier made from a string.
package com.lanvebex.defaultkit.BOEngineImpl.type;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;

public class StringBOuid implements BOuid {

	private final String _value;

	public StringBOuid(String iDomain, String iValue) {
		_value = iValue;
	}

	public String getAsString() {
		return _value;
	}

	public String toString() {
		return _value;
	}
}
