/*
 * Wraps one of several deferred UI or lifecycle actions as a Runnable. The variant chooses the
 * action, and the subject is cast to the type that action expects, so a mismatched pair throws
 * ClassCastException when run. The actions include re-enabling a button, calling
 * jumpToCurrentState on a checkbox's R1 field, sending a screenshot status bundle, moving the
 * process lifecycle to paused and stopped, and running work through an event store's
 * synchronization guard.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Button;

import androidx.activity.ComponentDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.checkbox.MaterialCheckBox;

import kotlin.collections.builders.SetBuilder;

import sos.a11y.service.LocalListenableAccessibilityService;
import sos.a11y.service.TakeScreenshot$perform$2$callback$1;

public final class DeferredActionRunnable implements Runnable {
    public final int variant;
    public final Object subject;

    public DeferredActionRunnable(int i, Object obj) {
        this.variant = i;
        this.subject = obj;
    }

    @Override
    public final void run() {
        int i = this.variant;
        Object obj = this.subject;
        switch (i) {
            case 0:
                ((CarouselLayoutManager) obj).m0();
                return;
            case 1:
                ComponentDialog.b((ComponentDialog) obj);
                return;
            case 2:
                ((Button) obj).setEnabled(true);
                return;
            case 3:
                TakeScreenshot$perform$2$callback$1 callback = (TakeScreenshot$perform$2$callback$1) obj;
                SetBuilder setBuilder = LocalListenableAccessibilityService.instances;
                Bundle bundle = new Bundle();
                // The receiver gets a bundle whose only entry is status set to 1.
                bundle.putInt("status", 1);
                callback.receiver.send(bundle);
                return;
            case 4:
                ((MaterialCheckBox) obj).R1.jumpToCurrentState();
                return;
            case 5:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) obj;
                LifecycleRegistry lifecycleRegistry = processLifecycleOwner.X;
                ProcessLifecycleOwner processLifecycleOwner2 = ProcessLifecycleOwner.K1;
                // Pauses only when field d is zero and records the pause in q. It then stops only
                // when c is also zero and a pause has happened, and marks the stop in x; if d is
                // non-zero, neither event is sent.
                if (processLifecycleOwner.d == 0) {
                    processLifecycleOwner.q = true;
                    lifecycleRegistry.e(Lifecycle.Event.ON_PAUSE);
                }
                if (processLifecycleOwner.c == 0 && processLifecycleOwner.q) {
                    lifecycleRegistry.e(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.x = true;
                    return;
                }
                return;
            default:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                SynchronizationGuard synchronizationGuard = workInitializer.d;
                // Wraps the initializer in handler variant 13 and runs it through w on the guard,
                // which is cast to SQLiteEventStore.
                AppEntryPointClickHandler appEntryPointClickHandler = new AppEntryPointClickHandler(13, workInitializer);
                ((SQLiteEventStore) synchronizationGuard).w(appEntryPointClickHandler);
                return;
        }
    }
}
