/*
 * Launches a target intent on behalf of a caller, optionally after a confirmation dialog, and
 * returns the target's result. The result goes back through a supplied IntentSender or as this
 * activity's own result. onCreate reads the extras and either shows the dialog or starts the
 * target with request code 0. The positive button starts the target, while the negative button or
 * cancelling just finishes. Every exit funnels into deliverResult, and the resultSent flag keeps
 * it to one reported result.
 */
package sos.extra.activity.trampoline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

/**
 * Implementation of the {@linkplain TrampolineActivity}.
 */
public final class TrampolineActivityImpl
        extends ComponentActivity
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{

  private static final String TAG = "TrampolineActivity";

  public Intent targetIntent;
  

  public IntentSender resultReceiver;


  public DialogSpec dialogSpec;


  /**
   * Set once a result has gone out, or when the extras failed to parse. The finishing hooks check
   * it so that a canceled result is sent at most once.
   */
  public boolean resultSent = false;


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 0, used for every launch of the target, is forwarded; results for any
    // other request are ignored.
    if (requestCode == 0) {
      deliverResult(resultCode, data);
    }
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        try {
          startActivityForResult(targetIntent, 0);
        } catch (ActivityNotFoundException e) {
          // Finishing reports a canceled result.
          Log.e(TAG, "Failed to start activity.", e);
          finish();
        }
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        finish();
        break;
    }
  }


  @Override
  public void onCancel(DialogInterface dialog) {
    finish();
  }


  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      targetIntent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
      resultReceiver = getIntent().getParcelableExtra("android.intent.extra.RESULT_RECEIVER");
      dialogSpec = getIntent().getParcelableExtra("sos.extra.activity.trampoline.extra.DIALOG");
    } catch (final Throwable e) {
      // Unreadable extras: finish without reporting a result.
      resultSent = true;
      finish();
      return;
    }

    // Exactly one reply channel is required: a result receiver extra or a calling activity from
    // startActivityForResult, never both and never neither.
    if (resultReceiver != null && getCallingActivity() != null) {
      throw new IllegalStateException("You MUST EITHER set a result receiver OR start TrampolineActivity for result.");
    }

    if (resultReceiver == null && getCallingActivity() == null) {
      throw new IllegalStateException("You MUST EITHER set a result receiver OR start TrampolineActivity for result.");
    }

    // A null bundle marks the first creation. On recreation the dialog or target is not launched a
    // second time.
    if (savedInstanceState == null) {
      if (dialogSpec != null) {
        showDialog(0);
      } else {
        try {
          startActivityForResult(targetIntent, 0);
        } catch (ActivityNotFoundException e) {
          // Finishing reports a canceled result.
          Log.e(TAG, "Failed to start activity.", e);
          finish();
        }

      }
    }
  }


  @Override
  public Dialog onCreateDialog(int id) {
    // The arguments are cast to Object[] so each string becomes a separate format argument for the
    // message resource.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(getPackageManager().getApplicationLabel(getApplicationInfo()))
        .setIcon(getPackageManager().getApplicationIcon(getApplicationInfo()))
        .setMessage(getString(dialogSpec.messageResId, (Object[]) dialogSpec.messageArgs));
    if (dialogSpec.positiveButtonResId != 0) {
      builder.setPositiveButton(dialogSpec.positiveButtonResId, this);
    }
    if (dialogSpec.negativeButtonResId != 0) {
      builder.setNegativeButton(dialogSpec.negativeButtonResId, this);
    }
    builder.setOnCancelListener(this);
    return builder.create();
  }


  @Override
  public void onDestroy() {
    // onPause, onStop and onDestroy all check for finishing, so the cancellation goes out at the
    // earliest of them; resultSent turns the later calls into no-ops.
    if (isFinishing()) {
      cancelIfNotSent();
    }
    super.onDestroy();
  }


  @Override
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // A running instance does not accept a new intent: the superclass runs first, then the call
    // fails.
    throw new UnsupportedOperationException();
  }


  @Override
  public void onPause() {
    if (isFinishing()) {
      cancelIfNotSent();
    }
    super.onPause();
  }


  @Override
  public void onStop() {
    if (isFinishing()) {
      cancelIfNotSent();
    }
    super.onStop();
  }


  public void deliverResult(final int resultCode, final @Nullable Intent data) {
    Log.d(TAG, String.format("Reporting result (%d, %s) to %s", resultCode, data, resultReceiver));
    // Set before sending so that the finish() below, which reaches the finishing hooks, does not
    // also report a cancellation.
    resultSent = true;
    if (resultReceiver != null) {
      try {
        resultReceiver.sendIntent(this, resultCode, data, null, null);
      } catch (IntentSender.SendIntentException e) {
        throw new RuntimeException(e);
      }
    }
    // The result is also set on the activity, which reaches a caller that used
    // startActivityForResult. With a result receiver, the same values were already sent through
    // it.
    setResult(resultCode, data);
    finish();
  }


  public void cancelIfNotSent() {
    if (!resultSent) {
      Log.d(TAG, "Canceled.");
      deliverResult(RESULT_CANCELED, null);
    }
  }

}
