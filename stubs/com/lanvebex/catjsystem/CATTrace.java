// Stand-in for the host's trace: prints to standard error when the variable CATTRACE is set.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;

public class CATTrace implements CATIMonitor {

	private final String _name;

	private CATTrace(String iName) {
		_name = iName;
	}

	public static CATTrace getTrace(String iName) {
		return new CATTrace(iName);
	}

	public boolean isActivated() {
		return System.getenv("CATTRACE") != null;
	}

	public void println(String iText) {
		if (isActivated()) {
			System.err.println("[" + _name + "] " + iText);
		}
	}

	public void traceText(String iText) {
		println(iText);
	}
}
