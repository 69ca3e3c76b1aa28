// Stand-in for the host's process engine: process "File.List" is the list List of file File.py, each item a step.
package com.lanvebex.corefoundation;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.corefoundation.BODataInterfaces.BOIOException;
import com.lanvebex.corefoundation.BODataInterfaces.BOResult;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOInputStreamRenderer;
import com.lanvebex.corefoundation.BOEngineInterfaces.BOProcessContext;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOProcessV11;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;
import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A step is a Python function taking the values table; it returns a list of field names (a form)
 * or a dict of outputs (the end).
 */
public class PythonProcessContext implements BOProcessContext {

	private static int _instanceCount = 0;

	private final BOInputStreamRenderer _renderer;
	private final Map<String, Instance> _instances = new HashMap<>();

	/** A running process: its steps, its values and the steps that gave its forms. */
	private static class Instance {
		PyObject _steps;
		Hashtable _values = new Hashtable();
		Deque<Integer> _formSteps = new ArrayDeque<>();
		PythonProcessForm _form = null;
	}

	PythonProcessContext(BOInputStreamRenderer iRenderer) {
		_renderer = iRenderer;
	}

	public BOuid initProcess(BOuid iProcess, BOuid iParent) throws BOIOException {
		String theProcessID = iProcess.getAsString();
		int theLastDot = theProcessID.lastIndexOf('.');
		String theFileName = theProcessID.substring(0, theLastDot) + ".py";
		Instance theInstance = new Instance();
		try (InputStream theStream = _renderer.getInputStream(new StringBOuid(null, theFileName))) {
			if (theStream == null) {
				throw new BOIOException("process file " + theFileName + " not found");
			}
			PythonInterpreter theInterpreter = new PythonInterpreter();
			theInterpreter.execfile(theStream, theFileName);
			theInstance._steps = theInterpreter.eval(theProcessID.substring(theLastDot + 1));
		} catch (IOException e) {
			throw new BOIOException(e.getMessage());
		}
		BOuid theInstanceID = new StringBOuid(null, theProcessID + "#" + (++_instanceCount));
		_instances.put(theInstanceID.getAsString(), theInstance);
		return theInstanceID;
	}

	public BOResult run(BOuid iInstance, Hashtable iInputs) {
		Instance theInstance = _instances.get(iInstance.getAsString());
		theInstance._values.putAll((iInputs != null) ? iInputs : theInstance._form.getValues());
		int theNextStep = theInstance._formSteps.isEmpty() ? 0 : theInstance._formSteps.peek() + 1;
		return callStep(theInstance, theNextStep);
	}

	/** Calls again the step of the previous form. */
	public BOResult back(BOuid iInstance) {
		Instance theInstance = _instances.get(iInstance.getAsString());
		theInstance._formSteps.pop();
		return callStep(theInstance, theInstance._formSteps.pop());
	}

	public boolean isBackSupported(BOuid iInstance) {
		return _instances.get(iInstance.getAsString())._formSteps.size() > 1;
	}

	public boolean isLastProcessStep(BOuid iInstance) {
		Instance theInstance = _instances.get(iInstance.getAsString());
		return theInstance._formSteps.peek() == theInstance._steps.__len__() - 1;
	}

	public void abortProcess(BOuid iInstance) {
		_instances.remove(iInstance.getAsString());
	}

	private BOResult callStep(Instance iInstance, int iStep) {
		PyObject theStep = iInstance._steps.__getitem__(iStep);
		String theStepName = theStep.__getattr__("__name__").toString();
		try {
			PyObject theResult = theStep.__call__(Py.java2py(iInstance._values));
			if (theResult instanceof PyList) {
				List<String> theFields = new ArrayList<>();
				for (PyObject theField : theResult.asIterable()) {
					theFields.add(theField.toString());
				}
				iInstance._formSteps.push(iStep);
				iInstance._form = new PythonProcessForm(theStepName, theFields, iInstance._values);
				return new BOResult(1, iInstance._form, "<BOResult status=\"1\"><form>" + theStepName + "</form></BOResult>");
			}
			Hashtable theOutputs = new Hashtable();
			for (PyObject theKey : theResult.asIterable()) {
				theOutputs.put(theKey.__tojava__(Object.class), theResult.__getitem__(theKey).__tojava__(Object.class));
			}
			return new BOResult(2, new DefaultBOProcessV11(theStepName, theOutputs),
					"<BOResult status=\"2\"><outputs>" + theOutputs + "</outputs></BOResult>");
		} catch (PyException e) {
			return new BOResult(-11, null,
					"<BOResult status=\"-11\"><error>" + Py.formatException(e.type, e.value).trim() + "</error></BOResult>");
		}
	}
}
