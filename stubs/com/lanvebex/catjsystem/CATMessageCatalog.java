// Stand-in for the host's message catalog: the catalog <name>.properties on the class path.
package com.lanvebex.catjsystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CATMessageCatalog {

	/** Returns the text of iKey in iCatalog, or null when the catalog or the key is missing. */
	public String get(String iCatalog, String iKey) {
		try (InputStream theStream = CATMessageCatalog.class.getClassLoader().getResourceAsStream(iCatalog + ".properties")) {
			if (theStream == null) {
				return null;
			}
			Properties theCatalog = new Properties();
			theCatalog.load(theStream);
			return theCatalog.getProperty(iKey);
		} catch (IOException e) {
			return null;
		}
	}
}
