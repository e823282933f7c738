/*
 * Reads one int from a parcel and returns the K3PlayType at that position in values(), so the
 * writer must store the ordinal.
 */
package com.bratavik.lottery.betting.digit.quick.k3.models;

import android.os.Parcel;
import android.os.Parcelable;

final class K3PlayTypeCreator
  implements Parcelable.Creator<K3PlayType>
{
  @Override
  public K3PlayType createFromParcel(Parcel parcel)
  {
    return K3PlayType.values()[parcel.readInt()];
  }
  
  @Override
  public K3PlayType[] newArray(int size)
  {
    return new K3PlayType[size];
  }
}
