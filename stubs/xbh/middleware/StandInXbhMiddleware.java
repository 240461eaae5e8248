// Stand-in for the XBH boards' middleware service (a bound service of the display, not served).
package xbh.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xbh.platform.middleware.enums.EnumSystemPowerLossItem;
import xbh.platform.middleware.enums.EnumSystemUpgradeItem;

/**
 * Stand-in for the board's middleware service as the program binds it: the binder names its
 * interface (this class), and this class's Stub turns the binder into the service, as a generated
 * interface does. The members the program calls (system, display, RTC alarm and Ethernet APIs)
 * keep the values they are set (in the public fields) and answer them back. A root command is recorded and answered
 * with what the board's shell prints for it; nothing runs on this machine.
 */
public final class StandInXbhMiddleware {
	private StandInXbhMiddleware() {
	}

	public static final class Stub extends Binder implements IInterface {
		/** The root commands received, in order. */
		public final List<String> rootCommands = new CopyOnWriteArrayList<>();
		/** Whether Ethernet is on. */
		public volatile boolean ethernetEnabled = true;
		/** The RTC alarm as last set: year, month, day of week, day of month, hour, minute; null if never set. */
		public volatile int[] rtcAlarm;
		/** Whether the RTC alarm was last set with a 24-hour hour. */
		public volatile boolean rtcAlarm24;

		public final SystemApi systemApi = new SystemApi();
		public final DisplayApi displayApi = new DisplayApi();

		public Stub() {
			attachInterface(this, StandInXbhMiddleware.class.getName());
		}

		public static IInterface asInterface(IBinder binder) {
			return binder.queryLocalInterface(StandInXbhMiddleware.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public SystemApi getSystemAPI() {
			return systemApi;
		}

		public DisplayApi getDisplayAPI() {
			return displayApi;
		}

		public void setRTCAlamTime(int year, int month, int dayOfWeek, int dayOfMonth, int hour, int minute, boolean is24) {
			rtcAlarm = new int[]{ year, month, dayOfWeek, dayOfMonth, hour, minute };
			rtcAlarm24 = is24;
		}

		public void setEthernetEnable(boolean enable) {
			ethernetEnabled = enable;
		}

		public final class SystemApi {
			/** The board's system information (its serial number). */
			public final SystemInformation systemInformation = new SystemInformation();
			public volatile boolean irLocked;
			public volatile EnumSystemPowerLossItem onPowerLossState = EnumSystemPowerLossItem.LAST_STATE;
			/** The last system update asked for (item and file path); null if none. */
			public volatile EnumSystemUpgradeItem updateItem;
			public volatile String updatePath;

			public String executeCommandWithRoot(String command) {
				rootCommands.add(command);
				return shellAnswer(command);
			}

			public SystemInformation getSystemInformation() {
				return systemInformation;
			}

			public boolean setIRLockState(boolean isLocked) {
				irLocked = isLocked;
				return true;
			}

			public boolean setOnPowerLossState(EnumSystemPowerLossItem state) {
				onPowerLossState = state;
				return true;
			}

			/** Takes the update where its file is there. */
			public boolean updateSystem(EnumSystemUpgradeItem item, String path) {
				updateItem = item;
				updatePath = path;
				return new File(path).isFile();
			}
		}

		public final class DisplayApi {
			public volatile boolean backlightEnabled = true;
			public volatile int backlightLevel = 50;
			public volatile int brightness = 50;
			public volatile int graphicBrightness = 50;

			public boolean isBacklightEnable() {
				return backlightEnabled;
			}

			public int enableBacklight(boolean enable) {
				backlightEnabled = enable;
				return 0;
			}

			public int getBacklightLevel() {
				return backlightLevel;
			}

			public boolean setBacklightLevel(int level) {
				backlightLevel = level;
				return true;
			}

			public boolean setBrightness(int brightLevel) {
				brightness = brightLevel;
				return true;
			}

			public boolean setGraphicBrightness(int level) {
				graphicBrightness = level;
				return true;
			}
		}
	}

	/** The board's system information parcelable; the program reads its serialNumber field. */
	public static final class SystemInformation implements Parcelable {
		public volatile String serialNumber = "XBH0123456789";

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(serialNumber);
		}
	}

	/**
	 * What the board's shell prints for the root commands the program sends (stderr joined when
	 * the command says 2>&1): pm install (Success where the file is there, else pm's error), pm grant
	 * and reboot (nothing), am broadcast (am's two lines); any other command is one the board's
	 * shell does not find.
	 */
	static String shellAnswer(String command) {
		String line = command.strip();
		if (line.endsWith("2>&1")) {
			line = line.substring(0, line.length() - 4);
		}
		List<String> words = words(line);
		if (words.isEmpty()) {
			return "";
		}
		String name = words.get(0);
		String sub = words.size() > 1 ? words.get(1) : "";
		if (name.equals("reboot") || name.equals("pm") && sub.equals("grant") && words.size() == 4) {
			return "";
		}
		if (name.equals("pm") && sub.equals("install") && words.size() > 2) {
			String file = words.get(words.size() - 1);
			return new File(file).isFile() ? "Success" : "Error: Unable to open file: " + file
				+ "\nConsider using a file under /data/local/tmp/\nError: Can't open file: " + file;
		}
		if (name.equals("am") && sub.equals("broadcast")) {
			String action = after(words, "-a");
			String pkg = after(words, "-p");
			return "Broadcasting: Intent { " + (action != null ? "act=" + action + " " : "") + "flg=0x400000"
				+ (pkg != null ? " pkg=" + pkg : "") + " }\nBroadcast completed: result=0";
		}
		return "/system/bin/sh: " + name + ": inaccessible or not found";
	}

	private static String after(List<String> words, String option) {
		int i = words.indexOf(option);
		return i >= 0 && i + 1 < words.size() ? words.get(i + 1) : null;
	}

	/** The command's words as the shell splits them: blanks between, a single-quoted word taken literally. */
	private static List<String> words(String line) {
		List<String> words = new ArrayList<>();
		Matcher word = Pattern.compile("'([^']*)'|(\\S+)").matcher(line);
		while (word.find()) {
			words.add(word.group(1) != null ? word.group(1) : word.group(2));
		}
		return words;
	}
}
