// Stand-in for the host's form check: each answer allows or vetoes the button.
package com.lanvebex.BOInterfaces.BODataInterfaces;

public interface BOCheckFormItf {
	boolean onNext();

	boolean onPrevious();

	boolean onCancel();
}
