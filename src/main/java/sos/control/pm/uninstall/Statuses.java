/*
 * Maps integer uninstall result codes to Status objects, each pairing the code with a category
 * number.
 */
package sos.control.pm.uninstall;

public abstract class Statuses {

	public static final Status SUCCESS = new Status(1, 0);
	public static final Status FAILURE = new Status(-1, 1);
	public static final Status PROTECTED = new Status(-5, 3);

	/**
	 * Codes -2 to -4 share category 2, and an unlisted code such as 7 falls to category 1. Only
	 * code 1 returns a shared constant, and every other code builds a new Status.
	 */
	public static final Status fromCode(int status) {
		switch (status) {
			case 1:
				return SUCCESS;
			case -2:
			case -3:
			case -4:
				return new Status(status, 2);
			case -5:
				return new Status(status, 3);
			case -6:
				return new Status(status, 5);
			default:
				return new Status(status, 1);
		}
	}

}
