/*
 * Builds LauncherSetter instances. allOf passes a fresh list builder to the supplied function so
 * the caller can add entries, then freezes the list and wraps it in AllOfLauncherSetter. create
 * wraps a list the caller supplies in SwitchingLauncherSetterImpl.
 */
package sos.extra.launcher;

import kotlin.collections.CollectionsKt;


public abstract class LauncherSetterFactory {
    public static final LauncherSetter allOf(kotlin.jvm.functions.Function1 multiModeFunction) {
        java.util.List listBuilder = CollectionsKt.createListBuilder();
        multiModeFunction.invoke(listBuilder);
        java.util.List listBuilder2 = CollectionsKt.build(listBuilder);
        return new AllOfLauncherSetter(listBuilder2);
    }

    public static final LauncherSetter create(java.util.List listBuilder) {
        return new SwitchingLauncherSetterImpl(listBuilder);
    }
}
