// Stand-in for the display's remote-control service (package com.tpv.RemoteControlService, not served): the receiver of its broadcasts.
package tpv.remotecontrol;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.os.PowerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the remote-control service's receiver as the program broadcasts to it; each
 * broadcast is recorded. An APK update (extra "filePath") is installed through the host's package
 * installer in a session of this package, whose end is what the program waits for (a file that
 * isn't an APK: the session is abandoned, so it ends in failure); a reboot reboots through the
 * host's power manager. Only these actions ({@link #ACTIONS}).
 */
public final class StandInRemoteControl extends BroadcastReceiver {
	public static final String PACKAGE = "com.tpv.RemoteControlService";
	public static final List<String> ACTIONS = List.of("php.intent.action.UPDATE_APK", "php.intent.action.REBOOT");

	/** The broadcasts received, in order. */
	public final List<Intent> received = new CopyOnWriteArrayList<>();

	@Override
	public void onReceive(Context context, Intent intent) {
		received.add(intent);
		switch (intent.getAction()) {
			case "php.intent.action.UPDATE_APK":
				install(context, new File(intent.getStringExtra("filePath")));
				break;
			case "php.intent.action.REBOOT":
				context.getSystemService(PowerManager.class).reboot(null);
				break;
		}
	}

	private static void install(Context context, File apk) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
		PackageInstaller installer = context.getPackageManager().getPackageInstaller();
		PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		params.setInstallerPackageName(PACKAGE);
		params.setAppPackageName(info == null ? null : info.packageName);
		params.setSize(apk.length());
		try {
			int id = installer.createSession(params);
			try (PackageInstaller.Session session = installer.openSession(id)) {
				if (info == null) {
					session.abandon();
					return;
				}
				try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
					in.transferTo(out);
					session.fsync(out);
				}
				session.commit(PendingIntent.getBroadcast(context, id, new Intent("tpv.remotecontrol.INSTALL_STATUS").setPackage(PACKAGE),
						PendingIntent.FLAG_MUTABLE).getIntentSender());
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot install " + apk, e);
		}
	}
}
