// Stand-in for the host's business object interface.
package com.lanvebex.BOInterfaces.BODataInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOName;

public interface BOObject {
	BOName getBOName();
}
