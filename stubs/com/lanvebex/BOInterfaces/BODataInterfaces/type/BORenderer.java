// Stand-in for the host's renderer: builds a representation of a given type.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

import java.util.Hashtable;

public interface BORenderer {
	boolean isRepTypeSupported(String iType);

	Object getRepresentation(String iType, Hashtable iParameters);
}
