package sos.extra.launcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

import unnamed.MultiModeFunction;

public abstract class LauncherSetterFactory {
    /**
     * The caller's function fills a fresh list builder, and the resulting list backs an
     * AllOfLauncherSetter.
     */
    public static final LauncherSetter allOf(MultiModeFunction multiModeFunction) {
        ListBuilder listBuilder = CollectionsKt.b();
        multiModeFunction.invoke(listBuilder);
        ListBuilder listBuilder2 = CollectionsKt.a(listBuilder);
        return new AllOfLauncherSetter(listBuilder2);
    }

    /**
     * The list is handed to SwitchingLauncherSetterImpl as given.
     */
    public static final LauncherSetter switching(ListBuilder listBuilder) {
        return new SwitchingLauncherSetterImpl(listBuilder);
    }
}
