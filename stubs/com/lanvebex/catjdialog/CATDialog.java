// Stand-in for the host's dialog: a plain object in a tree with notification callbacks; nothing is rendered.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

public class CATDialog {

	private String _name;
	private CATSession _session;
	CATDialog _parent;
	private final List<CATDialog> _children = new ArrayList<>();
	/** Each callback: notification, target, method name, data. */
	private final List<Object[]> _callbacks = new ArrayList<>();
	private final CATNotification _createNotification = new CATNotification(this, "Create");

	protected CATDialog() {
	}

	/** A top-level dialog of the session. */
	public CATDialog(CATSession iSession, String iName) {
		_session = iSession;
		_name = iName;
	}

	public CATDialog(CATDialog iParent, String iName) {
		this(iParent.getSession(), iName);
		_parent = iParent;
		iParent._children.add(this);
	}

	public String getName() {
		return _name;
	}

	/** Still answered after destruction. */
	public CATSession getSession() {
		return _session;
	}

	/** A copy, since callers destroy children while walking them. */
	public Enumeration getChildren() {
		return Collections.enumeration(new ArrayList<>(_children));
	}

	/** Destroys the children and leaves the parent. */
	public void requestDestruction() {
		for (CATDialog theChild : new ArrayList<>(_children)) {
			theChild.requestDestruction();
		}
		if (_parent != null) {
			_parent._children.remove(this);
		}
	}

	public CATNotification getCreateNotification() {
		return _createNotification;
	}

	public void addCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData) {
		_callbacks.add(new Object[] { iNotification, iTarget, iMethod, iData });
	}

	public void removeCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData) {
		_callbacks.removeIf(theCallback -> theCallback[0].equals(iNotification) && theCallback[1] == iTarget
				&& theCallback[2].equals(iMethod) && Objects.equals(theCallback[3], iData));
	}

	public void sendNotification(CATNotification iNotification) {
		dispatch(this, iNotification);
	}

	/** Calls target.method(iSource, iNotification, data) for each callback registered for an equal notification. */
	protected void dispatch(CATDialog iSource, CATNotification iNotification) {
		for (Object[] theCallback : new ArrayList<>(_callbacks)) {
			if (theCallback[0].equals(iNotification)) {
				try {
					theCallback[1].getClass()
							.getMethod((String) theCallback[2], CATDialog.class, CATNotification.class, Object.class)
							.invoke(theCallback[1], iSource, iNotification, theCallback[3]);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
