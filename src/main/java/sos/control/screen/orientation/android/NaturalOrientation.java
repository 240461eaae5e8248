/*
 * Describes the device's natural orientation, meaning how the screen sits at rotation 0, as one of
 * three variants. Portrait and Landscape are fixed singletons. Android asks the platform through a
 * DisplayManager. All three variants report getIsInverted as false. Android computes its landscape
 * answer once, on the first getIsLandscape call, and caches it. MetroFactory builds an Android
 * instance from the module's display manager factory.
 */
package sos.control.screen.orientation.android;

import android.hardware.display.DisplayManager;

import dev.zacsweers.metro.internal.Factory;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import sos.cc.injection.AndroidModule;
import sos.extra.kotlin.LazyCallable;

import unnamed.IsLandscapeCallable;

public interface NaturalOrientation {

	boolean getIsLandscape();
	boolean getIsInverted();

	final class Portrait implements NaturalOrientation {

		/**
		 * Shared instance. equals accepts any Portrait, so a separately constructed one still
		 * compares equal to it.
		 */
		public static final Portrait instance = new Portrait();

		@Override
		public boolean getIsLandscape() {
			return false;
		}

		@Override
		public boolean getIsInverted() {
			return false;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof Portrait)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// A fixed constant fits here, since every Portrait is equal to every other.
			return 1397300491;
		}

		@Override
		public String toString() {
			return "Portrait";
		}

	}

	final class Landscape implements NaturalOrientation {

		/**
		 * Shared instance. equals treats all Landscape objects as equal, so hashCode can be a
		 * fixed constant.
		 */
		public static final Landscape instance = new Landscape();

		@Override
		public boolean getIsLandscape() {
			return true;
		}

		@Override
		public boolean getIsInverted() {
			return false;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof Landscape)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return 664846155;
		}

		@Override
		public String toString() {
			return "Landscape";
		}

	}

	final class Android implements NaturalOrientation {

		public final DisplayManager displayManager;
		/**
		 * Evaluated on the first getValue and then cached. LazyThreadSafetyMode.NONE takes no
		 * lock, so the first read should come from a single thread.
		 */
		public final Lazy<Boolean> landscapeCheck;

		@Override
		public boolean getIsLandscape() {
			return landscapeCheck.getValue();
		}

		@Override
		public boolean getIsInverted() {
			return false;
		}

		public Android(DisplayManager displayManager) {
			this.displayManager = displayManager;
			// Receives this rather than the manager, so displayManager must already be assigned
			// when the callable later runs.
			landscapeCheck = LazyCallable.lazy(new IsLandscapeCallable(this), LazyThreadSafetyMode.NONE);
		}

		public static final class MetroFactory implements Factory<NaturalOrientation.Android> {

			public static final Companion Companion = new Companion();

			public final AndroidModule.DisplayManagerMetroFactory displayManagerFactory;

			public MetroFactory(AndroidModule.DisplayManagerMetroFactory displayManagerFactory) {
				this.displayManagerFactory = displayManagerFactory;
			}

			@Override
			public NaturalOrientation.Android invoke() {
				// The module factory's result is cast to DisplayManager. Each invoke creates a new
				// Android, so each instance has its own cached landscape check.
				DisplayManager displayManager = (DisplayManager) displayManagerFactory.invoke();
				return new NaturalOrientation.Android(displayManager);
			}

			public static final class Companion {
			}

		}

	}

}
