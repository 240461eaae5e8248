/*
 * Exposes the middleware service as plain calls: one process-wide instance owns a
 * MiddlewareConnection, and each method fetches the proxied service through getService, walks to
 * the system or display sub-API and forwards the call. waitForConnection binds the connection and
 * waits for it; the other methods go straight to getService. Enum parameters are rebuilt by
 * ordinal from enum classes loaded through the connection's class loader, so the local mirror
 * enums must keep the same declaration order. waitForConnection and upgradeSystem rethrow checked
 * exceptions without declaring them.
 */
package io.torronix.vendor.xbh.middleware;

import android.content.Context;
import android.os.RemoteException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import org.threeten.bp.Instant;
import org.threeten.bp.ZonedDateTime;

import timber.log.legacy.Timber;

public final class MiddlewareManager {

	/**
	 * volatile so the double-checked locking in getInstance never publishes a partly built
	 * instance.
	 */
	public volatile static MiddlewareManager instance;

	public final MiddlewareConnection connection;

	public MiddlewareManager(MiddlewareConnection connection) {
		this.connection = connection;
	}

	/**
	 * The first call builds the connection on the application context, so a passed Activity is not
	 * retained, with the shared background handler; later calls return that instance and ignore
	 * their context.
	 */
	public static MiddlewareManager getInstance(Context context) {
		if (instance == null) {
			synchronized (MiddlewareManager.class) {
				if (instance == null) {
					MiddlewareConnection connection = new MiddlewareConnection(context.getApplicationContext(), BackgroundThread.getHandler());
					instance = new MiddlewareManager(connection);
				}
			}
		}
		return instance;
	}

