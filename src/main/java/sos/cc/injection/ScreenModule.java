package sos.cc.injection;

public abstract class ScreenModule {

  /**
   * Created once when ScreenModule initializes; this field is the shared instance.
   */
  public static final Companion Companion = new Companion(0);

  public static final class Companion {

    // Marker constructor used by the outer class initializer.
    public Companion(int i) {
      this();
    }

    private Companion() {}
  }
}
