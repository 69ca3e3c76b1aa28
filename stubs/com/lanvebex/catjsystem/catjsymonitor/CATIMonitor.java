// Stand-in for the host's monitor interface, served by CATTrace.
package com.lanvebex.catjsystem.catjsymonitor;

public interface CATIMonitor {
	void traceText(String iText);
}
