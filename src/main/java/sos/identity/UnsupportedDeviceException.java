package sos.identity;

/**
 * Throw when the current device is not supported.
 */
public final class UnsupportedDeviceException extends Exception {
  public UnsupportedDeviceException() {
    super();
  }

  public UnsupportedDeviceException(String message) {
    super(message);
  }

  /**
   * The message becomes the cause's toString(), or null when cause is null.
   */
  public UnsupportedDeviceException(Exception cause) {
    super(cause);
  }
}
