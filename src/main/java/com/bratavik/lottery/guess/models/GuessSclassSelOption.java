/*
 * Represents one selectable bet choice with a display name, float odds, an int code and an active
 * flag, and can be sent through a Parcel. The write and read methods must keep the order name,
 * odds, code, active. GuessBettingOption.PlayTypeOption relies on CREATOR to rebuild these objects
 * from a typed list.
 */
package com.bratavik.lottery.guess.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发起投注的竞彩选项
 * 
 */
public class GuessSclassSelOption implements Parcelable {

    private String name;
    private float odds;
    private int code;
    /**
     * active is fixed at construction and has no setter, so toggling a choice means building a new
     * object.
     */
    private boolean active;

    public GuessSclassSelOption(String name, float odds, int code, boolean active) {
        this.name = name;
        this.odds = odds;
        this.code = code;
        this.active = active;
    }
    
    /**
     * 获取投注选项代码
     * @return 投注选择代码
     */
    public int getCode() {
        return code;
    }
    
    /**
     * 获取投注名
     * @return 投注名
     */
    public String getName() {
        return name;
    }
    
    /**
     * 获取投注赔率
     * @return 投注赔率
     */
    public float getOdds() {
        return odds;
    }
    
    /**
     * 是否选中
     * @return 是否选中
     */
    public boolean isActive() {
        return active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeFloat(this.odds);
        dest.writeInt(this.code);
        // Written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
    }

    protected GuessSclassSelOption(Parcel in) {
        this.name = in.readString();
        this.odds = in.readFloat();
        this.code = in.readInt();
        this.active = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GuessSclassSelOption> CREATOR = new Parcelable.Creator<GuessSclassSelOption>() {
        @Override
        public GuessSclassSelOption createFromParcel(Parcel source) {
            return new GuessSclassSelOption(source);
        }

        @Override
        public GuessSclassSelOption[] newArray(int size) {
            return new GuessSclassSelOption[size];
        }
    };

}
