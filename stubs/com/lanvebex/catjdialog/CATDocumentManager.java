// Stand-in for the host's document manager: one per session, a stack of documents made by the host's factories.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CATDocumentManager {

	private static final Map<CATSession, CATDocumentManager> _managers = new HashMap<>();

	private final CATDialog _topLevel;
	/** Per document name, makes the document as a child of the top-level dialog. */
	private final Map<String, Function<CATDialog, CATDialog>> _factories = new HashMap<>();
	private final Map<CATDialog, String> _parameters = new HashMap<>();
	private final Deque<CATDialog> _stack = new ArrayDeque<>();

	private CATDocumentManager(CATDialog iTopLevel) {
		_topLevel = iTopLevel;
	}

	public static CATDocumentManager getDocumentManager(CATDialog iDialog) {
		return _managers.computeIfAbsent(iDialog.getSession(), theKey -> {
			CATDialog theTopLevel = iDialog;
			while (theTopLevel._parent != null) {
				theTopLevel = theTopLevel._parent;
			}
			return new CATDocumentManager(theTopLevel);
		});
	}

	/** The parameters the document was stacked with. */
	public static String getDocument(CATDialog iDialog) {
		return getDocumentManager(iDialog)._parameters.get(iDialog);
	}

	public void defineDocument(String iDocument, Function<CATDialog, CATDialog> iFactory) {
		_factories.put(iDocument, iFactory);
	}

	public CATDialog getTopDocument() {
		return _stack.peek();
	}

	/** Makes the document, pushes it and sends its create notification. */
	public void stack(String iDocument, String iParameters) {
		CATDialog theDocument = _factories.get(iDocument).apply(_topLevel);
		_parameters.put(theDocument, iParameters);
		_stack.push(theDocument);
		theDocument.sendNotification(theDocument.getCreateNotification());
	}

	/** Pops and destroys the top document. */
	public void unstack() {
		CATDialog theDocument = _stack.pop();
		_parameters.remove(theDocument);
		theDocument.requestDestruction();
	}

	/** Replaces the top document with a new one. */
	public void activate(String iDocument, String iParameters) {
		unstack();
		stack(iDocument, iParameters);
	}

	public void errorBox(Exception iError, String iComponent, int iLevel) {
		System.out.println("Error box [" + iComponent + "]: " + iError.getMessage());
	}
}
