// Stand-in for the host's process manager: hands out contexts that run Python process models through Jython.
package com.lanvebex.corefoundation;

import com.lanvebex.corefoundation.BODataProviderInterfaces.BOInputStreamRenderer;
import com.lanvebex.corefoundation.BOEngineInterfaces.BOProcessContext;

public class ProcessManager {

	private static final ProcessManager _processManager = new ProcessManager();

	private String _rendererClassName = null;

	public static ProcessManager getProcessManager() {
		return _processManager;
	}

	/** The class through which process files are read. */
	public void setInputStreamRenderer(String iClassName) {
		_rendererClassName = iClassName;
	}

	public BOProcessContext getProcessUserContext() {
		try {
			return new PythonProcessContext(
					(BOInputStreamRenderer) Class.forName(_rendererClassName).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
