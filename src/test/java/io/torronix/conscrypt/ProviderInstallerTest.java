package io.torronix.conscrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderInstallerTest {

	@Test
	public void companionPackageSignedByAnotherKeyIsRefused() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "io.torronix.conscrypt";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "io.torronix.conscrypt";
		info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x00})};
		shadowOf(app.getPackageManager()).installPackage(info);

		ConscryptNotAvailableException e =
				assertThrows(ConscryptNotAvailableException.class, () -> ProviderInstaller.install(app));
		assertEquals("Failed to install provider: Signature mismatch", e.getMessage());
	}
}
