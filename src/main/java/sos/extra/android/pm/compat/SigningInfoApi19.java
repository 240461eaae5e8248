package sos.extra.android.pm.compat;

import android.content.pm.Signature;


/**
 * SigningInfoCompat over a plain Signature array, which carries no record of past signers.
 */
public final class SigningInfoApi19 implements SigningInfoCompat
{
  public final Signature[] signatures;

                            /**
                             * The array is stored as passed in, without a copy.
                             */
                            public SigningInfoApi19(Signature[] signatures){ this.signatures = signatures; }

  @Override public final Signature[] getSigners()
  {
    return signatures;
  }

  @Override public final boolean hasPastSigners()
  {
    return false;
  }

  @Override public final Signature[] getSigningHistory()
  {
    // A single signer doubles as the whole history: one signature returns the array, while two or
    // more return null.
    if(signatures.length == 1) return signatures;
    else return null;//Return null if there are multiple signers without a history.
  }

  @Override public final boolean hasSameSignatures(SigningInfoCompat other)
  {
    // When other has more than one signer, the full signer sets are compared. Otherwise the check
    // only asks whether other's single signer is among these signatures.
    if(other.getSigners().length > 1) return unnamed.SignatureUtils.haveSameSignatures(this, other);
    else                              return unnamed.SignatureUtils.containsSignature  (this, other.getSigners()[0]);
  }
}
