// Stand-in for the host's process step notification: equal to any other with the same key.
package com.lanvebex.PPRNBregistry.controler;

import com.lanvebex.catjdialog.CATNotification;

import java.util.Objects;

public class PPRProcessStepNotification extends CATNotification {

	private Exception _exception = null;

	public PPRProcessStepNotification(String iKey) {
		super(iKey);
	}

	public PPRProcessStepNotification(Object iSource, String iKey) {
		super(iSource, iKey);
	}

	public Exception getException() {
		return _exception;
	}

	public void setException(Exception iException) {
		_exception = iException;
	}

	public boolean equals(Object iOther) {
		return (iOther instanceof PPRProcessStepNotification)
				&& Objects.equals(getName(), ((PPRProcessStepNotification) iOther).getName());
	}

	public int hashCode() {
		return Objects.hashCode(getName());
	}
}
