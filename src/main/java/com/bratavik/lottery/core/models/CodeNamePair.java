/*
 * Immutable integer code with a display name, used as the base of option and category types.
 * Equality and hashing combine the runtime class, the code and the name, and parceling writes code
 * then name so subclasses can append fields after calling super.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CodeNamePair implements Parcelable {

    public static final int INVALID_CODE = -1;

    public CodeNamePair(int code, String name) {
        this.code = code;
        this.name = name;
    }

    private final int code;

    private final String name;

    public int getCode() {
        return code;
    }


    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Both pairs must be of the same runtime class; then only code and name are compared.
        // Fields added by subclasses, such as selected, do not affect equality.
        if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            final CodeNamePair that = CodeNamePair.class.cast(other);
            // TextUtils.equals treats two null names as equal, so pairs with the same code and no
            // name match.
            return this.code == that.code && TextUtils.equals(this.name, that.name);
        }
    }

    @Override
    public int hashCode() {
        // Built from the same three inputs as equals, so equal pairs always share a hash; the
        // class hash keeps a base pair and a subclass with the same code and name apart. Example:
        // code 3 and a null name give the class hash plus 3.
        int result = getClass().hashCode();
        result += code;
        if (name != null) result += name.hashCode();
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
    }

    /**
     * Reads code then name, the order writeToParcel writes them; subclass constructors call this
     * first and then read their own fields.
     */
    protected CodeNamePair(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<CodeNamePair> CREATOR = new Creator<CodeNamePair>() {
        @Override
        public CodeNamePair createFromParcel(Parcel source) {
            return new CodeNamePair(source);
        }

        @Override
        public CodeNamePair[] newArray(int size) {
            return new CodeNamePair[size];
        }
    };

}
