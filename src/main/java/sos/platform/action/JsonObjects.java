/*
 * Holds one shared empty JsonObject constant, so callers can reuse it instead of allocating their
 * own.
 */
package sos.platform.action;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

public abstract class JsonObjects {
	public static final JsonObject EMPTY = new JsonObject(MapsKt.emptyMap());
}
