// Stand-in for the host's combo box: no stand-in form builds one, so nothing is ever selected.
package com.lanvebex.catjdialog;

public class CATComboBox extends CATDialog {

	private String _selection;

	public String getSelection() {
		return _selection;
	}
}
