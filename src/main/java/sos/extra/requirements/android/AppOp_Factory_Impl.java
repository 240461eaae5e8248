/*
 * Implements AppOp.Factory by asking the delegate's two providers for a Context and an
 * AppOpsManager on each create call and passing both to a new AppOp.
 */
package sos.extra.requirements.android;

@SuppressWarnings("all")
public final class AppOp_Factory_Impl implements AppOp.Factory {

    public final AppOp_Factory delegateFactory;

    public AppOp_Factory_Impl(AppOp_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public AppOp create() {
        return new AppOp((android.content.Context) delegateFactory.context.get(),
                (android.app.AppOpsManager) delegateFactory.appOpsManagerFactory.get());
    }
}
