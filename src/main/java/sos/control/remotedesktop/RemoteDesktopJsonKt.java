package sos.control.remotedesktop;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlin.Unit;

public abstract class RemoteDesktopJsonKt {

  /**
   * Shared Json instance, built once when the class is loaded and reused for every encode and
   * decode.
   */
  public static final Json json = JsonKt.Json(Json.Default, builder -> {
    builder.setEncodeDefaults(true);
    builder.setIgnoreUnknownKeys(true);
    return Unit.INSTANCE;
  });
}
