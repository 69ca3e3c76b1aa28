// Stand-in for the host's session listener: told when the session is destroyed.
package com.lanvebex.catjsystem;

public interface CATSessionListener {
	void listenDestroyEvent();
}
