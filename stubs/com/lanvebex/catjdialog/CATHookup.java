// Stand-in for the host's hookup: one per session, the dialogs' callback mechanism for session-wide notifications.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.util.HashMap;
import java.util.Map;

public class CATHookup extends CATDialog {

	private static final Map<CATSession, CATHookup> _hookups = new HashMap<>();

	private CATHookup(CATSession iSession) {
		super(iSession, "Hookup");
	}

	public static CATHookup getHookup(CATSession iSession) {
		return _hookups.computeIfAbsent(iSession, CATHookup::new);
	}

	/** The callbacks get the notification's source when it is a dialog, else null. */
	public void sendNotification(CATNotification iNotification) {
		Object theSource = iNotification.getSource();
		dispatch((theSource instanceof CATDialog) ? (CATDialog) theSource : null, iNotification);
	}
}
