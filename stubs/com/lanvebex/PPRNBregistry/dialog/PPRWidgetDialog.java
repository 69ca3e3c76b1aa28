// Stand-in for the host's widget dialog: a user dialog with a close notification, listening to its session.
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSessionListener;

public class PPRWidgetDialog extends CATUserDialog implements CATSessionListener {

	private final CATNotification _closeNotification = new CATNotification(this, "Close");

	public PPRWidgetDialog() {
	}

	public PPRWidgetDialog(CATDialog iParent, String iName, String iComponent) {
		super(iParent, iName);
		getSession().addSessionListener(this);
	}

	public CATNotification getCloseNotification() {
		return _closeNotification;
	}

	/** Sends the close notification through the session's hookup; nothing without a session. */
	public void processCloseNotification(CATSession iSession) {
		if (iSession != null) {
			CATHookup.getHookup(iSession).sendNotification(_closeNotification);
		}
	}

	/** True when this dialog is the top document of its document manager. */
	public boolean isOnTop() {
		return CATDocumentManager.getDocumentManager(this).getTopDocument() == this;
	}

	public void listenDestroyEvent() {
	}
}
