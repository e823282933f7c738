/*
 * Immutable holder for the seven values of one account entry: type, amount, date, balance, state,
 * end flag and remarks. It can cross Android component boundaries as a Parcelable. The public
 * constructor fills the fields directly. `writeToParcel` flattens them in a fixed order, and
 * `CREATOR` rebuilds an instance through the `Parcel` constructor, which must read in that same
 * order.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetails implements Parcelable {
    private final String typeText;
    private final float money;
    private final String dateText;
    private final float balance;
    private final String stateText;
    private final boolean end;
    private final String remarksText;

    public AccountDetails(String typeText,
                   float money,
                   String dateText,
                   float balance,
                   String stateText,
                   boolean end,
                   String remarksText) {
        this.typeText = typeText;
        this.money = money;
        this.dateText = dateText;
        this.balance = balance;
        this.stateText = stateText;
        this.end = end;
        this.remarksText = remarksText;
    }

    public float getBalance() {
        return balance;
    }

    public String getDateText() {
        return dateText;
    }

    public float getMoney() {
        return money;
    }

    public String getRemarksText() {
        return remarksText;
    }

    public String getStateText() {
        return stateText;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeText);
        dest.writeFloat(money);
        dest.writeString(dateText);
        dest.writeFloat(balance);
        dest.writeString(stateText);
        // The flag is stored as the int 1 or 0, and the reading constructor maps any nonzero int
        // back to true.
        dest.writeInt(end ? 1 : 0);
        dest.writeString(remarksText);
    }

    /**
     * Android's Parcelable machinery looks up this static field by name to recreate instances, and
     * uses `newArray` for typed arrays.
     */
    public static final Parcelable.Creator<AccountDetails> CREATOR = new Parcelable.Creator<AccountDetails>() {
        @Override
        public AccountDetails createFromParcel(Parcel source) {
            return new AccountDetails(source);
        }

        @Override
        public AccountDetails[] newArray(int size) {
            return new AccountDetails[size];
        }
    };

    /**
     * Reads string, float, string, float, string, int, string in the order `writeToParcel` wrote
     * them. Reordering either side would shift every later value into the wrong field.
     */
    public AccountDetails(Parcel parcel) {
        typeText = parcel.readString();
        money = parcel.readFloat();
        dateText = parcel.readString();
        balance = parcel.readFloat();
        stateText = parcel.readString();
        end = parcel.readInt() != 0;
        remarksText = parcel.readString();
    }
}
