// Stand-in for the host's text field: holds its text.
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog {

	private String _text = "";

	public CATTextField(CATDialog iParent, String iName) {
		super(iParent, iName);
	}

	public String getText() {
		return _text;
	}

	public void setText(String iText) {
		_text = iText;
	}
}
