// Stand-in for the host's monitor manager: hands out the trace of that name.
package com.lanvebex.catjsystem.catjsymonitor;

import com.lanvebex.catjsystem.CATTrace;

public class CATMonitorManager {
	public static CATIMonitor get(String iName) {
		return CATTrace.getTrace(iName);
	}
}
