package com.bratavik.lottery.betting.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class JoinBelnoLiaRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 30411;
    private Params params;

    protected JoinBelnoLiaRequest() {
        super(API_CODE);
    }

    public static JoinBelnoLiaRequest create() {
        return new JoinBelnoLiaRequest();
    }

    @Override
    protected Object buildParams() {
        // Returns null if setParams was never called.
        return this.params;
    }

    public JoinBelnoLiaRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    public static class Params implements Parcelable {
        private final int schemeId;

        private final int cost;

        private final String joinPassword;

        private final String payPassword;

        /**
         * Not final, unlike the other fields, because setCheckRepeated can change it after
         * construction.
         */
        private boolean checkRepeated;

        /**
         * Delegates with checkRepeated set to true; pass false to the five-argument constructor or
         * call setCheckRepeated to turn the check off.
         */
        public Params(int schemeId, int cost, String joinPassword, String payPassword) {
            this(schemeId, cost, joinPassword, payPassword, true);
        }

        public int getCost() {
            return cost;
        }

        public String getJoinPassword() {
            return joinPassword;
        }

        public int getSchemeId() {
            return schemeId;
        }

        public void setCheckRepeated(boolean checkRepeated) {
            this.checkRepeated = checkRepeated;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.schemeId);
            dest.writeInt(this.cost);
            dest.writeString(this.joinPassword);
            dest.writeString(this.payPassword);
            // The boolean is stored as the int 1 or 0 and is read back as true for any nonzero
            // value.
            dest.writeInt(this.checkRepeated ? 1 : 0);
        }

        public Params(int schemeId, int cost, String joinPassword, String payPassword, boolean checkRepeated) {
            this.schemeId = schemeId;
            this.cost = cost;
            this.joinPassword = joinPassword;
            this.payPassword = payPassword;
            this.checkRepeated = checkRepeated;
        }

        /**
         * Reads schemeId, cost, joinPassword, payPassword and checkRepeated in exactly the order
         * writeToParcel wrote them; reordering either side would shift every later value.
         */
        protected Params(Parcel in) {
            this.schemeId = in.readInt();
            this.cost = in.readInt();
            this.joinPassword = in.readString();
            this.payPassword = in.readString();
            this.checkRepeated = in.readInt() != 0;
        }

        public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }
}
