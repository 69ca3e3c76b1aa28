// Stand-in for the host's process form: a text field per field name, each showing the current value.
package com.lanvebex.corefoundation;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOForm;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOInterfaceSupported;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOName;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATTextField;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PythonProcessForm implements BOForm, BORenderer, BOInterfaceSupported, BOCheckFormItf {

	private final String _name;
	private final List<String> _fields;
	private final Hashtable _values;
	private final List<CATTextField> _textFields = new ArrayList<>();

	/** A form named after its step, showing the fields' values from iValues. */
	PythonProcessForm(String iName, List<String> iFields, Hashtable iValues) {
		_name = iName;
		_fields = iFields;
		_values = iValues;
	}

	public BOName getBOName() {
		return () -> _name;
	}

	public BORenderer getRenderer() {
		return this;
	}

	public boolean isRepTypeSupported(String iType) {
		return "JDIALOG_DESCRIPTION".equals(iType);
	}

	/** Builds the form's widget in the "CATFrame" parameter, puts it under "PPRWidgetDialog" and returns that frame. */
	public Object getRepresentation(String iType, Hashtable iParameters) {
		CATFrame theFrame = (CATFrame) iParameters.get("CATFrame");
		PPRWidgetDialog theWidget = new PPRWidgetDialog(theFrame, _name, "PPRProcess");
		for (String theField : _fields) {
			CATTextField theTextField = new CATTextField(theWidget, theField);
			Object theValue = _values.get(theField);
			theTextField.setText((theValue != null) ? theValue.toString() : "");
			_textFields.add(theTextField);
		}
		iParameters.put("PPRWidgetDialog", theWidget);
		return theFrame;
	}

	public boolean isInterfaceSupported(String iInterfaceName) {
		try {
			return Class.forName(iInterfaceName).isInstance(this);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Next is refused while a field is empty. */
	public boolean onNext() {
		for (CATTextField theTextField : _textFields) {
			if (theTextField.getText().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public boolean onPrevious() {
		return true;
	}

	public boolean onCancel() {
		return true;
	}

	/** The fields' texts by field name. */
	Hashtable getValues() {
		Hashtable theValues = new Hashtable();
		for (CATTextField theTextField : _textFields) {
			theValues.put(theTextField.getName(), theTextField.getText());
		}
		return theValues;
	}
}
