/*
 * Holds one shared Json instance for this package, built once from JsonKt.a with
 * DispatchFunction(1).
 */
package sos.notifier.telemetry;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import unnamed.DispatchFunction;

public abstract class _Json {
    public static final Json json = JsonKt.a(new DispatchFunction(1));
}
