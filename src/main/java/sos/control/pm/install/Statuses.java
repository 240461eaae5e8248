package sos.control.pm.install;

public abstract class Statuses {
  /**
   * These constants' categories must agree with fromCode; for example, -16 is category 7 in both
   * places.
   */
  public static final Status STATUS_OK = new Status(1, 0);
  public static final Status STATUS_PENDING = new Status(0, 1);
  public static final Status STATUS_INVALID_APK = new Status(-2, 4);
  /** The install was aborted (INSTALL_FAILED_ABORTED), category 3 as in fromCode. */
  public static final Status STATUS_CANCELLED = new Status(-115, 3);
  /** An internal error (INSTALL_FAILED_INTERNAL_ERROR), category 1 as in fromCode. */
  public static final Status STATUS_ERROR = new Status(-110, 1);
  /** The package file is missing (INSTALL_FAILED_INVALID_URI), category 4 as in fromCode. */
  public static final Status fileNotFound = new Status(-3, 4);
  /** The package file could not be handed to the installer: an internal error. */
  public static final Status couldNotAcquire = STATUS_ERROR;
  public static final Status STATUS_TEST_ONLY;
  public static final Status STATUS_VERSION_DOWNGRADE;
  public static final Status STATUS_UPDATE_INCOMPATIBLE;
  public static final Status STATUS_SHARED_USER_INCOMPATIBLE;
  public static final Status STATUS_CPU_ABI_INCOMPATIBLE;
  public static final Status STATUS_NOT_APK;
  /** Short names that installers use for the outcomes above. */
  public static final Status SUCCESS = STATUS_OK;
  public static final Status ERROR = STATUS_ERROR;
  public static final Status FAILURE;

  static {
    FAILURE = new Status(-1, 5);
    STATUS_TEST_ONLY = new Status(-15, 4);
    STATUS_VERSION_DOWNGRADE = new Status(-25, 4);
    STATUS_UPDATE_INCOMPATIBLE = new Status(-7, 5);
    STATUS_SHARED_USER_INCOMPATIBLE = new Status(-8, 5);
    STATUS_CPU_ABI_INCOMPATIBLE = new Status(-16, 7);
    STATUS_NOT_APK = new Status(-100, 4);
  }

  /** A PackageManager INSTALL_* code (such as InstallStatus.fromName gives) as a status. */
  public static final Status fromInstallStatus(int installStatus) {
    return fromCode(installStatus);
  }

  // Maps a package installer result code to a status with its category.
  public static final Status fromCode(int code) {
    // Only code 1 returns a shared constant; every other code gets a new Status. For example, -25
    // gives Status(-25, 4), the same fields as STATUS_VERSION_DOWNGRADE.
    Status status;
    if (code == 1) {
      status = STATUS_OK;
    } else {
      int category;
      switch (code) {
        case -118:
        case -117:
        case -109:
        case -108:
        case -107:
        case -106:
        case -105:
        case -104:
        case -103:
        case -102:
        case -101:
        case -100:
        case -26:
        case -25:
        case -24:
        case -23:
        case -15:
        case -11:
        case -3:
        case -2:
          category = 4;
          break;
        case -115:
        case -22:
        case -21:
          category = 3;
          break;
        case -113:
        case -111:
        case -28:
        case -17:
        case -16:
        case -14:
        case -12:
        case -9:
          category = 7;
          break;
        case -112:
        case -13:
        case -10:
        case -8:
        case -7:
        case -6:
        case -5:
        case -1:
          category = 5;
          break;
        case -20:
        case -19:
        case -18:
        case -4:
          category = 6;
          break;
        // Unlisted codes, including 0 and any positive code other than 1, fall into category 1.
        default:
          category = 1;
          break;
      }
      status = new Status(code, category);
    }
    return status;
  }
}
