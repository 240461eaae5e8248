/*
 * Implements Permission.Factory: each create call takes a Context and a PermissionGrantAttempts
 * from the delegate's providers and combines them with the caller's permission string into a new
 * Permission.
 */
package sos.extra.requirements.android;

import android.content.Context;

import sos.extra.android.permission.attempt.PermissionGrantAttempts;

@SuppressWarnings("all")
public final class Permission_Factory_Impl implements Permission.Factory {
    public final Permission_Factory delegateFactory;

    public Permission_Factory_Impl(Permission_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final Permission create(String permission) {
        Permission_Factory factory = this.delegateFactory;
        Context context = (Context)factory.context.get();
        PermissionGrantAttempts attempts = (PermissionGrantAttempts)factory.attemptsProvider.get();
        return new Permission(context, attempts, permission);
    }
}
