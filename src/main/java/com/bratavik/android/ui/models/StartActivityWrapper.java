/*
 * Parcelable pairing of an Intent with a request code, so the two travel together through a
 * Parcel. The public constructor rejects a null Intent. getIntent returns a new Intent copied from
 * the stored one, so callers can change it without affecting this wrapper.
 */
package com.bratavik.android.ui.models;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class StartActivityWrapper implements Parcelable {

  public static final Parcelable.Creator<StartActivityWrapper> CREATOR
    = new Parcelable.Creator<StartActivityWrapper>() {
    public StartActivityWrapper createFromParcel(Parcel in) {
      return new StartActivityWrapper(in);
    }

    public StartActivityWrapper[] newArray(int size) {
      return new StartActivityWrapper[size];
    }
  };
  private final Intent intent;
  private final int requestCode;

  public StartActivityWrapper(Intent intent, int requestCode) {
    if (intent == null) {
      throw new IllegalArgumentException("`intent` must not be null.");
    }

    this.intent = intent;
    this.requestCode = requestCode;
  }

  private StartActivityWrapper(Parcel in) {
    // The read order must mirror writeToParcel: the Intent first, then the request code as an int.
    intent = in.readParcelable(StartActivityWrapper.class.getClassLoader());
    requestCode = in.readInt();
  }

  public int describeContents() {
    return 0;
  }

  public Intent getIntent() {
    return new Intent(intent);
  }

  public int getRequestCode() {
    return requestCode;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(intent, flags);
    out.writeInt(requestCode);
  }
}
