/*
 * Serves two unrelated roles from one target object. As an RxJava Consumer it passes each value to
 * the target as a CrashReporter. As a Firebase ComponentFactory it builds a
 * DefaultHeartBeatController and uses the target as the Qualified key for the executor. The target
 * must match the role in use, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import io.reactivex.functions.Consumer;

import java.util.concurrent.Executor;

import sos.cc.SosApplication;

public final class HeartBeatComponentFactory implements ComponentFactory, Consumer {
    public final Object target;

    public HeartBeatComponentFactory(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        CrashReporter crashReporter = (CrashReporter) this.target;
        int mode = SosApplication.mode;
        crashReporter.invoke(obj);
    }

    @Override
    public final Object b(ComponentContainer componentContainer) {
        Qualified qualified = (Qualified) this.target;
        // Every constructor input, including the executor, is looked up in the component
        // container.
        return new DefaultHeartBeatController((Context) componentContainer.a(Context.class), ((FirebaseApp) componentContainer.a(FirebaseApp.class)).c(), componentContainer.f(HeartBeatConsumer.class), componentContainer.c(UserAgentPublisher.class), (Executor) componentContainer.e(qualified));
    }
}
