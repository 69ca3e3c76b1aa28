// Stand-in for the host's I/O error on business object data.
package com.lanvebex.corefoundation.BODataInterfaces;

public class BOIOException extends Exception {
	public BOIOException(String iMessage) {
		super(iMessage);
	}
}