	/**
	 * The timeout is in milliseconds. An existing connection returns at once; otherwise bind is
	 * requested, then a positive timeout waits on connectedCondition, e.g. 2000 blocks up to 2 s,
	 * while 0 checks isConnected once with no wait. A negative value throws
	 * IllegalArgumentException after bind has already been requested.
	 */
	public void waitForConnection(int timeout) {
		try {
			if (!connection.isConnected()) {
				connection.bind();
				if (timeout < 0) {
					throw new IllegalArgumentException("Timeout must not be negative.");
				}
				if (timeout > 0 ? !connection.connectedCondition.block(timeout) : !connection.isConnected()) {
					throw new TimeoutException("Connection timed out after " + timeout + " ms.");
				}
			}
		} catch (Throwable t) {
			// Rethrows any throwable unchanged, including the checked TimeoutException.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Whether the middleware connects within 2 s.
	 */
	public boolean isAvailable() {
		try {
			waitForConnection(2000);
			return true;
		} catch (Exception e) {
			// waitForConnection throws its TimeoutException undeclared.
			if (e instanceof TimeoutException) {
				return false;
			}
			// Other failures, such as IllegalArgumentException, propagate.
			throw e;
		}
	}

	/**
	 * Wipes the data as root, with the broadcast that the system's own factory reset sends.
	 */
	public void factoryReset() {
		// Runs through executeRootCommand, so it goes through the root command path; the command
		// output is discarded.
		executeRootCommand("am broadcast -a android.intent.action.MASTER_CLEAR -p android");
	}

	public IMiddleWareAidlInterface getService() {
		return connection.getService();
	}

	public boolean isBacklightEnabled() {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			return getService()
				.getDisplayAPI()
				.isBacklightEnable();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void enableBacklight(boolean enable) {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			getService()
				.getDisplayAPI()
				.enableBacklight(enable);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void setBacklightLevel(int backlightLevel) {
		// The range is inclusive: 100 is accepted and 101 is rejected before any remote call.
		if (backlightLevel < 0 || backlightLevel > 100) {
			throw new IllegalArgumentException("backlight out of range [0, 100]");
		}

		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}

			// Fetched once because each getDisplayAPI call builds a new proxy; the same percentage
			// then goes to backlight, brightness and graphic brightness.
			IDisplayAidl displayApi = getService()
				.getDisplayAPI();

			displayApi.setBacklightLevel(backlightLevel);

			displayApi.setBrightness(backlightLevel);
			displayApi.setGraphicBrightness(backlightLevel);

		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void setRtcAlarmTime(ZonedDateTime zonedDateTime) {

		// Offset ids gain a GMT prefix, e.g. "+02:00" becomes "GMT+02:00", and "Z" becomes "UTC";
		// region ids pass unchanged.
		String zoneId = zonedDateTime.getZone().getId();
		if (zoneId.startsWith("+") || zoneId.startsWith("-")) {
			// TimeZone requires the word GMT in front. Sign is not reversed.
			zoneId = "GMT" + zoneId;
		} else if (zoneId.equals("Z")) {
			zoneId = "UTC";
		}
		TimeZone timeZone = TimeZone.getTimeZone(zoneId);
		GregorianCalendar c = new GregorianCalendar(timeZone);
		// A change date of Long.MIN_VALUE makes the calendar purely Gregorian, like the ISO
		// chronology of ZonedDateTime, even for very old dates.
		c.setGregorianChange(new Date(Long.MIN_VALUE));
		// Monday start with four minimal days gives ISO-8601 week rules.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setMinimalDaysInFirstWeek(4);
		try {
			// Converting via Instant drops sub-millisecond nanos; an out-of-range instant
			// overflows with ArithmeticException, reported as IllegalArgumentException.
			long epochMilli = Instant
				.ofEpochSecond(zonedDateTime.toEpochSecond(), zonedDateTime.getNano())
				.toEpochMilli();
			c.setTimeInMillis(epochMilli);
		} catch (ArithmeticException e) {
			throw new IllegalArgumentException(e);
		}

		// Fields are read in the alarm's own zone, so the remote side receives local wall time;
		// seconds are dropped, giving minute precision.
		int year = c.get(Calendar.YEAR);

		// 0 indexed
		int month = c.get(Calendar.MONTH) + 1;

		// For example Calendar.DECEMBER is 11 and is sent as month 12.
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		// 0 = SUNDAY, 1=MONDAY, 2=TUESDAY 3=WEDNESDAY 4=THURSDAY 5=FRIDAY 6=SATURDAY
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;

		// HOUR_OF_DAY gives 0 to 23, which matches the is24 flag of true sent below.
		int hour = c.get(Calendar.HOUR_OF_DAY);

		int minute = c.get(Calendar.MINUTE);

		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			getService()
				.setRTCAlamTime(year, month, dayOfWeek, dayOfMonth, hour, minute, true);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void clearRtcAlarm() {

		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			// The interface has no separate clear call, so clearing reuses the alarm setter with
			// every field zero and is24 false.
			getService()
				.setRTCAlamTime(0, 0, 0, 0, 0, 0, false);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void setIrLockState(boolean isLocked) {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			getService()
				.getSystemAPI()
				.setIRLockState(isLocked);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public String getSerialNumber() {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			ISystemInformation systemInfo = getService()
				.getSystemAPI()
				.getSystemInformation();

			// Trimming means a whitespace-only serial such as "  " is treated as absent and yields
			// null.
			String serialNumber = systemInfo
				.serialNumber()
				.trim();
			if (!serialNumber.isEmpty()) {
				return serialNumber;
			}
		} catch (RemoteException e) {
			// Unlike the other methods, a RemoteException is logged and turned into a null result.
			Timber.e(e);
		}
		// No serial number available.
		return null;
	}

	public String executeRootCommand(String commandList) {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			// Surrounding whitespace, e.g. a trailing newline, is trimmed from the command output.
			return getService()
				.getSystemAPI()
				.executeCommandWithRoot(commandList)
				.trim();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}


	//
	// Enums
	//

	public Enum getEnumConstant(int ordinal, String enumClassName) {
		// Loads the named enum through the connection's class loader and returns its constant at
		// the given ordinal. A non-enum class fails with NullPointerException, and an ordinal
		// outside the constants throws ArrayIndexOutOfBoundsException.
		Class<?> clazz;
		try {
			clazz = Class
				.forName(enumClassName, true, connection.getxbhClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		// getEnumConstants returns null if the class is not an enum.
		Object[] enumConstants = clazz.getEnumConstants();
		enumConstants = Objects.requireNonNull(enumConstants);
		return (Enum) enumConstants[ordinal];
	}

	public void setOnPowerLossState(OnPowerLossState onPowerLossState) {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			EnumSystemPowerLossItem lossState;
			// Mapped by name, not by ordinal, so reordering OnPowerLossState cannot change which
			// policy is sent.
			switch (onPowerLossState) {
				case LAST_STATE:
					lossState = EnumSystemPowerLossItem.LAST_STATE;
					break;
				case ALWAYS_ON:
					lossState = EnumSystemPowerLossItem.ON;
					break;
				case ALWAYS_OFF:
					lossState = EnumSystemPowerLossItem.OFF;
					break;
				default:
					throw new IllegalArgumentException(onPowerLossState + "");
			}
			// For example ALWAYS_ON maps to ON, ordinal 2, selecting the third constant of the
			// loaded enum.
			Enum enumConstant = getEnumConstant(lossState.ordinal(), "xbh.platform.middleware.enums.EnumSystemPowerLossItem");

			boolean result = getService()
				.getSystemAPI()
				.setOnPowerLossState(enumConstant);
			// A false reply from the service becomes IllegalStateException naming the requested
			// state.
			if (!result) {
				throw new IllegalStateException("!setOnPowerLossState(" + onPowerLossState + ")");
			}
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void setEthernetEnable(boolean enable) {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			getService()
				.setEthernetEnable(enable);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public int getBacklightLevel() {
		try {
			// The proxied interfaces declare no RemoteException.
			if (false) {
				throw (RemoteException) null;
			}
			return getService()
				.getDisplayAPI()
				.getBacklightLevel();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	public void upgradeSystem(File file) {
		try {
			try {
				// The proxied interfaces declare no RemoteException.
				if (false) {
					throw (RemoteException) null;
				}
				// The upgrade item is always ANDROID_OTA, so any file passed is treated as an OTA
				// package.
				Enum enumConstant = getEnumConstant(EnumSystemUpgradeItem.ANDROID_OTA.ordinal(),
					"xbh.platform.middleware.enums.EnumSystemUpgradeItem");

				boolean updateSuccess = getService()
					.getSystemAPI()
					.updateSystem(enumConstant, file.getCanonicalPath());
				if (!updateSuccess) {
					throw new IOException("Reboot failed (no permissions?)");
				}
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		} catch (IOException e) {
			// Both the path IOException and the rejected-update IOException leave unchecked, so
			// callers cannot catch IOException by declaration.
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
		throw (T) exception;
	}
}
