// Stand-in for the host's widget error: an error to show, with the same catalog message.
package com.lanvebex.PPRNBbase.exception;

public class CATPPRWidgetError extends CATPPRCtrlError {

	public CATPPRWidgetError(String iComponent, String iKey) {
		super(null, iComponent, iKey);
	}
}
