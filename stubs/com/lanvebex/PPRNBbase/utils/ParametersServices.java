// Stand-in for the host's parameter services: "name=value" pairs joined by a separator.
package com.lanvebex.PPRNBbase.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ParametersServices {

	/** Tokens without the assign character are dropped. */
	public static Hashtable extractParameters(String iText, char iSeparator, char iAssign) {
		Hashtable theParameters = new Hashtable();
		StringTokenizer theTokens = new StringTokenizer(iText, String.valueOf(iSeparator));
		while (theTokens.hasMoreTokens()) {
			String theToken = theTokens.nextToken();
			int theIndex = theToken.indexOf(iAssign);
			if (theIndex != -1) {
				theParameters.put(theToken.substring(0, theIndex), theToken.substring(theIndex + 1));
			}
		}
		return theParameters;
	}

	public static String convertToString(Hashtable iParameters, char iSeparator, char iAssign) {
		StringBuilder theText = new StringBuilder();
		for (Enumeration theKeys = iParameters.keys(); theKeys.hasMoreElements();) {
			Object theKey = theKeys.nextElement();
			if (theText.length() > 0) {
				theText.append(iSeparator);
			}
			theText.append(theKey).append(iAssign).append(iParameters.get(theKey));
		}
		return theText.toString();
	}
}
