/*
 * Holds an Integer value and a PictureMode copied from a Builder at construction. kotlinx
 * serialization uses PictureQualitySerializer, which Companion.serializer() also returns.
 */
package sos.control.brightness.sony.bravia;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = PictureQualitySerializer.class)
public final class PictureQuality {
  public static final PictureQuality.Companion Companion = new PictureQuality.Companion();

  public final Integer value;

  public final PictureMode mode;

  public PictureQuality(PictureQuality.Builder builder) {
    this.value = builder.value;
    this.mode = builder.mode;
  }

  /**
   * A mutable holder whose fields start as null. The PictureQuality constructor copies them, so
   * later changes to the builder leave a built instance unchanged.
   */
  public static final class Builder {
    public Integer value;

    public PictureMode mode;
  }

  // region [Static nested class]
  public static final class Companion {
    private Companion() {}

    public final KSerializer<PictureQuality> serializer() {
      return PictureQualitySerializer.INSTANCE;
    }
  }
  // endregion
}
