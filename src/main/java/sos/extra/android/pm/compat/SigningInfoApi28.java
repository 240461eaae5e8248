package sos.extra.android.pm.compat;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;


/**
 * SigningInfoCompat that forwards each query to a platform SigningInfo, whose data can include
 * signer rotation history.
 */
public final class SigningInfoApi28 implements SigningInfoCompat
{
  public final SigningInfo signingInfo;

                           public SigningInfoApi28(SigningInfo signingInfo){ this.signingInfo = signingInfo; }

  @Override public final Signature[] getSigners()
  {
    // These are the signers that signed the APK contents, not past signers.
    return signingInfo.getApkContentsSigners();
  }

  @Override public final boolean hasPastSigners()
  {
    return signingInfo.hasPastSigningCertificates();
  }

  @Override public final Signature[] getSigningHistory()
  {
    // Returns the platform's rotation history as is.
    return signingInfo.getSigningCertificateHistory();
  }

  @Override public final boolean hasSameSignatures(SigningInfoCompat other)
  {
    // Same rule as SigningInfoApi19: more than one signer on the other side means comparing whole
    // sets, and one signer means a membership test.
    if(other.getSigners().length > 1) return unnamed.SignatureUtils.haveSameSignatures(this, other);
    else                              return unnamed.SignatureUtils.containsSignature  (this, other.getSigners()[0]);
  }
}
