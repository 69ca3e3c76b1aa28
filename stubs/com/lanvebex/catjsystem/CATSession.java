// Stand-in for the host's CATSession: properties, environment, message catalog and destroy listeners.
package com.lanvebex.catjsystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CATSession {

	private static CATSession _currentSession = null;

	private final Map<String, Object> _properties = new HashMap<>();
	private final Map<String, Object> _volatileProperties = new HashMap<>();
	private final List<CATSessionListener> _listeners = new ArrayList<>();
	private final CATMessageCatalog _messageCatalog = new CATMessageCatalog();

	/** Reads the process environment. */
	public static class Env {
		public String getValue(String iName, String iDefault) {
			String theValue = System.getenv(iName);
			return (theValue != null) ? theValue : iDefault;
		}
	}

	/** The new session becomes the current one. */
	public CATSession() {
		_currentSession = this;
	}

	public static CATSession getCurrentSession() {
		return _currentSession;
	}

	public Object getProperty(String iName) {
		return _properties.get(iName);
	}

	public void setProperty(String iName, Object iValue) {
		_properties.put(iName, iValue);
	}

	public void removeProperty(String iName) {
		_properties.remove(iName);
	}

	public Object getVolatileProperty(String iName) {
		return _volatileProperties.get(iName);
	}

	public void setVolatileProperty(String iName, Object iValue) {
		_volatileProperties.put(iName, iValue);
	}

	public void removeVolatileProperty(String iName) {
		_volatileProperties.remove(iName);
	}

	public Env getEnv() {
		return new Env();
	}

	public CATMessageCatalog getMessageCatalog() {
		return _messageCatalog;
	}

	public void addSessionListener(CATSessionListener iListener) {
		_listeners.add(iListener);
	}

	public void removeSessionListener(CATSessionListener iListener) {
		_listeners.remove(iListener);
	}

	/** Tells each listener that the session ends. */
	public void destroy() {
		for (CATSessionListener theListener : new ArrayList<>(_listeners)) {
			theListener.listenDestroyEvent();
		}
	}
}
