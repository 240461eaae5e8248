/*
 * Packs everything the trampoline needs into one Intent: the target intent, an optional result
 * IntentSender and an optional dialog spec, each under its own extra.
 */
package sos.extra.activity.trampoline;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Starts an activity for result on behalf of a caller that is no activity, optionally after a
 * confirmation dialog; the result goes back through an IntentSender.
 */
public abstract class TrampolineActivity
{
  /**
   * The private constructor and abstract class leave this a holder of static members only.
   */
  private TrampolineActivity(){}

  /**
   * The key under which the IntentSender travels; absent when no receiver is given.
   */
  static final String EXTRA_RESULT_RECEIVER = "android.intent.extra.RESULT_RECEIVER";
  static final String EXTRA_DIALOG = "sos.extra.activity.trampoline.extra.DIALOG";

  /**
   * An intent for TrampolineActivityImpl that starts target; resultReceiver (or, when null, the
   * activity that starts the trampoline for result) gets the result; spec, when set, asks first.
   */
  public static Intent createIntent(Context context, Intent target, IntentSender resultReceiver, DialogSpec spec)
  {
    Intent intent = new Intent(context, TrampolineActivityImpl.class).putExtra(Intent.EXTRA_INTENT, target);
    // Null arguments are left out rather than stored, so the extra is simply missing when not
    // given.
    if(resultReceiver != null) intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
    if(spec != null) intent.putExtra(EXTRA_DIALOG, spec);
    return intent;
  }
}
