/*
 * Gives one view of a package's signers on every Android version. Default methods forward the
 * other names callers use to the four core calls.
 */
package sos.extra.android.pm.compat;

import android.content.pm.Signature;

/** The signers of a package, with their rotation history where the platform keeps one. */
public interface SigningInfoCompat
{
  Signature[] getSigners();

  boolean hasPastSigners();

  /** The signers from oldest to current, or null when there are several signers. */
  Signature[] getSigningHistory();

  boolean hasSameSignatures(SigningInfoCompat other);

  // Other names callers use.
  default Signature[] apkContentsSigners() { return getSigners(); }

  default boolean hasPastSigningCertificates() { return hasPastSigners(); }

  default Signature[] signingCertificateHistory() { return getSigningHistory(); }

  default boolean matches(SigningInfoCompat other) { return hasSameSignatures(other); }
}
