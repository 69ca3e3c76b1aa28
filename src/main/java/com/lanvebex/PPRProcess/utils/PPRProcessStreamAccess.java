/*
 * Turns a process id into an input stream over a file found under a resources subdirectory of the
 * install search path. getInputStream passes the id's string form to getFile, which picks the
 * search path, builds the relative path and opens the first match, returning null when nothing is
 * found.
 */
package com.lanvebex.PPRProcess.utils;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.corefoundation.BODataInterfaces.BOIOException;
import com.lanvebex.corefoundation.BODataProviderInterfaces.BOInputStreamRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PPRProcessStreamAccess implements BOInputStreamRenderer {
	

	public PPRProcessStreamAccess() {
	}

	public InputStream getInputStream(BOuid iID) throws BOIOException {
		return getFile(iID.getAsString());
	}

	// Recherche le fichier dans le sous-repertoire resources des chemins d'installation
	private InputStream getFile(String iFileName) throws BOIOException {

		String aDefaultDirectory = "";
            
		CATSession aSession = CATSession.getCurrentSession();
		if (aSession != null) {
			aDefaultDirectory = aSession.getEnv().getValue(
					"CATInstallPath", "\\");
		}

                 // Applies when no session is current or the session value is empty; a fixed list
                 // of search roots is then used instead.
                 if (aDefaultDirectory.length() == 0)
		      aDefaultDirectory = "E:\\users\\jdoe\\ADELE\\jdoe10wsad\\.\\intel_a;Q:\\portal9PreInt\\.\\intel_a;G:\\BSF\\.\\intel_a;";
                
		String aFileSep = java.lang.System
				.getProperty("file.separator");

		String aSubDirectory = aFileSep + "resources" + aFileSep;

		// With separator "/" and name "a.xml", the searched relative path is "/resources/a.xml".
		String aWantedFile =  aSubDirectory + iFileName;
		File aFile = CATUtilities.searchFile(aDefaultDirectory, aWantedFile);
		FileInputStream aFileInputStream = null;
            
		if (aFile != null) {
			try {
				aFileInputStream = new FileInputStream(aFile);
			} catch (FileNotFoundException iExcept) {
				iExcept.printStackTrace();
				throw new BOIOException(iExcept.getMessage());
			}
		}
                
		// A missing file yields null rather than an exception, so callers must check for null.
		if (aFileInputStream==null)
                {
                 System.out.println(">>>>>>>>>>>>>> file not found "+ aWantedFile+" in "+aDefaultDirectory);
                }

		return aFileInputStream;
	}

}
