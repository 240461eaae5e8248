package sos.control.remotedesktop;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import unnamed.DispatchFunction3;

public abstract class RemoteDesktopJsonKt {

  /**
   * Shared Json instance, built once when the class is loaded and reused for every encode and
   * decode.
   */
  public static final Json json = JsonKt.a(
    new DispatchFunction3(26)
  );
}
