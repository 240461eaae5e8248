package sos.extra.android.pm.compat;

import android.content.pm.Signature;

import java.util.Arrays;
import java.util.List;

/** Signature comparisons of SigningInfoApi19 and SigningInfoApi28. */
final class SignatureUtils
{
  private SignatureUtils(){}

  /**
   * Whether signature is a past signer (the last history entry is the current one and is skipped)
   * or the single current signer.
   */
  static boolean containsSignature(SigningInfoCompat compat, Signature signature)
  {
    if(compat.hasPastSigners())
    {
      Signature[] history = compat.getSigningHistory();
      for(int i = 0; i < history.length - 1; i++) if(signature.equals(history[i])) return true;
    }
    Signature[] signers = compat.getSigners();
    return signers.length == 1 && signers[0].equals(signature);
  }

  /** Same signers in any order. */
  static boolean haveSameSignatures(SigningInfoCompat compat, SigningInfoCompat other)
  {
    List<Signature> signers = Arrays.asList(compat.getSigners());
    List<Signature> otherSigners = Arrays.asList(other.getSigners());
    return signers.size() == otherSigners.size() && signers.containsAll(otherSigners) && otherSigners.containsAll(signers);
  }
}
