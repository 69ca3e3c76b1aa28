// Stand-in for the host's result of a process step: status 1 a form, 2 the outputs, -11 an error.
package com.lanvebex.corefoundation.BODataInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;

public class BOResult {

	private final int _status;
	private final BOObject _outputs;
	private final String _xmlDescription;

	public BOResult(int iStatus, BOObject iOutputs, String iXMLDescription) {
		_status = iStatus;
		_outputs = iOutputs;
		_xmlDescription = iXMLDescription;
	}

	public int getStatus() {
		return _status;
	}

	public BOObject getOutputs() {
		return _outputs;
	}

	public String getXMLDescription() {
		return _xmlDescription;
	}
}
