// Stand-in for the host's business object identifier.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

public interface BOuid {
	String getAsString();
}
