// Stand-in for the host's interface query.
package com.lanvebex.BOInterfaces.BODataInterfaces;

public interface BOInterfaceSupported {
	boolean isInterfaceSupported(String iInterfaceName);
}
