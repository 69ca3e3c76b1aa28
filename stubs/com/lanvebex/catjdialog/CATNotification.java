// Stand-in for the host's notification: a name and an optional source; equal only to itself.
package com.lanvebex.catjdialog;

public class CATNotification {

	private final Object _source;
	private final String _name;

	public CATNotification(String iName) {
		this(null, iName);
	}

	public CATNotification(Object iSource, String iName) {
		_source = iSource;
		_name = iName;
	}

	public Object getSource() {
		return _source;
	}

	public String getName() {
		return _name;
	}
}
