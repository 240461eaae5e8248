/*
 * Immutable screen mode made of a width, a height and a framerate, compared field by field. The
 * two-argument constructor and ZERO use framerate 0. roundFramerate returns either the same object
 * or a copy with the framerate truncated.
 */
package sos.control.screen.resolution;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Resolution {

	public static final Companion Companion = new Companion();

	public final int width;
	public final int height;
	public final float framerate;

	public Resolution(int width, int height, float framerate) {
		this.width = width;
		this.height = height;
		this.framerate = framerate;
	}

	public Resolution(int width, int height) {
		this(width, height, 0F);
	}

	public static final Resolution ZERO = new Resolution(0, 0);

	/**
	 * Works on the float's decimal string, so 59.94 has scale 2. With decimalPlaces 1, FLOOR gives
	 * 59.9. When the scale is already within the limit, this is returned unchanged. FLOOR rounds
	 * toward negative infinity, so -1.25 at one place gives -1.3.
	 */
	public Resolution roundFramerate(int decimalPlaces) {
		BigDecimal bigDecimal = new BigDecimal(String.valueOf(framerate));
		if (bigDecimal.scale() <= decimalPlaces) {
			return this;
		}
		float newFr = bigDecimal.setScale(decimalPlaces, RoundingMode.FLOOR).floatValue();
		return new Resolution(this.width, this.height, newFr);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Resolution)) {
			return false;
		}
		Resolution resolution = (Resolution) other;
		if (this.width != resolution.width) {
			return false;
		} else if (this.height != resolution.height) {
			return false;
		} else {
			// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
			// matches floatToIntBits in hashCode, keeping equal objects' hashes equal.
			return Float.compare(this.framerate, resolution.framerate) == 0;
		}
	}

	@Override
	public int hashCode() {
		return (this.width * 31 + this.height) * 31 + Float.floatToIntBits(this.framerate);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Resolution(width=").append(this.width).append(", height=").append(this.height).append(", framerate=").append(this.framerate).append(")").toString();
	}

	public static final class Companion {
	}

}
