/*
 * Supplies the public overlayPaths field of ApplicationInfo as a Kotlin Function0, so a lazy value
 * can resolve it on demand; a lookup failure is rethrown unchecked from invoke.
 */
package io.torronix.webkit.assets;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

public final class OverlayPathsFieldProvider implements Function0<Field> {

  @Override
  public final Field invoke() {
    try {
      //noinspection JavaReflectionMemberAccess
      Field field = ApplicationInfo.class.getField("overlayPaths");
      return field;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
