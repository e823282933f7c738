/*
 * Groups the data an analysis screen gets for one match: the match info, a list of setting items
 * with a default index, and video details with live sources. Each nested holder keeps final fields
 * that its constructor sets once. SettingItem extends CodeNamePair with a url and carries that url
 * through a Parcel.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;

public class AnalysisMatchData {
    public AnalysisMatchData(AnalysisMatchInfo matchInfo, Setting setting, VideoInfo video) {
        this.matchInfo = matchInfo;
        this.setting = setting;
        this.video = video;
    }

    public static class Setting {
        /**
         * Stored boxed but set from an int parameter, so it is not null when built with this
         * constructor.
         */
        private final Integer defaultIndex;
        private final ItemList<SettingItem> items;

        public Setting(int defaultIndex, ItemList<SettingItem> items) {
            this.defaultIndex = defaultIndex;
            this.items = items;
        }

        public Integer getDefaultIndex() {
            return defaultIndex;
        }

        public ItemList<SettingItem> getItems() {
            return items;
        }
    }

    public static class SettingItem extends CodeNamePair {
        public SettingItem(int code, String name, String url) {
            super(code, name);
            this.url = url;
        }

        private final String url;

        public String getUrl() {
            return url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's fields are written first and url last; the Parcel constructor must read
            // them in that same order or the values shift.
            super.writeToParcel(dest, flags);
            dest.writeString(this.url);
        }

        /**
         * Used by CREATOR to rebuild an item: the parent reads its part of the Parcel before url
         * is read.
         */
        protected SettingItem(Parcel in) {
            super(in);
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 tells Android the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR field to rebuild SettingItem objects and arrays
         * from a Parcel.
         */
        public static final Parcelable.Creator<SettingItem> CREATOR = new Parcelable.Creator<SettingItem>() {
            @Override
            public SettingItem createFromParcel(Parcel source) {
                return new SettingItem(source);
            }

            @Override
            public SettingItem[] newArray(int size) {
                return new SettingItem[size];
            }
        };
    }

    public static class VideoInfo {
        private final String word;
        private final String collectionUrl;
        private final ItemList<LiveSourceInfo> liveSource;
        private final String tips;

        public VideoInfo(String word, String collectionUrl, ItemList<LiveSourceInfo> liveSource, String tips) {
            this.word = word;
            this.collectionUrl = collectionUrl;
            this.liveSource = liveSource;
            this.tips = tips;
        }

        public String getCollectionUrl() {
            return collectionUrl;
        }

        public ItemList<LiveSourceInfo> getLiveSource() {
            return liveSource;
        }

        public String getTips() {
            return tips;
        }

        public String getWord() {
            return word;
        }
    }

    /**
     * One live source, held as a name and url pair.
     */
    public static class LiveSourceInfo {
        private final String name;
        private final String url;

        public LiveSourceInfo(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    private final AnalysisMatchInfo matchInfo;
    private final Setting setting;
    private final VideoInfo video;

    public AnalysisMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public Setting getSetting() {
        return setting;
    }

    public VideoInfo getVideo() {
        return video;
    }
}
