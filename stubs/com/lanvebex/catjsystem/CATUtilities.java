// Stand-in for the host's utilities: file search along a path list.
package com.lanvebex.catjsystem;

import java.io.File;

public class CATUtilities {

	/** Returns the first existing path + iFile, the paths being split on ';', or null. */
	public static File searchFile(String iPathList, String iFile) {
		for (String thePath : iPathList.split(";")) {
			File theFile = new File(thePath + iFile);
			if (theFile.exists()) {
				return theFile;
			}
		}
		return null;
	}
}
