package sos.cc.injection;

public abstract class TimerModule {

  /**
   * Built during TimerModule class initialization; callers share this one field.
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
