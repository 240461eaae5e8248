/*
 * Holds one static Lazy, created at class load from a SerializerProvider constructed with 7.
 */
package io.torronix.cc.admin.deviceowner.android;

import android.annotation.SuppressLint;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.SerializerProvider;

@SuppressLint("DiscouragedApi")
public abstract class SonyDeviceSupervisor {

    public static final Lazy supervisorLazy = LazyKt.b(new SerializerProvider(7));
}
