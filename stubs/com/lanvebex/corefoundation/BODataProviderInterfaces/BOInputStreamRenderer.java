// Stand-in for the host's provider of process files.
package com.lanvebex.corefoundation.BODataProviderInterfaces;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.corefoundation.BODataInterfaces.BOIOException;

import java.io.InputStream;

public interface BOInputStreamRenderer {
	InputStream getInputStream(BOuid iID) throws BOIOException;
}
