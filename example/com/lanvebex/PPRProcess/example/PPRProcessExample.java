// The start: a console program that plays the host application around the PPRProcess component.
package com.lanvebex.PPRProcess.example;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.PPRProcess.RunPPRProcessControler;
import com.lanvebex.PPRProcess.RunPPRProcessEngine;
import com.lanvebex.PPRProcess.interfaces.ProcessCallBackIF;
import com.lanvebex.PPRProcess.service.RunProcessService;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Usage: PROCESS [--next PAGE] name=value... runs the process as a wizard, then reads standard input:
 * name=value types into that field, a button name (Previous, Next, Cancel) presses it, close closes the
 * form's widget; after each line the top document is printed. --engine PROCESS name=value... runs the
 * process headless.
 */
public class PPRProcessExample {

	/**
	 * The session comes first: field initializers run in declaration order, and the top dialog is
	 * built on it.
	 */
	private final CATSession _session = new CATSession();
	private final CATDialog _topDialog = new CATDialog(_session, "Example");
	/**
	 * The manager is found through the top dialog, so that dialog must exist first.
	 */
	private final CATDocumentManager _documentManager = CATDocumentManager.getDocumentManager(_topDialog);

	/** Each document is a wizard on the process of that name, going to iNextPage at its end. */
	public PPRProcessExample(String iNextPage, String... iDocuments) {
		for (String theDocument : iDocuments) {
			// Each document name is also its process ID. The factory captures that name, so each
			// document's controller runs its own process.
			_documentManager.defineDocument(theDocument, iParent -> {
				RunPPRProcessControler theControler = new RunPPRProcessControler(iParent, theDocument);
				theControler.setProcessID(theDocument);
				theControler.setStep("init");
				theControler.setBackButton("true");
				// iNextPage is null when no --next was given.
				theControler.setNextPage(iNextPage);
				return theControler;
			});
		}
	}

	public void runProcess(String iProcess, Hashtable iInputs, ProcessCallBackIF iCallback) {
		new RunProcessService().runProcess(_topDialog, iProcess, iInputs, iCallback);
	}

	/** Acts on the top document as a user would: name=value, a button name, or close. */
	public void type(String iLine) {
		// Without '=' this is -1, and only a button name or close can match.
		int theAssign = iLine.indexOf('=');
		// With no top document the walk is empty and the line does nothing.
		for (CATDialog theDialog : descendants(_documentManager.getTopDocument())) {
			// A name=value line does not stop at the first match, so every field of that name gets
			// the text.
			if (theAssign != -1 && theDialog instanceof CATTextField && theDialog.getName().equals(iLine.substring(0, theAssign))) {
				((CATTextField) theDialog).setText(iLine.substring(theAssign + 1));
			} else if (theDialog instanceof CATButton && theDialog.getName().equals(iLine)) {
				// Stop after pressing, so one line presses at most one button even if the press
				// replaced the document.
				theDialog.sendNotification(((CATButton) theDialog).getButtonActivatedNotification());
				return;
			} else if (iLine.equals("close") && theDialog instanceof PPRWidgetDialog) {
				((PPRWidgetDialog) theDialog).processCloseNotification(_session);
				return;
			}
		}
	}

	/** The top document: its name, its fields with their text and its buttons' titles. */
	public String describe() {
		CATDialog theDocument = _documentManager.getTopDocument();
		// Null when no document is stacked, for example after the process has ended.
		if (theDocument == null) {
			return "no document";
		}
		StringBuilder theText = new StringBuilder(theDocument.getName() + ":");
		for (CATDialog theDialog : descendants(theDocument)) {
			if (theDialog instanceof CATTextField) {
				theText.append(" " + theDialog.getName() + "=" + ((CATTextField) theDialog).getText());
			} else if (theDialog instanceof CATButton) {
				theText.append(" [" + ((CATButton) theDialog).getTitle() + "]");
			}
		}
		return theText.toString();
	}

	/**
	 * The list is in tree order: each child comes before its own children, which sets the order
	 * that describe() prints. A null dialog gives an empty list.
	 */
	private static List<CATDialog> descendants(CATDialog iDialog) {
		List<CATDialog> theDialogs = new ArrayList<>();
		if (iDialog != null) {
			for (Enumeration theChildren = iDialog.getChildren(); theChildren.hasMoreElements();) {
				CATDialog theChild = (CATDialog) theChildren.nextElement();
				theDialogs.add(theChild);
				theDialogs.addAll(descendants(theChild));
			}
		}
		return theDialogs;
	}

	public static void main(String[] iArgs) throws IOException {
		// At least one argument is required; with none, iArgs[0] throws.
		boolean theEngine = iArgs[0].equals("--engine");
		String theProcess = iArgs[theEngine ? 1 : 0];
		String theNextPage = null;
		Hashtable theInputs = new Hashtable();
		// The inputs start right after the process name.
		for (int i = theEngine ? 2 : 1; i < iArgs.length; i++) {
			if (iArgs[i].equals("--next")) {
				// --next consumes the following argument, which must be present.
				theNextPage = iArgs[++i];
			} else {
				// Every other argument must contain '='. For example, "a=b=c" gives key "a" and
				// value "b=c". A later argument with the same key overwrites the earlier one.
				int theAssign = iArgs[i].indexOf('=');
				theInputs.put(iArgs[i].substring(0, theAssign), iArgs[i].substring(theAssign + 1));
			}
		}
		// With --next, the next page is defined as a document too, so it can be stacked when the
		// process ends.
		PPRProcessExample theHost = (theNextPage == null) ? new PPRProcessExample(null, theProcess)
				: new PPRProcessExample(theNextPage, theProcess, theNextPage);
		if (theEngine) {
			Hashtable theOutputs = new Hashtable();
			try {
				// The engine writes its outputs into theOutputs; only CATPPRCtrlError is caught
				// here.
				new RunPPRProcessEngine(theProcess).run(theInputs, theOutputs);
				System.out.println("outputs=" + theOutputs);
			} catch (CATPPRCtrlError e) {
				System.out.println("error: " + e.getMessage());
			}
			return;
		}
		// In wizard mode, the callback prints the status and outputs when the process ends.
		theHost.runProcess(theProcess, theInputs,
				(iStatus, iOutputs) -> System.out.println("endProcess status=" + iStatus + " outputs=" + iOutputs));
		// Print the first form before any input is read.
		System.out.println(theHost.describe());
		BufferedReader theReader = new BufferedReader(new InputStreamReader(System.in));
		// The loop ends at the end of standard input.
		for (String theLine; (theLine = theReader.readLine()) != null;) {
			theHost.type(theLine.trim());
			System.out.println(theHost.describe());
		}
		theHost._session.destroy();
	}
}
