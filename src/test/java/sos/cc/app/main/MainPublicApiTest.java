/*
 * Boots the main process through Host, registers PublicApiProvider under its authority, and reads
 * each query path through the application's ContentResolver, comparing the cursor dumps that rows
 * flattens. The assignment is then read as a stream. content/autoStart is queried through the
 * provider's binder transport, so the call carries a caller package, and the activity it starts is
 * checked. The provider is set up before any resolver call, and Host.device(true) runs before
 * Host.startProcess.
 */
package sos.cc.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import sos.cc.api.PublicApiProvider;
import sos.cc.start.Host;

/** The public API, injected by the main graph, answers its reads and starts its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sos.cc.api") // a class loader of its own: one process
public class MainPublicApiTest {

	/**
	 * Every query path is appended to this root, so its authority must be the one passed to
	 * setupContentProvider.
	 */
	private static final String BASE = "content://io.torronix.android/";

	/**
	 * Opens a cursor for one path and returns its rows as a single line; try-with-resources closes
	 * the cursor even when dumping fails.
	 */
	private static String rows(ContentResolver resolver, String path) {
		try (Cursor cursor = resolver.query(Uri.parse(BASE + path), null, null, null, null)) {
			// dumpCursorToString frames the rows with a header line and a closing <<<<< marker.
			// The first regex keeps everything from the first row, "0 {", up to that marker. The
			// second folds every whitespace run into one space, so a one-row dump reads as "0 {
			// enabled=false } " with a trailing space.
			return DatabaseUtils.dumpCursorToString(cursor).replaceAll("(?s).*?\\n(0 \\{.*?)<<<<<\\s*", "$1")
					.replaceAll("\\s+", " ");
		}
	}

	@Test
	public void answersIdentitySettingsAssignmentAndAutoStart() throws Exception {
		Host.device(true);
		// The empty suffix selects the main process, as ":setup" selects the setup process in
		// SetupProcessTest.
		Application application = Host.startProcess("");
		PublicApiProvider provider = Robolectric.setupContentProvider(PublicApiProvider.class, "io.torronix.android");
		ContentResolver resolver = application.getContentResolver();

		// The device uid is checked by shape only: exactly 32 lowercase hex digits. The flattened
		// row is the failure message, so a mismatch shows what came back.
		assertTrue(rows(resolver, "identity"), rows(resolver, "identity").matches(
				"0 \\{ deviceUid=[0-9a-f]{32} applicationType=android authHash=null } "));
		assertEquals("0 { kioskModeEnabled=false kioskMode=UNLOCKED lockMode=UNLOCKED } ", rows(resolver, "settings/kiosk"));
		assertEquals("0 { enabled=false } ", rows(resolver, "debug"));
		assertEquals("0 { display_on=true content_on=true } ", rows(resolver, "settings/power"));
		assertEquals("0 { type=unknown } ", rows(resolver, "assignment/verification"));

		// The whole assignment streams as JSON; Robolectric's pipe is a file, so read until the writer is done.
		StringBuilder json = new StringBuilder();
		try (InputStream in = resolver.openInputStream(Uri.parse(BASE + "assignment"))) {
			// Each pass drains what has been written so far. The loop stops once the text ends in
			// "}" or after 500 passes about 10 ms apart, so a writer that never finishes fails the
			// assertion after roughly five seconds instead of hanging the test.
			for (int i = 0; i < 500 && !json.toString().endsWith("}"); i++) {
				ByteArrayOutputStream chunk = new ByteArrayOutputStream();
				in.transferTo(chunk);
				json.append(chunk);
				Thread.sleep(10);
			}
		}
		// The whole stream must be exactly "{}"; a stream that was only partly read fails here.
		assertEquals("{}", json.toString());

		// Through the provider's binder side, which names the caller: content/autoStart starts the caller's package.
		Object transport = ReflectionHelpers.callInstanceMethod(provider, "getIContentProvider");
		// The caller is this process's uid with the app's own package, so the started activity can
		// be matched against that package below.
		AttributionSource caller = new AttributionSource.Builder(Process.myUid()).setPackageName(application.getPackageName()).build();
		// The transport's query is called by reflection with the platform's parameter types;
		// ICancellationSignal is loaded by name because it is hidden from the SDK.
		try (Cursor started = ReflectionHelpers.callInstanceMethod(transport, "query",
				ClassParameter.from(AttributionSource.class, caller), ClassParameter.from(Uri.class, Uri.parse(BASE + "content/autoStart")),
				ClassParameter.from(String[].class, null), ClassParameter.from(Bundle.class, null),
				ClassParameter.from(Class.forName("android.os.ICancellationSignal"), null))) {
			// The autoStart reply has no columns; its only visible effect is the activity start
			// checked next.
			assertEquals(0, started.getColumnCount());
		}
		assertEquals(application.getPackageName(), shadowOf(application).getNextStartedActivity().getPackage());
	}
}
