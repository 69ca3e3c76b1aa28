// Stand-in for the host's form interface: a business object with a renderer.
package com.lanvebex.BOInterfaces.BODataInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;

public interface BOForm extends BOObject {
	BORenderer getRenderer();
}
