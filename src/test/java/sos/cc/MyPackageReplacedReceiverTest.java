package sos.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sos.cc.ui.update.common.AppUpdateAftermath;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyPackageReplacedReceiverTest.InjectingApp.class)
public class MyPackageReplacedReceiverTest {

    /** Stands in for the :setup graph: hands each receiver an aftermath whose mark was set. */
    public static class InjectingApp extends Application implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> ((MyPackageReplacedReceiver) instance).aftermath = new AppUpdateAftermath() {
                @Override public Deferred<Unit> markShowUiAfterRestartAsync() { throw new AssertionError(); }
                @Override public Deferred<Boolean> consumeShowUiAfterRestartAsync() { return CompletableDeferredKt.CompletableDeferred(true); }
                @Override public Deferred<Unit> clearShowUiAfterRestartAsync() { throw new AssertionError(); }
            };
        }
    }

    @Test
    public void packageReplacedWithMarkReopensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
    }
}
