/*
 * Registers four permissions and a package requesting them plus one unknown name.
 * UngrantedPermissions must then return only the one that is dangerous, ungranted and owned by
 * another package.
 */
package sos.extra.android.permission.ungranted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UngrantedPermissionsTest {

	/**
	 * Sets only name, owning package and protection level; other fields keep their defaults.
	 */
	private static PermissionInfo permission(String name, String owner, int level) {
		PermissionInfo info = new PermissionInfo();
		info.name = name;
		info.packageName = owner;
		info.protectionLevel = level;
		return info;
	}

	@Test
	public void reportsOnlyUngrantedDangerousPermissionsOfOtherPackages() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).addPermissionInfo(permission("x.CAMERA", "android", PermissionInfo.PROTECTION_DANGEROUS));
		shadowOf(pm).addPermissionInfo(permission("x.GRANTED", "android", PermissionInfo.PROTECTION_DANGEROUS));
		shadowOf(pm).addPermissionInfo(permission("x.NORMAL", "android", PermissionInfo.PROTECTION_NORMAL));
		shadowOf(pm).addPermissionInfo(permission("x.OWN", "test.app", PermissionInfo.PROTECTION_DANGEROUS));

		PackageInfo info = new PackageInfo();
		info.packageName = "test.app";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "test.app";
		// Each other entry is ruled out one way: x.GRANTED by its granted flag, x.NORMAL by
		// protection level, x.OWN by belonging to test.app, and x.UNKNOWN by having no
		// PermissionInfo.
		info.requestedPermissions = new String[] {"x.CAMERA", "x.GRANTED", "x.NORMAL", "x.OWN", "x.UNKNOWN"};
		// Flags line up with requestedPermissions by index; 0 means not granted.
		info.requestedPermissionsFlags = new int[] {0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, 0, 0};
		shadowOf(pm).installPackage(info);

		assertEquals(Arrays.asList("x.CAMERA"), new UngrantedPermissions(pm, "test.app").getUngrantedPermissions());
	}
}
