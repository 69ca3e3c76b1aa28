// Stand-in for the host's button: a press is sendNotification(getButtonActivatedNotification()).
package com.lanvebex.catjdialog;

public class CATButton extends CATDialog {

	private String _title;
	private final CATNotification _activatedNotification = new CATNotification(this, "Activated");

	public CATButton(CATDialog iParent, String iName) {
		super(iParent, iName);
		_title = iName;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String iTitle) {
		_title = iTitle;
	}

	public CATNotification getButtonActivatedNotification() {
		return _activatedNotification;
	}
}
