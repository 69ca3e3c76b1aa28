// Stand-in for the host's frame: a container; the layout hints do nothing.
package com.lanvebex.catjdialog;

public class CATFrame extends CATDialog {

	public CATFrame(CATDialog iParent, String iName) {
		super(iParent, iName);
	}

	public void setConstraints(CATDialog iChild, GC iConstraints) {
	}

	public void setDefaultButton(CATButton iButton) {
	}

	public void setColumnResizable(int iColumn, int iWeight) {
	}
}
