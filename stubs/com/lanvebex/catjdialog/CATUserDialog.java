// Stand-in for the host's user dialog: a container.
package com.lanvebex.catjdialog;

public class CATUserDialog extends CATDialog {

	protected CATUserDialog() {
	}

	public CATUserDialog(CATDialog iParent, String iName) {
		super(iParent, iName);
	}
}
