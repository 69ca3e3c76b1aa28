// Stand-in for the host's business object name.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

public interface BOName {
	String getName();
}
