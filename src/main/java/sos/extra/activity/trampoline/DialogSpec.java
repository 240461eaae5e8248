/*
 * Carries the string resources for a confirmation dialog across process boundaries as a
 * Parcelable: a message with optional format arguments, plus positive and negative button labels.
 * The Builder checks that a message and a positive button are set before creating one. The
 * trampoline activity then formats the message with the arguments and leaves out any button whose
 * resource id is 0.
 */
package sos.extra.activity.trampoline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Describes a dialog to show in the trampoline activity.
 */
public final class DialogSpec implements Parcelable {

  public static final class Builder {

    public static final String[] EMPTY_ARGS = new String[0];

    public int message = 0;

    public String[] args = EMPTY_ARGS;

    public int positiveButton = 0;

    public int negativeButton = 0;

    /**
     * Creates DialogSpec with the specified parameters.
     */
    public DialogSpec build() {
      // 0 means unset, so a missing message or positive button fails at build time. A 0 negative
      // button is allowed and gives a dialog without that button.
      if (message == 0) {
        throw new IllegalArgumentException("Must specify message.");
      } else if (positiveButton == 0) {
        throw new IllegalArgumentException("Must specify positive button.");
      }
      return new DialogSpec(message, args, positiveButton, negativeButton);
    }
  }

  public static final Creator<DialogSpec> CREATOR = new Creator<DialogSpec>() {
    @Override
    public DialogSpec createFromParcel(Parcel in) {
      // Reads fields in exactly the order writeToParcel writes them (int, string array, int, int);
      // changing one side without the other mixes up the fields.
      return new DialogSpec(
          in.readInt(),
          in.createStringArray(),
          in.readInt(),
          in.readInt()
      );
    }

    @Override
    public DialogSpec[] newArray(int size) {
      return new DialogSpec[size];
    }
  };

  public final int messageResId;

  public final String[] messageArgs;

  public final int positiveButtonResId;

  public final int negativeButtonResId;

  public DialogSpec(
          @StringRes final int messageResId,
          @Nullable final String[] messageArgs,
          @StringRes final int positiveButtonResId,
          @StringRes final int negativeButtonResId
  ) {
    this.messageResId = messageResId;
    this.messageArgs = messageArgs;
    this.positiveButtonResId = positiveButtonResId;
    this.negativeButtonResId = negativeButtonResId;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(messageResId);
    // A null argument array round-trips through the Parcel as null, and an empty one stays empty.
    out.writeStringArray(messageArgs);
    out.writeInt(positiveButtonResId);
    out.writeInt(negativeButtonResId);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
