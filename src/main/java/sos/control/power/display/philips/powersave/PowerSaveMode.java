/*
 * Four power-save modes; each carries an integer level from 1 (MODE1) to 4 (MODE4).
 */
package sos.control.power.display.philips.powersave;

public enum PowerSaveMode {

	MODE1(0x1),
	MODE2(0x2),
	MODE3(0x3),
	MODE4(0x4),
	;

	public final int level;

	private PowerSaveMode(final int level) {
		this.level = level;
	}

}
