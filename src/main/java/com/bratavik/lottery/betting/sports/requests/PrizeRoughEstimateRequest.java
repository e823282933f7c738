/*
 * Describes a request for a rough prize estimate built from a lottery type, a play type, pass
 * modes and the chosen sports contents. A caller gets the request from create(), attaches a Params
 * with setParams, and buildParams returns that object for the base LotteryRequest to use. Params
 * is also Parcelable so it can travel between Android components, which requires writeToParcel and
 * the Parcel constructor to keep the same field order.
 */
package com.bratavik.lottery.betting.sports.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

// 奖金粗略计算
public class PrizeRoughEstimateRequest extends LotteryRequest<PrizeRoughInfo> {
    public static final int API_CODE = 30301;

    private Params params;

    private PrizeRoughEstimateRequest() {
        super(API_CODE);
    }

    public static PrizeRoughEstimateRequest create() {
        return new PrizeRoughEstimateRequest();
    }

    @Override
    protected Object buildParams() {
        return params;
    }

    public PrizeRoughEstimateRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    public static class Params implements Parcelable {
        private final int lotteryType;

        private final int playType;

        private final String[] passModes;

        private final ItemList<SchemeCreateRequest.SportsContent> contents;

        public Params(int lotteryType, int playType, String[] passModes, ItemList<SchemeCreateRequest.SportsContent> contents) {
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.passModes = passModes;
            this.contents = contents;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(lotteryType);
            dest.writeInt(playType);
            dest.writeStringArray(passModes);
            // contents must not be null here, because toArray() is called on it. Its elements are
            // written as typed Parcelables and read back through SportsContent.CREATOR.
            dest.writeTypedArray(contents.toArray(), flags);
        }

        public Params(Parcel in) {
            lotteryType = in.readInt();
            playType = in.readInt();
            // Reads the fields in exactly the order writeToParcel wrote them: two ints, the string
            // array, then the typed array. A null passModes is written as null and read back as
            // null.
            passModes = in.createStringArray();
            contents = ItemList.of(in.createTypedArray(SchemeCreateRequest.SportsContent.CREATOR));
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }
}
