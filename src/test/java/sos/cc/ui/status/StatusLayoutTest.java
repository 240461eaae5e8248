package sos.cc.ui.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import com.google.firebase.FirebaseOptions;
import io.torronix.cc.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sos.cc.ui.status.activity.databinding.LayoutStatusBinding;
import sos.cc.ui.status.activity.databinding.LayoutStatusLineStatusInlineBinding;

/** The app's own manifest and resources (made by aapt) are those the tests run with. */
@RunWith(RobolectricTestRunner.class)
public class StatusLayoutTest {

	@Test
	public void statusLayoutInflatesUnderTheAppThemeAndBindsItsParts() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("io.torronix.cc", app.getPackageName());
		// the status screen is declared in the main process
		ActivityInfo status = app.getPackageManager().getActivityInfo(
				new android.content.ComponentName(app, "sos.cc.ui.status.StatusActivity"), PackageManager.GET_META_DATA);
		assertEquals("io.torronix.cc", status.processName);

		Context themed = new ContextThemeWrapper(app, R.style.Theme_Sos);
		View root = LayoutInflater.from(themed).inflate(R.layout.activity_status, null, false);
		LayoutStatusBinding binding = LayoutStatusBinding.bind(root.findViewById(R.id.layoutStatus));
		assertNotNull(binding.layoutButtons.buttonTroubleshooting);
		assertNotNull(binding.contentPanel.findViewById(R.id.scrollIndicatorUp));
		// the inline status line is merged into the lines layout and bound from its root
		assertNotNull(LayoutStatusLineStatusInlineBinding.bind(binding.layoutLines.getRoot()).textCode);
		// FirebaseApp.initializeApp(context) reads its options from these resources
		assertNotNull(FirebaseOptions.fromResource(app));
	}
}
