/*
 * Holds the app's server-supplied configuration as one BasicData made of many nested holder types,
 * and combines two such sets with merge, where each non-null top-level part of the second one
 * replaces the matching part of the first. A few nested types carry real logic. QueryFilterItem
 * and QueryFilter describe selectable filter options, and QueryFilter.getDefaultQueryParams turns
 * each item's default index into a QueryParams. QueryParams then records picks as a key-to-code
 * map, holding one Integer or a Set of Integer per key, and serializes that map to JSON. Several
 * types implement Parcelable and must write and read their fields in one fixed order. Tips
 * converts to and from a plain JSON string map through its own adapter, and DatabaseCategoryConfig
 * and PushConfig add lookups over their lists.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.PayMode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Top-level container whose twenty parts are final and may each be null. A null part means "not
 * supplied", which is exactly what merge tests when deciding whether b's part replaces a's.
 */
public class BasicData {

    /**
     * Mutable selection state keyed by QueryFilterItem.getKey(). For a multiple-choice item the
     * value is a HashSet<Integer> of picked codes; otherwise it is a single Integer code. Readers
     * cast according to the item's isMultipleChoice flag. So a key must only be used with items
     * that agree on that flag, or has and remove hit a ClassCastException on the stored value.
     */
    public static class QueryParams implements Parcelable {

        /**
         * Serializer only. It hands the inner map to Gson, so the JSON is a flat object mapping
         * each key to a number, or to an array for a multiple-choice set, for example
         * {"a":2,"b":[1,3]}. This class implements JsonSerializer alone, so it cannot turn JSON
         * back into a QueryParams.
         */
        public static final class TypeAdapter implements JsonSerializer<QueryParams> {
            /**
             * 创建 {@link TypeAdapter TypeAdapter} 实例。
             */
            public static TypeAdapter create() {
                return new TypeAdapter();
            }

            @Override public JsonElement serialize(QueryParams src, Type typeOfSrc, JsonSerializationContext context) {
                return context.serialize(src.params);
            }

            /**
             * Private so that instances come only from create().
             */
            private TypeAdapter() { }
        }

        /**
         * Holds either an Integer or a HashSet<Integer> per key. The map itself is never null,
         * because each of the three constructors creates it. Outside this class its contents are
         * reachable only through getValue.
         */
        private final HashMap<String, Object> params;

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<QueryParams> CREATOR = new Parcelable.Creator<QueryParams>() {

            @Override
            public QueryParams createFromParcel(Parcel source) {
                return new QueryParams(source);
            }

            @Override
            public QueryParams[] newArray(int size) {
                return new QueryParams[size];
            }

        };

        /**
         * Backs create(); starts with no selections.
         */
        private QueryParams() {
            params = new HashMap<String, Object>(3);
        }

        /**
         * Backs copy(). A null argument yields empty params instead of failing, and putAll copies
         * the entries into a new map.
         */
        private QueryParams(Map<String, Object> params) {
            this.params = new HashMap<String, Object>(3);
            if (null != params) {
                this.params.putAll(params);
            }
        }

        /**
         * Refills the map from a parcel produced by writeToParcel, resolving stored values with
         * this class's class loader.
         */
        private QueryParams(Parcel source) {
            params = new HashMap<String, Object>(3);
            source.readMap(params, QueryParams.class.getClassLoader());
        }

        /**
         * Confirms that index addresses one of filterItem.getValues(): it must lie in 0..size-1.
         * Example: with three values, index 3 fails with a message naming 3, and index -1 fails at
         * the earlier test. A filterItem whose values list is null passes the first two tests and
         * then throws NullPointerException at size().
         */
        private void check(QueryFilterItem filterItem, int index) {
            if (null == filterItem) {
                throw new IllegalArgumentException("`filterItem` must not be null.");
            }

            if (0 > index) {
                throw new IllegalArgumentException("`index` must not less than 0.");
            }

            int size = filterItem.getValues().size();

            if (index >= size) {
                throw new IllegalArgumentException(String.format("`index` must not greater than or equal to %d.", size));
            }
        }

        public static QueryParams create() {
            return new QueryParams();
        }

        /**
         * Looks up the option code at index and stores it under the item's key, returning this so
         * that calls can be chained. For multiple choice the code joins a set; for single choice
         * it replaces the earlier code. Example with option codes [1,5,9]: add(item,1) then
         * add(item,2) leaves {5,9} for a multiple-choice item but just 9 for a single-choice one.
         */
        public QueryParams add(QueryFilterItem filterItem, int index) {
            check(filterItem, index);

            int code = filterItem.getValues().get(index).getCode();

            if (filterItem.isMultipleChoice()) {
                @SuppressWarnings("unchecked")
                Set<Integer> codes = (Set<Integer>) params.get(filterItem.getKey());
                // First pick for this key. The new set is put into the map before the code is
                // added, so later calls find and extend this same set.
                if (null == codes) {
                    codes = new HashSet<Integer>();
                    params.put(filterItem.getKey(), codes);
                }
                // HashSet.add ignores a code already present, so picking the same option twice
                // stores it once.
                codes.add(code);
            } else {
                // put overwrites any previous Integer, so a single-choice key holds at most one
                // code.
                params.put(filterItem.getKey(), code);
            }

            return this;
        }

        /**
         * Drops every selection; the object stays usable and can be filled again with add.
         */
        public void clear() {
            params.clear();
        }

        /**
         * Runs the same index validation as add, then asks has about the code at that index. It
         * therefore answers whether that exact option is selected and throws for a bad index
         * rather than returning false.
         */
        public boolean contains(QueryFilterItem filterItem, int index) {
            check(filterItem, index);
            return has(filterItem, filterItem.getValues().get(index).getCode());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns a new instance with its own map. The HashSet values of multiple-choice keys are
         * the same objects in both instances, since putAll copies references. An add or
         * index-based remove on such a key through either instance therefore changes the other
         * too. Single-choice Integers are immutable, so those keys stay independent.
         */
        public QueryParams copy() {
            return new QueryParams(params);
        }

        /**
         * Returns the raw stored object: an Integer, a Set<Integer>, or null when the key was
         * never set or has been removed.
         */
        public Object getValue(String key) {
            return params.get(key);
        }

        /**
         * Works by code rather than by index and does no validation; a null filterItem throws
         * NullPointerException at getKey(). For multiple choice it is true only when a set exists
         * and contains code. For single choice the stored Integer is compared by value, so a
         * stored 4 matches code 4.
         */
        public boolean has(QueryFilterItem filterItem, int code) {
            Object value = params.get(filterItem.getKey());
            if (filterItem.isMultipleChoice()) {
                @SuppressWarnings("unchecked")
                Set<Integer> codes = (Set<Integer>) value;
                // A key with no set answers false without throwing.
                return null != codes && codes.contains(code);
            }

            // Throws ClassCastException if a Set is stored under this key, which happens when a
            // multiple-choice item shares the key.
            Integer filterValue = (Integer) value;

            // The null test comes before unboxing, so an unset key returns false instead of
            // throwing NullPointerException.
            return null != filterValue && filterValue == code;
        }

        /**
         * Clears the whole entry for the item's key in one step, whatever its choice mode;
         * removing an absent key changes nothing.
         */
        public void remove(QueryFilterItem filterItem) {
            if (null == filterItem) {
                throw new IllegalArgumentException("`filterItem` must not be null.");
            }

            params.remove(filterItem.getKey());
        }

        /**
         * Removes only the code at index. For a multiple-choice key the code leaves the set, and
         * the key is dropped once the set is empty. For a single-choice key the entry goes only if
         * it holds that exact code. Example: with 5 stored, removing the option whose code is 9
         * leaves 5 in place.
         */
        public void remove(QueryFilterItem filterItem, int index) {
            check(filterItem, index);

            Object value = params.get(filterItem.getKey());
            int code = filterItem.getValues().get(index).getCode();

            if (filterItem.isMultipleChoice()) {
                @SuppressWarnings("unchecked")
                Set<Integer> codes = (Set<Integer>) value;
                // Nothing stored for this key, so there is nothing to remove and no empty set is
                // created.
                if (null == codes) {
                    return;
                }

                codes.remove(code);

                // Without this step, an emptied key would still return a non-null empty set from
                // getValue, and the default-reset path would see a key with no picks.
                if (codes.isEmpty()) {
                    params.remove(filterItem.getKey());
                }
            } else {
                if (null == value) {
                    return;
                }
                // intValue runs on a cast that throws ClassCastException if a Set is stored under
                // this key.
                int filterValue = ((Integer) value).intValue();
                if (filterValue != code) {
                    return;
                }

                params.remove(filterItem.getKey());
            }
        }

        /**
         * Writes the whole map in one call; the parcel constructor reads it back with readMap in
         * the same form.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeMap(params);
        }

    }

    /**
     * Describes one filter: the key it writes into QueryParams, a display name, its choice mode, a
     * preferred index and the selectable CodeNamePair options. The fields are final, and values is
     * kept as given and may be null.
     */
    public static class QueryFilterItem implements Parcelable {

        private final String key;
        private final String name;
        private final boolean multipleChoice;
        private final int defaultIndex;
        private final ItemList<CodeNamePair> values;

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<QueryFilterItem> CREATOR = new Parcelable.Creator<QueryFilterItem>() {

            @Override
            public QueryFilterItem createFromParcel(Parcel source) {
                return new QueryFilterItem(source);
            }

            @Override
            public QueryFilterItem[] newArray(int size) {
                return new QueryFilterItem[size];
            }

        };

        /**
         * 初始化 {@link QueryFilterItem QueryFilterItem} 实例。
         *
         * @param key 查询参数键值对中的键。
         * @param name 用于显示的筛选项标题。
         * @param multipleChoice `true` 表示可多选，`false` 表示单选。
         * @param defaultIndex `values` 中默认被选择项的索引值。
         * @param values 供用户选择的数据。
         */
        public QueryFilterItem(String key, String name, boolean multipleChoice, int defaultIndex, ItemList<CodeNamePair> values) {
            this.key = key;
            this.name = name;
            this.multipleChoice = multipleChoice;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取默认的 `filterValue` 的索引值。
         */
        public int getDefaultIndex() {
            // Returns -1 when there are no options, and QueryFilter.getDefaultQueryParams skips
            // items that report it. An out-of-range stored index falls back to 0 instead of
            // failing, so when options exist the result is a valid index for QueryParams.add.
            // Example: with 4 options, a stored 7 or -2 gives 0, and a stored 2 gives 2.
            if (ItemList.isNullOrEmpty(values)) {
                return -1;
            }

            if (0 > defaultIndex || defaultIndex >= values.size()) {
                return 0;
            }

            return defaultIndex;

        }

        /**
         * 获取查询参数键值对的键。
         */
        public String getKey() {
            return key;
        }

        /**
         * 获取用于显示的筛选项标题。
         */
        public String getName() {
            return name;
        }

        /**
         * 获取指定编号对应的筛选值显示名称。
         */
        public String getQueryFilterName(int code) {
            // Linear scan that returns the name of the first option whose code equals code, or
            // null when none matches. If values is null the for-each throws NullPointerException.
            for (CodeNamePair item : values) {
                if (item.getCode() == code) {
                    return item.getName();
                }
            }

            return null;
        }

        /**
         * 获取一个 {@link ItemList ItemList} 实例表示可供用户选择的 `filterValue`。
         */
        public ItemList<CodeNamePair> getValues() {
            return values;
        }

        /**
         * 判断 `value` 是否支持多选。
         */
        public boolean isMultipleChoice() {
            return multipleChoice;
        }

        /**
         * The field order here must match the parcel constructor exactly. The boolean travels as 1
         * or 0. A null values list is written as a null typed array, so it reads back as null
         * rather than as an empty list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeInt(multipleChoice ? 1 : 0);
            dest.writeInt(defaultIndex);
            dest.writeTypedArray(null == values ? null : values.toArray(), flags);
        }

        protected QueryFilterItem(Parcel source) {
            key = source.readString();
            name = source.readString();
            // Any int other than 1 reads back as false.
            multipleChoice = 1 == source.readInt();
            defaultIndex = source.readInt();
            CodeNamePair[] newValues = source.createTypedArray(CodeNamePair.CREATOR);
            // The list is rebuilt from the array only when one was written; otherwise values stays
            // null.
            values = null != newValues ? ItemList.of(newValues) : null;
        }

    }

    /**
     * Holds the filter item lists for three record screens plus a separate CategoryConfig; a Key
     * picks which list getQueryFilterItems returns.
     */
    public static class QueryFilter {

        /**
         * Parcels by constant name: writeToParcel writes name() and createFromParcel calls
         * valueOf. valueOf throws IllegalArgumentException for a name that matches no constant, so
         * a written name must match a constant of this enum.
         */
        public static enum Key implements Parcelable {
            /**
             * 投注记录。
             */
            BETTING_RECORDS,
            /**
             * 追号记录。
             */
            CHASE_RECORDS,
            /**
             * 账户明细记录。
             */
            ACCOUNT_DETAILS,
            /**
             * 消息列表。
             */
            MASSAGE;

            /**
             * {@link Parcelable.Creator}。
             */
            public static final Parcelable.Creator<Key> CREATOR = new Parcelable.Creator<Key>() {

                @Override
                public Key createFromParcel(Parcel source) {
                    return Key.valueOf(source.readString());
                }

                @Override
                public Key[] newArray(int size) {
                    return new Key[size];
                }

            };

            /**
             * @see Parcelable#describeContents()
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * @see Parcelable#writeToParcel(Parcel, int)
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name());
            }
        }

        private final ItemList<QueryFilterItem> bettingRecords;
        private final ItemList<QueryFilterItem> chaseRecords;
        private final ItemList<QueryFilterItem> accountDetails;
        private final CategoryConfig news;

        public QueryFilter(ItemList<QueryFilterItem> bettingRecords, ItemList<QueryFilterItem> chaseRecords, ItemList<QueryFilterItem> accountDetails, CategoryConfig news) {
            this.bettingRecords = bettingRecords;
            this.chaseRecords = chaseRecords;
            this.accountDetails = accountDetails;
            this.news = news;
        }


        /**
         * Builds the starting selection for one screen. It returns null when the key maps to no
         * items, and otherwise a fresh QueryParams with each item's default option added. Because
         * getDefaultIndex clamps to a valid index, add's check does not throw here. Example: one
         * single-choice item with codes [0,3] and default 1, plus an item with no options, gives
         * just {key: 3}.
         */
        public QueryParams getDefaultQueryParams(Key params) {
            ItemList<QueryFilterItem> filterItems = getQueryFilterItems(params);
            if (ItemList.isNullOrEmpty(filterItems)) {
                return null;
            }

            QueryParams defaults = QueryParams.create();
            for (QueryFilterItem item : filterItems) {
                // Items with no options report -1 and are skipped, so the result can be an empty
                // QueryParams when every item is skipped.
                if (item.getDefaultIndex() < 0) {
                    continue;
                }
                defaults.add(item, item.getDefaultIndex());
            }

            return defaults;
        }

        public CategoryConfig getNews() {
            return news;
        }

        /**
         * 获取查询过滤器当中参数对应的查询过滤值列表。
         *
         * @param params 参数。
         */
        public ItemList<QueryFilterItem> getQueryFilterItems(Key params) {
            // A null key returns null. MASSAGE has no case and falls to default, so it also
            // returns null, and getDefaultQueryParams returns null for it too.
            if (null == params) {
                return null;
            }

            switch (params) {
                case BETTING_RECORDS:
                    return bettingRecords;
                case CHASE_RECORDS:
                    return chaseRecords;
                case ACCOUNT_DETAILS:
                    return accountDetails;
                default:
                    return null;
            }
        }
    }

    /**
     * Push-related settings: middleware type codes, an MQTTConfig, grouped item configs and two
     * strings. All are stored as given; only getConfigTitle computes anything.
     */
    public static class PushConfig {
        private final ItemList<Integer> pushMiddlewareTypes;
        private final MQTTConfig mqttConfig;
        private final ItemList<PushConfigInfo> configs;
        private final String awardKey;
        private final String desc;

        public PushConfig(ItemList<Integer> pushMiddlewareTypes, MQTTConfig mqttConfig, ItemList<PushConfigInfo> configs, String awardKey, String desc) {
            this.pushMiddlewareTypes = pushMiddlewareTypes;
            this.mqttConfig = mqttConfig;
            this.configs = configs;
            this.awardKey = awardKey;
            this.desc = desc;
        }

        public String getAwardKey() {
            return awardKey;
        }

        /**
         * Searches the groups in list order and, inside each group, its items in order, returning
         * the title of the first item whose key equals key. Only these two levels are searched; an
         * item's subitems are not visited. An empty key, no groups or no match gives null.
         * Example: key found in the second group's first item returns that item's title even if a
         * later group repeats the key.
         */
        public String getConfigTitle(String key) {
            if (TextUtils.isEmpty(key) || ItemList.isNullOrEmpty(configs)) {
                return null;
            }

            for (PushConfigInfo groupItem : configs) {

                // Groups with a null or empty items list are skipped instead of failing the loop.
                if (ItemList.isNullOrEmpty(groupItem.getItems())) {
                    continue;
                }

                for (PushItemConfig item : groupItem.getItems()) {
                    // key is known to be non-empty here, so calling equals on it works even when
                    // an item's key is null.
                    if (key.equals(item.getKey())) {
                        return item.getTitle();
                    }
                }
            }

            return null;
        }

        public ItemList<PushConfigInfo> getConfigs() {
            return configs;
        }

        public String getDesc() {
            return desc;
        }

        public MQTTConfig getMqttConfig() {
            return mqttConfig;
        }

        public ItemList<Integer> getPushMiddlewareTypes() {
            return pushMiddlewareTypes;
        }
    }

    /**
     * One titled group of PushItemConfig entries, which PushConfig.getConfigTitle walks in order.
     */
    public static class PushConfigInfo {
        private final String title;
        private final ItemList<PushItemConfig> items;

        public PushConfigInfo(String title, ItemList<PushItemConfig> items) {
            this.title = title;
            this.items = items;
        }

        public ItemList<PushItemConfig> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Self-referencing: subitems holds further PushItemConfig entries, so the tree can be any
     * depth. The title lookup in PushConfig only reads the top level of each group.
     */
    public static class PushItemConfig {
        private final String key;
        private final String title;
        private final String subtitle;
        private final ItemList<PushItemConfig> subitems;

        public PushItemConfig(String key, String title, String subtitle, ItemList<PushItemConfig> subitems) {
            this.key = key;
            this.title = title;
            this.subtitle = subtitle;
            this.subitems = subitems;
        }

        public String getKey() {
            return key;
        }

        public ItemList<PushItemConfig> getSubitems() {
            return subitems;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds connection strings, topic names and a keep-alive setting exactly as passed in; nothing
     * here validates, combines or copies them.
     */
    public static class MQTTConfig {
        private final String url;
        private final String security;
        private final String deviceIdPrefix;
        private final String broadcastTopic;
        private final ItemList<String> topics;
        private final String apiTopic;
        private final MQTTKeepAliveConfig keepAlive;

        public MQTTConfig(String url, String security, String deviceIdPrefix, String broadcastTopic, ItemList<String> topics, String apiTopic, MQTTKeepAliveConfig keepAlive) {
            this.url = url;
            this.security = security;
            this.deviceIdPrefix = deviceIdPrefix;
            this.broadcastTopic = broadcastTopic;
            this.topics = topics;
            this.apiTopic = apiTopic;
            this.keepAlive = keepAlive;
        }

        public String getApiTopic() {
            return apiTopic;
        }

        public String getBroadcastTopic() {
            return broadcastTopic;
        }

        public String getDeviceIdPrefix() {
            return deviceIdPrefix;
        }

        public MQTTKeepAliveConfig getKeepAlive() {
            return keepAlive;
        }

        public String getSecurity() {
            return security;
        }

        public ItemList<String> getTopics() {
            return topics;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * interval is a raw int with no unit defined in this class, and topic may be null.
     */
    public static class MQTTKeepAliveConfig {
        private final int interval;
        private final String topic;

        public MQTTKeepAliveConfig(int interval, String topic) {
            this.interval = interval;
            this.topic = topic;
        }

        public int getInterval() {
            return interval;
        }

        public String getTopic() {
            return topic;
        }
    }

    /**
     * Two strings stored as given; either may be null.
     */
    public static class ShareConfig {
        private final String content;
        private final String link;

        public ShareConfig(String content, String link) {
            this.content = content;
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Groups the RechargeWay entries with two URLs. The list is kept as passed, not copied, so
     * changes made through it by the creator remain visible.
     */
    public static class RechargeConfig {
        private final String rechargeUrl;
        private final String buyMembershipServiceUrl;
        private final ItemList<RechargeWay> rechargeWays;

        public RechargeConfig(String rechargeUrl, String buyMembershipServiceUrl, ItemList<RechargeWay> rechargeWays) {
            this.rechargeUrl = rechargeUrl;
            this.buyMembershipServiceUrl = buyMembershipServiceUrl;
            this.rechargeWays = rechargeWays;
        }

        public String getBuyMembershipServiceUrl() {
            return buyMembershipServiceUrl;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

        public ItemList<RechargeWay> getRechargeWays() {
            return rechargeWays;
        }
    }

    /**
     * Mixes primitive and boxed flags. isDebug, isWeChatSdkPay and hasBank are Boolean and can be
     * null, while hide, disable and webViewHasBackButton are primitives with no null state. The
     * getters return the boxed values unchanged, so callers must null-check them before unboxing.
     */
    public static class RechargeWay {
        private final int payType;
        private final String agentKey;
        private final Boolean isDebug;
        private final Boolean isWeChatSdkPay;
        private final ItemList<PayMode> payModes;
        private final PayMode defaultPayMode;
        private final Boolean hasBank;
        private final String name;
        private final String promotionDesc;
        private final String desc;
        private final boolean hide;
        private final boolean disable;
        private final String disableDesc;
        private final String logoUrl;
        private final String link;
        private final boolean webViewHasBackButton;
        private final String tips;

        public RechargeWay(int payType, String agentKey, Boolean isDebug, Boolean isWeChatSdkPay, ItemList<PayMode> payModes, PayMode defaultPayMode, Boolean hasBank, String name, String promotionDesc, String desc, boolean hide, boolean disable, String disableDesc, String logoUrl, String link, boolean webViewHasBackButton, String tips) {
            this.payType = payType;
            this.agentKey = agentKey;
            this.isDebug = isDebug;
            this.isWeChatSdkPay = isWeChatSdkPay;
            this.payModes = payModes;
            this.defaultPayMode = defaultPayMode;
            this.hasBank = hasBank;
            this.name = name;
            this.promotionDesc = promotionDesc;
            this.desc = desc;
            this.hide = hide;
            this.disable = disable;
            this.disableDesc = disableDesc;
            this.logoUrl = logoUrl;
            this.link = link;
            this.webViewHasBackButton = webViewHasBackButton;
            this.tips = tips;
        }

        public String getAgentKey() {
            return agentKey;
        }

        public PayMode getDefaultPayMode() {
            return defaultPayMode;
        }

        public String getDesc() {
            return desc;
        }

        public String getDisableDesc() {
            return disableDesc;
        }

        /**
         * May return null; using it directly in a boolean context throws NullPointerException.
         */
        public Boolean getHasBank() {
            return hasBank;
        }

        public Boolean getIsDebug() {
            return isDebug;
        }

        public Boolean getIsWeChatSdkPay() {
            return isWeChatSdkPay;
        }

        public String getLink() {
            return link;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public ItemList<PayMode> getPayModes() {
            return payModes;
        }

        public int getPayType() {
            return payType;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public String getTips() {
            return tips;
        }

        public boolean isDisable() {
            return disable;
        }

        public boolean isHide() {
            return hide;
        }

        public boolean isWebViewHasBackButton() {
            return webViewHasBackButton;
        }
    }

    /**
     * Central app settings. Three CustomerServiceBasicVO lists are kept side by side, two
     * AppMainChannelConfig values are held separately, and isNewBdTuiJian is the only boxed flag
     * whose getter converts null into a primitive.
     */
    public static class AppConfig {
        private final AdsConfig ads;
        private final ItemList<String> useSystemBrowserUrls;
        private final String onlineCustomerServiceUrl;
        private final String activityWords;
        private final String signInTaskUrl;
        private final String shareforGiftUrl;
        private final String appMainUrl;
        private final AppMainChannelConfig appMainChannel;
        private final AppMainChannelConfig appReviewMainChannel;
        private final Boolean isNewBdTuiJian;
        /**
         * Boxed, so it can be null; getDefaultRecommendSportsType returns it unchanged.
         */
        private final Integer defaultRecommendSportsType;
        private final ItemList<CustomerServiceBasicVO> customerServices;
        private final ItemList<CustomerServiceBasicVO> userCustomerServices;
        private final ItemList<CustomerServiceBasicVO> stationCustomerServices;//站内客服

        private final String chatWebScoketServerIP;
        private final ItemList<CodeNamePair> report;
        private final boolean isNotShowChatInMain;
        private final Integer protocolVersion;

        public AppConfig(AdsConfig ads, ItemList<String> useSystemBrowserUrls, String onlineCustomerServiceUrl, String activityWords, String signInTaskUrl, String shareforGiftUrl, String appMainUrl, AppMainChannelConfig appMainChannel, AppMainChannelConfig appReviewMainChannel, Boolean isNewBdTuiJian, Integer defaultRecommendSportsType, ItemList<CustomerServiceBasicVO> customerServices, ItemList<CustomerServiceBasicVO> userCustomerServices,ItemList<CustomerServiceBasicVO> stationCustomerServices, String chatWebScoketServerIP, ItemList<CodeNamePair> report, boolean isNotShowChatInMain, Integer protocolVersion) {
            this.ads = ads;
            this.useSystemBrowserUrls = useSystemBrowserUrls;
            this.onlineCustomerServiceUrl = onlineCustomerServiceUrl;
            this.activityWords = activityWords;
            this.signInTaskUrl = signInTaskUrl;
            this.shareforGiftUrl = shareforGiftUrl;
            this.appMainUrl = appMainUrl;
            this.appMainChannel = appMainChannel;
            this.appReviewMainChannel = appReviewMainChannel;
            this.isNewBdTuiJian = isNewBdTuiJian;
            this.defaultRecommendSportsType = defaultRecommendSportsType;
            this.customerServices = customerServices;
            this.userCustomerServices = userCustomerServices;
            this.stationCustomerServices=stationCustomerServices;
            this.chatWebScoketServerIP = chatWebScoketServerIP;
            this.report = report;
            this.isNotShowChatInMain = isNotShowChatInMain;
            this.protocolVersion = protocolVersion;
        }

        public String getActivityWords() {
            return activityWords;
        }

        public AdsConfig getAds() {
            return ads;
        }

        public AppMainChannelConfig getAppMainChannel() {
            return appMainChannel;
        }

        public String getAppMainUrl() {
            return appMainUrl;
        }

        public AppMainChannelConfig getAppReviewMainChannel() {
            return appReviewMainChannel;
        }

        public String getChatWebScoketServerIP() {
            return chatWebScoketServerIP;
        }

        public ItemList<CustomerServiceBasicVO> getCustomerServices() {
            return customerServices;
        }

        public Integer getDefaultRecommendSportsType() {
            return defaultRecommendSportsType;
        }

        /**
         * Folds the nullable Boolean into a primitive: null and FALSE both give false, and only
         * TRUE gives true.
         */
        public boolean getIsNewBdTuiJian() {
            return null != isNewBdTuiJian && isNewBdTuiJian.booleanValue();
        }

        public String getOnlineCustomerServiceUrl() {
            return onlineCustomerServiceUrl;
        }

        /**
         * Boxed and returned unchanged, so null is possible.
         */
        public Integer getProtocolVersion() {
            return protocolVersion;
        }

        public ItemList<CodeNamePair> getReport() {
            return report;
        }

        public String getShareforGiftUrl() {
            return shareforGiftUrl;
        }

        public String getSignInTaskUrl() {
            return signInTaskUrl;
        }

        public ItemList<String> getUseSystemBrowserUrls() {
            return useSystemBrowserUrls;
        }

        public boolean isNotShowChatInMain() {
            return isNotShowChatInMain;
        }

        public ItemList<CustomerServiceBasicVO> getStationCustomerServices() {
            return stationCustomerServices;
        }

        public ItemList<CustomerServiceBasicVO> getUserCustomerServices() {
            return userCustomerServices;
        }
    }

    /**
     * Three strings per customer-service entry, stored as given.
     */
    public static class CustomerServiceBasicVO {

        private final String url;
        private final String avatar;
        private final String name;

        public CustomerServiceBasicVO(String url, String avatar, String name) {
            this.url = url;
            this.avatar = avatar;
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * defaultIndex is returned with no check against channels, unlike
     * QueryFilterItem.getDefaultIndex, so callers must range-check it before indexing.
     */
    public static class AppMainChannelConfig {
        private final int defaultIndex;
        private final ItemList<AppMainChannel> channels;

        public AppMainChannelConfig(int defaultIndex, ItemList<AppMainChannel> channels) {
            this.defaultIndex = defaultIndex;
            this.channels = channels;
        }

        public ItemList<AppMainChannel> getChannels() {
            return channels;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }
    }

    /**
     * isDark is a Boolean, so getDark can return null alongside the primitive code.
     */
    public static class AppMainChannel {
        private final int code;
        private final String url;
        private final String unselectedLogoUrl;
        private final String selectedLogoUrl;
        private final Boolean isDark;

        public AppMainChannel(int code, String url, String unselectedLogoUrl, String selectedLogoUrl, Boolean isDark) {
            this.code = code;
            this.url = url;
            this.unselectedLogoUrl = unselectedLogoUrl;
            this.selectedLogoUrl = selectedLogoUrl;
            this.isDark = isDark;
        }

        public int getCode() {
            return code;
        }

        public Boolean getDark() {
            return isDark;
        }

        public String getSelectedLogoUrl() {
            return selectedLogoUrl;
        }

        public String getUnselectedLogoUrl() {
            return unselectedLogoUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Two strings stored as given.
     */
    public static class Hotline {
        private final String phoneNumber;
        private final String serviceHours;

        public Hotline(String phoneNumber, String serviceHours) {
            this.phoneNumber = phoneNumber;
            this.serviceHours = serviceHours;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getServiceHours() {
            return serviceHours;
        }
    }

    /**
     * noSubBranch is primitive, while isRecommend is a Boolean that getRecommend returns possibly
     * null.
     */
    public static class Bank {
        private final String name;
        private final boolean noSubBranch;
        private final String bankLogoUrl;
        private final Boolean isRecommend;

        public Bank(String name, boolean noSubBranch, String bankLogoUrl, Boolean isRecommend) {
            this.name = name;
            this.noSubBranch = noSubBranch;
            this.bankLogoUrl = bankLogoUrl;
            this.isRecommend = isRecommend;
        }

        public String getBankLogoUrl() {
            return bankLogoUrl;
        }

        public String getName() {
            return name;
        }

        public Boolean getRecommend() {
            return isRecommend;
        }

        public boolean isNoSubBranch() {
            return noSubBranch;
        }
    }

    /**
     * One province name paired with its list of city names.
     */
    public static class Area {
        private final String province;
        private final ItemList<String> cities;

        public Area(String province, ItemList<String> cities) {
            this.province = province;
            this.cities = cities;
        }

        public ItemList<String> getCities() {
            return cities;
        }

        public String getProvince() {
            return province;
        }
    }

    /**
     * Wraps a string-to-string map and looks entries up by key. Through TypeAdapter it maps to and
     * from a plain JSON object rather than an object with a tips field.
     */
    public static class Tips {
        /**
         * Extends TypeToken<HashMap<String, String>> so that getType() yields that full generic
         * type for deserialize. It also acts as both serializer and deserializer for Tips, which
         * lets one registered instance handle both directions.
         */
        public static final class TypeAdapter extends TypeToken<HashMap<String, String>> implements JsonSerializer<Tips>, JsonDeserializer<Tips> {
            /**
             * 创建 {@link Tips.TypeAdapter Tips.TypeAdapter} 实例。
             */
            public static Tips.TypeAdapter create() {
                return new Tips.TypeAdapter();
            }

            /**
             * Private, so instances come only from create(). TypeToken's protected constructor
             * reads the type argument from this subclass's declaration.
             */
            private TypeAdapter() {
            }

            @Override
            public Tips deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // 以本类（继承于`com.google.gson.reflect.TypeToken`）所表示的`HashMap<String, String>`类型作为反序列化类型参数。
                HashMap<String, String> tips = context.deserialize(json, Tips.TypeAdapter.this.getType());
                return new Tips(tips);
            }

            @Override
            public JsonElement serialize(Tips src, Type typeOfSrc, JsonSerializationContext context) {
                // Writes the inner map directly, so the JSON holds only the key-to-text pairs; a
                // null map serializes as JSON null.
                return context.serialize(src.tips);
            }

        }

        private final Map<String, String> tips;

        public Tips(Map<String, String> tips) {
            this.tips = tips;
        }

        /**
         * A Tips built with a null map returns null for every key, the same answer as for a
         * missing key.
         */
        public String getTips(String key) {
            return null == tips ? null : tips.get(key);
        }
    }

    /**
     * Recommendation settings, stored as given. sort and pass.sort are both CategoryConfig values
     * and are kept separately.
     */
    public static class RecommendConfig {
        private final String flag;
        private final int maxNumberOfUploadImage;
        private final TipsConfig analysisContentTips;
        private final TipsConfig uploadStandingsPhotoTips;
        private final FilterType filter;
        private final ItemList<RecommendChannel> footballChannel;
        private final ItemList<RecommendChannel> basketballChannel;
        private final CategoryConfig sort;
        private final RecommendPassConfig pass;

        public RecommendConfig(String flag, int maxNumberOfUploadImage, TipsConfig analysisContentTips, TipsConfig uploadStandingsPhotoTips, FilterType filter, ItemList<RecommendChannel> footballChannel, ItemList<RecommendChannel> basketballChannel, CategoryConfig sort, RecommendPassConfig pass) {
            this.flag = flag;
            this.maxNumberOfUploadImage = maxNumberOfUploadImage;
            this.analysisContentTips = analysisContentTips;
            this.uploadStandingsPhotoTips = uploadStandingsPhotoTips;
            this.filter = filter;
            this.footballChannel = footballChannel;
            this.basketballChannel = basketballChannel;
            this.sort = sort;
            this.pass = pass;
        }

        public TipsConfig getAnalysisContentTips() {
            return analysisContentTips;
        }

        public ItemList<RecommendChannel> getBasketballChannel() {
            return basketballChannel;
        }

        public FilterType getFilter() {
            return filter;
        }

        public String getFlag() {
            return flag;
        }

        public ItemList<RecommendChannel> getFootballChannel() {
            return footballChannel;
        }

        public int getMaxNumberOfUploadImage() {
            return maxNumberOfUploadImage;
        }

        public RecommendPassConfig getPass() {
            return pass;
        }

        public CategoryConfig getSort() {
            return sort;
        }

        public TipsConfig getUploadStandingsPhotoTips() {
            return uploadStandingsPhotoTips;
        }
    }

    /**
     * Both bounds are boxed and returned as stored, so a null bound must be handled before
     * unboxing.
     */
    public static class TipsConfig {
        private final Integer minLength;
        private final Integer maxLength;

        public TipsConfig(Integer minLength, Integer maxLength) {
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        public Integer getMaxLength() {
            return maxLength;
        }

        public Integer getMinLength() {
            return minLength;
        }
    }

    /**
     * Five separate option lists of RecommendFilterValues code/name pairs, stored as given.
     */
    public static class FilterType {
        private final ItemList<RecommendFilterValues> feeType;
        private final ItemList<RecommendFilterValues> contentType;
        private final ItemList<RecommendFilterValues> expertLevel;
        private final ItemList<RecommendFilterValues> tagType;
        private final ItemList<RecommendFilterValues> achievement;

        public FilterType(ItemList<RecommendFilterValues> feeType, ItemList<RecommendFilterValues> contentType, ItemList<RecommendFilterValues> expertLevel, ItemList<RecommendFilterValues> tagType, ItemList<RecommendFilterValues> achievement) {
            this.feeType = feeType;
            this.contentType = contentType;
            this.expertLevel = expertLevel;
            this.tagType = tagType;
            this.achievement = achievement;
        }

        public ItemList<RecommendFilterValues> getAchievement() {
            return achievement;
        }

        public ItemList<RecommendFilterValues> getContentType() {
            return contentType;
        }

        public ItemList<RecommendFilterValues> getExpertLevel() {
            return expertLevel;
        }

        public ItemList<RecommendFilterValues> getFeeType() {
            return feeType;
        }

        public ItemList<RecommendFilterValues> getTagType() {
            return tagType;
        }
    }

    public static class RecommendFilterValues {
        private final int code;
        private final String name;

        public RecommendFilterValues(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * sortType is a boxed Integer and may be null, while type and isHasFilter are primitives.
     */
    public static class RecommendChannel {
        private final String name;
        private final int type;
        private final Integer sortType;
        private final ItemList<Integer> filterPayType;
        private final boolean isHasFilter;

        public RecommendChannel(String name, int type, Integer sortType, ItemList<Integer> filterPayType, boolean isHasFilter) {
            this.name = name;
            this.type = type;
            this.sortType = sortType;
            this.filterPayType = filterPayType;
            this.isHasFilter = isHasFilter;
        }

        public ItemList<Integer> getFilterPayType() {
            return filterPayType;
        }

        public String getName() {
            return name;
        }

        public Integer getSortType() {
            return sortType;
        }

        public int getType() {
            return type;
        }

        public boolean isHasFilter() {
            return isHasFilter;
        }
    }

    /**
     * Pairs a CategoryConfig for sorting with the fee options.
     */
    public static class RecommendPassConfig {
        private final CategoryConfig sort;
        private final RecommendPassFeeConfig fee;

        public RecommendPassConfig(CategoryConfig sort, RecommendPassFeeConfig fee) {
            this.sort = sort;
            this.fee = fee;
        }

        public RecommendPassFeeConfig getFee() {
            return fee;
        }

        public CategoryConfig getSort() {
            return sort;
        }
    }

    /**
     * defaultIndex is boxed and returned unchecked, so it may be null or outside values.
     */
    public static class RecommendPassFeeConfig {
        private final Integer defaultIndex;
        private final ItemList<RecommendPassFeeItemConfig> values;

        public RecommendPassFeeConfig(Integer defaultIndex, ItemList<RecommendPassFeeItemConfig> values) {
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public Integer getDefaultIndex() {
            return defaultIndex;
        }

        public ItemList<RecommendPassFeeItemConfig> getValues() {
            return values;
        }
    }

    /**
     * One fee option: its code, a display name and a primitive flag.
     */
    public static class RecommendPassFeeItemConfig {
        private final int code;
        private final String name;
        private final boolean isCanNotHitRefund;

        public RecommendPassFeeItemConfig(int code, String name, boolean isCanNotHitRefund) {
            this.code = code;
            this.name = name;
            this.isCanNotHitRefund = isCanNotHitRefund;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isCanNotHitRefund() {
            return isCanNotHitRefund;
        }
    }

    /**
     * bioMaxLength is boxed and may be null, while bankMaxValue is a primitive and so always has a
     * value.
     */
    public static class UserConfig {
        private final Integer bioMaxLength;
        private final int bankMaxValue;

        public UserConfig(Integer bioMaxLength, int bankMaxValue) {
            this.bioMaxLength = bioMaxLength;
            this.bankMaxValue = bankMaxValue;
        }

        public int getBankMaxValue() {
            return bankMaxValue;
        }

        public Integer getBioMaxLength() {
            return bioMaxLength;
        }
    }

    /**
     * The fields are package-private final rather than private, so code in this package can read
     * them without the getters.
     */
    public static class BelnoLiaConfig {
        final ItemList<BelnoLiaOrderType> orderTypes;
        final ItemList<BelnoLiaFilter> filter;

        public BelnoLiaConfig(ItemList<BelnoLiaOrderType> orderTypes, ItemList<BelnoLiaFilter> filter) {
            this.orderTypes = orderTypes;
            this.filter = filter;
        }

        public ItemList<BelnoLiaFilter> getFilter() {
            return filter;
        }

        public ItemList<BelnoLiaOrderType> getOrderTypes() {
            return orderTypes;
        }
    }

    /**
     * A code/name pair stored as given.
     */
    public static class BelnoLiaOrderType {
        private final int code;
        private final String name;

        public BelnoLiaOrderType(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same shape as QueryFilterItem but without its logic. getDefaultIndex returns the stored
     * value unclamped, and the class is not Parcelable.
     */
    public static class BelnoLiaFilter {
        final String key;
        final String name;
        final boolean multipleChoice;
        final int defaultIndex;
        final ItemList<BelnoLiaFilterValues> values;

        public BelnoLiaFilter(String key, String name, boolean multipleChoice, int defaultIndex, ItemList<BelnoLiaFilterValues> values) {
            this.key = key;
            this.name = name;
            this.multipleChoice = multipleChoice;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public ItemList<BelnoLiaFilterValues> getValues() {
            return values;
        }

        public boolean isMultipleChoice() {
            return multipleChoice;
        }
    }

    /**
     * A code/name pair stored as given.
     */
    public static class BelnoLiaFilterValues {
        private final int code;
        private final String name;

        public BelnoLiaFilterValues(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Wraps a single ChangeDataLinkConfig.
     */
    public static class MatchScoreConfig {
        private final ChangeDataLinkConfig changeDataLinks;

        public MatchScoreConfig(ChangeDataLinkConfig changeDataLinks) {
            this.changeDataLinks = changeDataLinks;
        }

        public ChangeDataLinkConfig getChangeDataLinks() {
            return changeDataLinks;
        }
    }

    /**
     * Two strings, one per sport, stored as given.
     */
    public static class ChangeDataLinkConfig {
        private final String football;
        private final String basketball;

        public ChangeDataLinkConfig(String football, String basketball) {
            this.football = football;
            this.basketball = basketball;
        }

        public String getBasketball() {
            return basketball;
        }

        public String getFootball() {
            return football;
        }
    }

    /**
     * Per-sport analysis settings plus a list of ForecastLotteryList entries.
     */
    public static class MatchAnalysisConfig {
        private final MatchAnalysisSportConfig football;
        private final MatchAnalysisSportConfig basketball;
        private final ItemList<ForecastLotteryList> forecastLotteryList;

        public MatchAnalysisConfig(MatchAnalysisSportConfig football, MatchAnalysisSportConfig basketball, ItemList<ForecastLotteryList> forecastLotteryList) {
            this.football = football;
            this.basketball = basketball;
            this.forecastLotteryList = forecastLotteryList;
        }

        public MatchAnalysisSportConfig getBasketball() {
            return basketball;
        }

        public MatchAnalysisSportConfig getFootball() {
            return football;
        }

        public ItemList<ForecastLotteryList> getForecastLotteryList() {
            return forecastLotteryList;
        }
    }

    /**
     * A name with two int codes, stored as given.
     */
    public static class ForecastLotteryList {
        private final String name;
        private final int lotteryType;
        private final int playType;

        public ForecastLotteryList(String name, int lotteryType, int playType) {
            this.name = name;
            this.lotteryType = lotteryType;
            this.playType = playType;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public String getName() {
            return name;
        }

        public int getPlayType() {
            return playType;
        }
    }

    /**
     * Per-sport settings: filters, a list of odds configs and one third-party data entry.
     */
    public static class MatchAnalysisSportConfig {
        private final MatchAnalysisSportMatchFilterConfig queryFilter;
        private final ItemList<MatchAnalysisOddsConfig> odds;
        private final MatchAnalysisThirdPartyDataConfig thirdPartyData;

        public MatchAnalysisSportConfig(MatchAnalysisSportMatchFilterConfig queryFilter, ItemList<MatchAnalysisOddsConfig> odds, MatchAnalysisThirdPartyDataConfig thirdPartyData) {
            this.queryFilter = queryFilter;
            this.odds = odds;
            this.thirdPartyData = thirdPartyData;
        }

        public ItemList<MatchAnalysisOddsConfig> getOdds() {
            return odds;
        }

        public MatchAnalysisSportMatchFilterConfig getQueryFilter() {
            return queryFilter;
        }

        public MatchAnalysisThirdPartyDataConfig getThirdPartyData() {
            return thirdPartyData;
        }
    }

    /**
     * Three filter configs of the same type, stored as given.
     */
    public static class MatchAnalysisSportMatchFilterConfig {
        private final MatchAnalysisMatchFilterConfig historyMatch;
        private final MatchAnalysisMatchFilterConfig homeMatch;
        private final MatchAnalysisMatchFilterConfig guestMatch;

        public MatchAnalysisSportMatchFilterConfig(MatchAnalysisMatchFilterConfig historyMatch, MatchAnalysisMatchFilterConfig homeMatch, MatchAnalysisMatchFilterConfig guestMatch) {
            this.historyMatch = historyMatch;
            this.homeMatch = homeMatch;
            this.guestMatch = guestMatch;
        }

        public MatchAnalysisMatchFilterConfig getGuestMatch() {
            return guestMatch;
        }

        public MatchAnalysisMatchFilterConfig getHistoryMatch() {
            return historyMatch;
        }

        public MatchAnalysisMatchFilterConfig getHomeMatch() {
            return homeMatch;
        }
    }

    /**
     * Parcelable pair of MatchAnalysisQueryFilterInfo. Each half goes through writeParcelable,
     * which records the class along with the data so that readParcelable can recreate it; a null
     * half is written and read back as null.
     */
    public static class MatchAnalysisMatchFilterConfig implements Parcelable {
        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisMatchFilterConfig> CREATOR = new Parcelable.Creator<MatchAnalysisMatchFilterConfig>() {

            @Override
            public MatchAnalysisMatchFilterConfig createFromParcel(Parcel source) {
                return new MatchAnalysisMatchFilterConfig(source);
            }

            @Override
            public MatchAnalysisMatchFilterConfig[] newArray(int size) {
                return new MatchAnalysisMatchFilterConfig[size];
            }

        };

        private final MatchAnalysisQueryFilterInfo matchGame;
        private final MatchAnalysisQueryFilterInfo matchTeam;

        public MatchAnalysisMatchFilterConfig(MatchAnalysisQueryFilterInfo matchGame, MatchAnalysisQueryFilterInfo matchTeam) {
            this.matchGame = matchGame;
            this.matchTeam = matchTeam;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public MatchAnalysisQueryFilterInfo getMatchGame() {
            return matchGame;
        }

        public MatchAnalysisQueryFilterInfo getMatchTeam() {
            return matchTeam;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // matchGame must be written before matchTeam because the parcel constructor reads them
            // in that order.
            dest.writeParcelable(matchGame, flags);
            dest.writeParcelable(matchTeam, flags);
        }

        protected MatchAnalysisMatchFilterConfig(Parcel source) {
            // One class loader is looked up and used for both reads.
            ClassLoader classLoader = MatchAnalysisMatchFilterConfig.class.getClassLoader();
            matchGame = source.readParcelable(classLoader);
            matchTeam = source.readParcelable(classLoader);
        }

    }

    /**
     * Like QueryFilterItem but without name or choice mode. getDefaultIndex returns the stored
     * value with no clamping, so a negative or out-of-range value reaches the caller.
     */
    public static class MatchAnalysisQueryFilterInfo implements Parcelable {

        private final String key;
        private final int defaultIndex;
        private final ItemList<CodeNamePair> values;

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisQueryFilterInfo> CREATOR = new Parcelable.Creator<MatchAnalysisQueryFilterInfo>() {

            @Override
            public MatchAnalysisQueryFilterInfo createFromParcel(Parcel source) {
                return new MatchAnalysisQueryFilterInfo(source);
            }

            @Override
            public MatchAnalysisQueryFilterInfo[] newArray(int size) {
                return new MatchAnalysisQueryFilterInfo[size];
            }

        };

        /**
         * 初始化 {@link MatchAnalysisQueryFilterInfo MatchAnalysisQueryFilterInfo} 实例。
         *
         * @param key 查询参数键值对中的键。
         * @param defaultIndex `values` 中默认被选择项的索引值。
         * @param values 供用户选择的数据。
         */
        public MatchAnalysisQueryFilterInfo(String key, int defaultIndex, ItemList<CodeNamePair> values) {
            this.key = key;
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取默认的 `filterValue` 的索引值。
         */
        public int getDefaultIndex() {
            return defaultIndex;
        }

        /**
         * 获取查询参数键值对的键。
         */
        public String getKey() {
            return key;
        }

        /**
         * 获取一个 {@link ItemList ItemList} 实例表示可供用户选择的 `filterValue`。
         */
        public ItemList<CodeNamePair> getValues() {
            return values;
        }


        /**
         * The order key, defaultIndex, values must match the parcel constructor; a null values
         * list travels as a null typed array.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeInt(defaultIndex);
            dest.writeTypedArray(null == values ? null : values.toArray(), flags);
        }

        protected MatchAnalysisQueryFilterInfo(Parcel source) {
            key = source.readString();
            defaultIndex = source.readInt();
            CodeNamePair[] newValues = source.createTypedArray(CodeNamePair.CREATOR);
            // The list is rebuilt only when an array was written, so a null list stays null.
            values = null != newValues ? ItemList.of(newValues) : null;
        }

    }

    /**
     * A name and a link stored as given.
     */
    public static class MatchAnalysisThirdPartyDataConfig {
        private final String name;
        private final String link;

        public MatchAnalysisThirdPartyDataConfig(String name, String link) {
            this.name = name;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Adds shortName, header and trend to CodeNamePair. The parcel layout puts the parent's fields
     * first, which is why super.writeToParcel runs first here and super(source) runs first in the
     * parcel constructor.
     */
    public static class MatchAnalysisOddsConfig extends CodeNamePair {
        private final String shortName;
        private final MatchAnalysisOddsHeaderConfig header;
        private final MatchAnalysisOddsTrendConfig trend;

        public MatchAnalysisOddsConfig(int code, String name, String shortName, MatchAnalysisOddsHeaderConfig header, MatchAnalysisOddsTrendConfig trend) {
            super(code, name);
            this.shortName = shortName;
            this.header = header;
            this.trend = trend;
        }

        public MatchAnalysisOddsHeaderConfig getHeader() {
            return header;
        }

        public String getShortName() {
            return shortName;
        }

        public MatchAnalysisOddsTrendConfig getTrend() {
            return trend;
        }

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisOddsConfig> CREATOR = new Parcelable.Creator<MatchAnalysisOddsConfig>() {

            @Override
            public MatchAnalysisOddsConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsConfig(source);
            }

            @Override
            public MatchAnalysisOddsConfig[] newArray(int size) {
                return new MatchAnalysisOddsConfig[size];
            }

        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(shortName);
            // header and trend go through writeParcelable, so either may be null and reads back as
            // null.
            dest.writeParcelable(header, flags);
            dest.writeParcelable(trend, flags);
        }

        protected MatchAnalysisOddsConfig(Parcel source) {
            super(source);
            // One class loader is looked up and used for both readParcelable calls.
            ClassLoader classLoader = MatchAnalysisOddsConfig.class.getClassLoader();
            shortName = source.readString();
            header = source.readParcelable(classLoader);
            trend = source.readParcelable(classLoader);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Three strings; the parcel order is name, initial, current, and both writeToParcel and the
     * parcel constructor follow it.
     */
    public static class MatchAnalysisOddsHeaderConfig implements Parcelable {
        private final String name;
        private final String initial;
        private final String current;

        public MatchAnalysisOddsHeaderConfig(String name, String initial, String current) {
            this.name = name;
            this.initial = initial;
            this.current = current;
        }

        public String getCurrent() {
            return current;
        }

        public String getInitial() {
            return initial;
        }

        public String getName() {
            return name;
        }

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisOddsHeaderConfig> CREATOR = new Parcelable.Creator<MatchAnalysisOddsHeaderConfig>() {

            @Override
            public MatchAnalysisOddsHeaderConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsHeaderConfig(source);
            }

            @Override
            public MatchAnalysisOddsHeaderConfig[] newArray(int size) {
                return new MatchAnalysisOddsHeaderConfig[size];
            }

        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(initial);
            dest.writeString(current);
        }

        protected MatchAnalysisOddsHeaderConfig(Parcel source) {
            name = source.readString();
            initial = source.readString();
            current = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A list of column configs that parcels as a typed array.
     */
    public static class MatchAnalysisOddsTrendConfig implements Parcelable {
        private final ItemList<MatchAnalysisOddsTrendColumnsConfig> columns;

        public MatchAnalysisOddsTrendConfig(ItemList<MatchAnalysisOddsTrendColumnsConfig> columns) {
            this.columns = columns;
        }

        public ItemList<MatchAnalysisOddsTrendColumnsConfig> getColumns() {
            return columns;
        }

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisOddsTrendConfig> CREATOR = new Parcelable.Creator<MatchAnalysisOddsTrendConfig>() {

            @Override
            public MatchAnalysisOddsTrendConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsTrendConfig(source);
            }

            @Override
            public MatchAnalysisOddsTrendConfig[] newArray(int size) {
                return new MatchAnalysisOddsTrendConfig[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as a null typed array so that the reader can tell it apart.
            dest.writeTypedArray(null == columns ? null : columns.toArray(), flags);
        }

        protected MatchAnalysisOddsTrendConfig(Parcel source) {
            MatchAnalysisOddsTrendColumnsConfig[] newColumns = source.createTypedArray(MatchAnalysisOddsTrendColumnsConfig.CREATOR);
            // createTypedArray returns null when null was written, so a null columns list
            // round-trips as null.
            columns = newColumns == null ? null : ItemList.of(newColumns);
        }
    }

    /**
     * A name and a float weight; the float is written with writeFloat and read with readFloat in
     * the same order.
     */
    public static class MatchAnalysisOddsTrendColumnsConfig implements Parcelable {
        private final String name;
        private final float weight;

        public MatchAnalysisOddsTrendColumnsConfig(String name, float weight) {
            this.name = name;
            this.weight = weight;
        }

        public String getName() {
            return name;
        }

        public float getWeight() {
            return weight;
        }

        /**
         * {@link Parcelable.Creator}。
         */
        public static final Parcelable.Creator<MatchAnalysisOddsTrendColumnsConfig> CREATOR = new Parcelable.Creator<MatchAnalysisOddsTrendColumnsConfig>() {

            @Override
            public MatchAnalysisOddsTrendColumnsConfig createFromParcel(Parcel source) {
                return new MatchAnalysisOddsTrendColumnsConfig(source);
            }

            @Override
            public MatchAnalysisOddsTrendColumnsConfig[] newArray(int size) {
                return new MatchAnalysisOddsTrendColumnsConfig[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeFloat(weight);
        }

        protected MatchAnalysisOddsTrendColumnsConfig(Parcel source) {
            name = source.readString();
            weight = source.readFloat();
        }
    }

    /**
     * Wraps the per-lottery betting configs.
     */
    public static class DigitLotteryConfig {
        private final ItemList<DigitBettingConfig> lotteries;

        public DigitLotteryConfig(ItemList<DigitBettingConfig> lotteries) {
            this.lotteries = lotteries;
        }

        public ItemList<DigitBettingConfig> getLotteries() {
            return lotteries;
        }
    }

    /**
     * Limits for one lottery type plus its play-type list, stored as given.
     */
    public static class DigitBettingConfig {

        private final int lotteryType;
        private final int multipleLengthMax;
        private final boolean multiplePlayType;
        private final ItemList<DigitPlayTypeConfig> playTypes;

        public DigitBettingConfig(int lotteryType, int multipleLengthMax, boolean multiplePlayType, ItemList<DigitPlayTypeConfig> playTypes) {
            this.lotteryType = lotteryType;
            this.multipleLengthMax = multipleLengthMax;
            this.multiplePlayType = multiplePlayType;
            this.playTypes = playTypes;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }

        public ItemList<DigitPlayTypeConfig> getPlayTypes() {
            return playTypes;
        }

        public boolean isMultiplePlayType() {
            return multiplePlayType;
        }
    }

    /**
     * One play type: its code, a description and a primitive flag.
     */
    public static class DigitPlayTypeConfig {
        private final int playType;
        private final String desc;
        private final boolean compoundMode;

        public DigitPlayTypeConfig(int playType, String desc, boolean compoundMode) {
            this.playType = playType;
            this.desc = desc;
            this.compoundMode = compoundMode;
        }

        public String getDesc() {
            return desc;
        }

        public int getPlayType() {
            return playType;
        }

        public boolean isCompoundMode() {
            return compoundMode;
        }
    }

    /**
     * Wraps the per-lottery betting configs.
     */
    public static class TraditionSportsLotteryConfig {
        private final ItemList<TraditionSportsBettingConfig> lotteries;

        public TraditionSportsLotteryConfig(ItemList<TraditionSportsBettingConfig> lotteries) {
            this.lotteries = lotteries;
        }

        public ItemList<TraditionSportsBettingConfig> getLotteries() {
            return lotteries;
        }
    }

    /**
     * A lottery type code and one int limit, stored as given.
     */
    public static class TraditionSportsBettingConfig {
        private final int lotteryType;
        private final int multipleLengthMax;

        public TraditionSportsBettingConfig(int lotteryType, int multipleLengthMax) {
            this.lotteryType = lotteryType;
            this.multipleLengthMax = multipleLengthMax;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }
    }

    /**
     * calculatorRouter is an untyped map kept as passed, so callers must cast its values
     * themselves.
     */
    public static class SportsLotteryConfig {
        private final int multipleLengthMax;
        private final ItemList<SportsBettingConfig> lotteries;
        /**
         * 计算器路由。
         */
        private final Map<String, Object> calculatorRouter;

        public SportsLotteryConfig(int multipleLengthMax, ItemList<SportsBettingConfig> lotteries, Map<String, Object> calculatorRouter) {
            this.multipleLengthMax = multipleLengthMax;
            this.lotteries = lotteries;
            this.calculatorRouter = calculatorRouter;
        }

        /**
         * 获取计算器路由。
         */
        public Map<String, Object> getCalculatorRouter() {
            return calculatorRouter;
        }

        public ItemList<SportsBettingConfig> getLotteries() {
            return lotteries;
        }

        public int getMultipleLengthMax() {
            return multipleLengthMax;
        }
    }

    /**
     * A lottery type code, one int limit and the play types, stored as given.
     */
    public static class SportsBettingConfig {

        private final int lotteryType;
        private final int selectedMatchAmountMax;
        private final ItemList<SportsPlayTypeConfig> playTypes;

        public SportsBettingConfig(int lotteryType, int selectedMatchAmountMax, ItemList<SportsPlayTypeConfig> playTypes) {
            this.lotteryType = lotteryType;
            this.selectedMatchAmountMax = selectedMatchAmountMax;
            this.playTypes = playTypes;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public ItemList<SportsPlayTypeConfig> getPlayTypes() {
            return playTypes;
        }

        public int getSelectedMatchAmountMax() {
            return selectedMatchAmountMax;
        }
    }

    /**
     * A play type code with one int limit.
     */
    public static class SportsPlayTypeConfig {
        private final int playType;
        private final int passAmountMax;

        public SportsPlayTypeConfig(int playType, int passAmountMax) {
            this.playType = playType;
            this.passAmountMax = passAmountMax;
        }

        public int getPassAmountMax() {
            return passAmountMax;
        }

        public int getPlayType() {
            return playType;
        }
    }

    /**
     * Two int limits stored as given.
     */
    public static class BonusOptimizeConfig {
        private final int unitsMax;
        private final int multipleMin;

        public BonusOptimizeConfig(int unitsMax, int multipleMin) {
            this.unitsMax = unitsMax;
            this.multipleMin = multipleMin;
        }

        public int getMultipleMin() {
            return multipleMin;
        }

        public int getUnitsMax() {
            return unitsMax;
        }
    }

    /**
     * Stores five int limits exactly as given. Any check between them, for instance that
     * defaultCommissionRate stays within commissionRateMax, is left to the caller.
     */
    public static class ShareBettingConfig {
        private final int schemeCostMin;
        private final int defaultCommissionRate;
        private final int commissionRateMax;
        private final int buyCostMinPercent;
        private final int guaranteeCostMinPercent;

        public ShareBettingConfig(int schemeCostMin, int defaultCommissionRate, int commissionRateMax, int buyCostMinPercent, int guaranteeCostMinPercent) {
            this.schemeCostMin = schemeCostMin;
            this.defaultCommissionRate = defaultCommissionRate;
            this.commissionRateMax = commissionRateMax;
            this.buyCostMinPercent = buyCostMinPercent;
            this.guaranteeCostMinPercent = guaranteeCostMinPercent;
        }

        /**
         * 购买总额最低百分比
         */
        public int getBuyCostMinPercent() {
            return buyCostMinPercent;
        }

        /**
         * 最大提成比例
         */
        public int getCommissionRateMax() {
            return commissionRateMax;
        }

        /**
         * 默认提成比例
         */
        public int getDefaultCommissionRate() {
            return defaultCommissionRate;
        }

        /**
         * 保底总额最低百分比
         */
        public int getGuaranteeCostMinPercent() {
            return guaranteeCostMinPercent;
        }

        /**
         * 方案最低金额
         */
        public int getSchemeCostMin() {
            return schemeCostMin;
        }
    }

    /**
     * Groups the betting settings. defaultSecrecyType is a plain int returned as is, with no check
     * against secrecyTypes, and the three tip strings are kept separately.
     */
    public static class BettingConfig {
        private final ItemList<CodeNamePair> secrecyTypes;
        private final int defaultSecrecyType;
        private final ShareBettingConfig share;
        private final BonusOptimizeConfig bonusOptimize;
        private final SportsLotteryConfig sports;
        private final TraditionSportsLotteryConfig traditionSports;
        private final DigitLotteryConfig digit;
        private final String oddsChangeTips;
        private final String bdOddsChangeTips;
        private final String jlOddsChangeTips;


        public BettingConfig(ItemList<CodeNamePair> secrecyTypes, int defaultSecrecyType, ShareBettingConfig share, BonusOptimizeConfig bonusOptimize, SportsLotteryConfig sports, TraditionSportsLotteryConfig traditionSports, DigitLotteryConfig digit, String oddsChangeTips, String bdOddsChangeTips, String jlOddsChangeTips) {
            this.secrecyTypes = secrecyTypes;
            this.defaultSecrecyType = defaultSecrecyType;
            this.share = share;
            this.bonusOptimize = bonusOptimize;
            this.sports = sports;
            this.traditionSports = traditionSports;
            this.digit = digit;
            this.oddsChangeTips = oddsChangeTips;
            this.bdOddsChangeTips = bdOddsChangeTips;
            this.jlOddsChangeTips = jlOddsChangeTips;
        }

        public String getBdOddsChangeTips() {
            return bdOddsChangeTips;
        }

        public BonusOptimizeConfig getBonusOptimize() {
            return bonusOptimize;
        }

        public int getDefaultSecrecyType() {
            return defaultSecrecyType;
        }

        public DigitLotteryConfig getDigit() {
            return digit;
        }

        public String getJlOddsChangeTips() {
            return jlOddsChangeTips;
        }

        public String getOddsChangeTips() {
            return oddsChangeTips;
        }

        public ItemList<CodeNamePair> getSecrecyTypes() {
            return secrecyTypes;
        }

        public ShareBettingConfig getShare() {
            return share;
        }

        public SportsLotteryConfig getSports() {
            return sports;
        }

        public TraditionSportsLotteryConfig getTraditionSports() {
            return traditionSports;
        }
    }

    /**
     * Wraps the per-lottery news configs.
     */
    public static class BettingNewsConfig {
        private final ItemList<LotteryMatchNewsConfig> matchNews;

        public BettingNewsConfig(ItemList<LotteryMatchNewsConfig> matchNews) {
            this.matchNews = matchNews;
        }

        public ItemList<LotteryMatchNewsConfig> getMatchNews() {
            return matchNews;
        }
    }

    /**
     * Holds a details list of its own for lotteryType, plus BettingCategoryMatchNewsConfig entries
     * that each carry their own details.
     */
    public static class LotteryMatchNewsConfig {
        private final int lotteryType;
        private final ItemList<MatchNewsConfig> details;
        private final ItemList<BettingCategoryMatchNewsConfig> bettingCategories;

        public LotteryMatchNewsConfig(int lotteryType, ItemList<MatchNewsConfig> details, ItemList<BettingCategoryMatchNewsConfig> bettingCategories) {
            this.lotteryType = lotteryType;
            this.details = details;
            this.bettingCategories = bettingCategories;
        }

        public ItemList<BettingCategoryMatchNewsConfig> getBettingCategories() {
            return bettingCategories;
        }

        public ItemList<MatchNewsConfig> getDetails() {
            return details;
        }

        public int getLotteryType() {
            return lotteryType;
        }
    }

    /**
     * A betting category code with its own MatchNewsConfig list.
     */
    public static class BettingCategoryMatchNewsConfig {
        private final int bettingCategory;
        private final ItemList<MatchNewsConfig> details;

        public BettingCategoryMatchNewsConfig(int bettingCategory, ItemList<MatchNewsConfig> details) {
            this.bettingCategory = bettingCategory;
            this.details = details;
        }

        public int getBettingCategory() {
            return bettingCategory;
        }

        public ItemList<MatchNewsConfig> getDetails() {
            return details;
        }
    }

    /**
     * A name and an int amount, stored as given.
     */
    public static class MatchNewsConfig {
        private final String name;
        private final int amount;

        public MatchNewsConfig(String name, int amount) {
            this.name = name;
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Per-lottery display data. The three flags are primitives, so there is no null state; the
     * strings may be null.
     */
    public static class LotterySalesInfo {
        private final int lotteryType;
        private final int groupId;
        private final String name;
        private final String tips;
        private final boolean hide;
        private final boolean hideSalesData;
        private final boolean disable;
        private final String disableDesc;

        public LotterySalesInfo(int lotteryType, int groupId, String name, String tips, boolean hide, boolean hideSalesData, boolean disable, String disableDesc) {
            this.lotteryType = lotteryType;
            this.groupId = groupId;
            this.name = name;
            this.tips = tips;
            this.hide = hide;
            this.hideSalesData = hideSalesData;
            this.disable = disable;
            this.disableDesc = disableDesc;
        }

        public String getDisableDesc() {
            return disableDesc;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public boolean isDisable() {
            return disable;
        }

        public boolean isHide() {
            return hide;
        }

        public boolean isHideSalesData() {
            return hideSalesData;
        }
    }

    /**
     * One DatabaseCategoryConfig per sport.
     */
    public static class DatabaseConfig {
        private final DatabaseCategoryConfig footballCategory;
        private final DatabaseCategoryConfig basketballCategory;

        public DatabaseConfig(DatabaseCategoryConfig footballCategory, DatabaseCategoryConfig basketballCategory) {
            this.footballCategory = footballCategory;
            this.basketballCategory = basketballCategory;
        }

        public DatabaseCategoryConfig getBasketballCategory() {
            return basketballCategory;
        }

        public DatabaseCategoryConfig getFootballCategory() {
            return footballCategory;
        }
    }

    /**
     * A Parcelable list of category items with an optional default index. Because an item can hold
     * another DatabaseCategoryConfig, parceling recurses through the whole tree.
     */
    public static class DatabaseCategoryConfig implements Parcelable {
        private final ItemList<DatabaseCategoryItemConfig> values;
        private final Integer defaultIndex;

        public DatabaseCategoryConfig(ItemList<DatabaseCategoryItemConfig> values, Integer defaultIndex) {
            this.values = values;
            this.defaultIndex = defaultIndex;
        }

        /**
         * Returns the same list as getValues.
         */
        public ItemList<DatabaseCategoryItemConfig> getCategories() {
            return values;
        }

        /**
         * Resolves the configured default to an item rather than an index. Example with three
         * items: a null index gives item 0, index 5 gives item 2 through last(), and index 1 gives
         * item 1.
         */
        public DatabaseCategoryItemConfig getDefaultCategory() {
            if (ItemList.isNullOrEmpty(values)) {
                return null;
            }

            // 未设置默认索引时取第一项
            if (null == defaultIndex) {
                return values.get(0);
            }

            // 默认索引超出范围时取最后一项
            if (values.size() - 1 < defaultIndex) {
                return values.last();
            }

            return values.get(defaultIndex);
        }

        public Integer getDefaultIndex() {
            return defaultIndex;
        }

        /**
         * Returns the position of the first item whose code matches, or null when the list is
         * empty or nothing matches. Example: codes [10,20,20] and code 20 give 1.
         */
        public Integer getIndex(int code) {
            if (ItemList.isNullOrEmpty(values)) {
                return null;
            }

            for (int i = 0; i < values.size(); ++i) {
                DatabaseCategoryItemConfig item = values.get(i);
                if (item.getCode() == code) {
                    return i;
                }
            }

            return null;
        }

        public ItemList<DatabaseCategoryItemConfig> getValues() {
            return values;
        }

        /**
         * {@link Creator}。
         */
        public static final Creator<DatabaseCategoryConfig> CREATOR = new Creator<DatabaseCategoryConfig>() {
            @Override
            public DatabaseCategoryConfig createFromParcel(Parcel source) {
                return new DatabaseCategoryConfig(source);
            }

            @Override
            public DatabaseCategoryConfig[] newArray(int size) {
                return new DatabaseCategoryConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list is written before the index, matching the read order of the parcel
            // constructor.
            dest.writeTypedArray(null == values ? null : values.toArray(), flags);
            // A null index is encoded as -1, so a stored index of -1 also comes back as null.
            dest.writeInt(null == defaultIndex ? -1 : defaultIndex.intValue());
        }

        protected DatabaseCategoryConfig(Parcel source) {
            DatabaseCategoryItemConfig[] newValues = source.createTypedArray(DatabaseCategoryItemConfig.CREATOR);
            values = null == newValues ? null : ItemList.of(newValues);
            int newDefaultIndex = source.readInt();
            // Turns the -1 marker back into null, mirroring writeToParcel.
            defaultIndex = -1 == newDefaultIndex ? null : newDefaultIndex;
        }

    }

    /**
     * A CodeNamePair with an int kind and a nested DatabaseCategoryConfig, which makes the
     * category structure recursive.
     */
    public static class DatabaseCategoryItemConfig extends CodeNamePair {
        private final DatabaseCategoryConfig category;
        private final int kind;

        public DatabaseCategoryItemConfig(int code, String name, DatabaseCategoryConfig category, int kind) {
            super(code, name);
            this.category = category;
            this.kind = kind;
        }

        public DatabaseCategoryConfig getCategory() {
            return category;
        }

        public int getKind() {
            return kind;
        }

        /**
         * {@link Creator}。
         */
        public static final Creator<DatabaseCategoryItemConfig> CREATOR = new Creator<DatabaseCategoryItemConfig>() {
            @Override
            public DatabaseCategoryItemConfig createFromParcel(Parcel source) {
                return new DatabaseCategoryItemConfig(source);
            }

            @Override
            public DatabaseCategoryItemConfig[] newArray(int size) {
                return new DatabaseCategoryItemConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parent's fields go first, then the nested config via writeParcelable (null allowed),
         * then kind; the parcel constructor reads them in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(category, flags);
            dest.writeInt(kind);
        }

        protected DatabaseCategoryItemConfig(Parcel source) {
            super(source);
            category = source.readParcelable(CategoryItemConfig.class.getClassLoader());
            kind = source.readInt();
        }

    }

    /**
     * defaulProvince is kept as a name, not as an index into provinces, and is not checked against
     * that list.
     */
    public static class StoreConfig {
        private final ItemList<String> provinces;
        private final String defaulProvince;
        private final CodeNamePairConfig orderBy;

        public StoreConfig(ItemList<String> provinces, String defaulProvince, CodeNamePairConfig orderBy) {
            this.provinces = provinces;
            this.defaulProvince = defaulProvince;
            this.orderBy = orderBy;
        }

        public String getDefaulProvince() {
            return defaulProvince;
        }

        public CodeNamePairConfig getOrderBy() {
            return orderBy;
        }

        public ItemList<String> getProvinces() {
            return provinces;
        }
    }

    /**
     * defaultIndex is returned without any check against values.
     */
    public static class CodeNamePairConfig {
        private final int defaultIndex;
        private final ItemList<CodeNamePair> values;

        public CodeNamePairConfig(int defaultIndex, ItemList<CodeNamePair> values) {
            this.defaultIndex = defaultIndex;
            this.values = values;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public ItemList<CodeNamePair> getValues() {
            return values;
        }
    }


    public static final int STRUCTURE_VERSION = 11;

    /**
     * 获取两个 {@link BasicData BasicData} 实例合并后的新实例：每一项取 `b` 中的数据，`b` 中为 `null` 时取 `a` 中的数据。
     * 任一实例为 `null` 时返回另一个实例。
     *
     * @param a 将此实例的数据合并到新实例当中。
     * @param b 将此实例的数据合并到新实例，并替换 `a` 中相关数据。
     */
    public static BasicData merge(BasicData a, BasicData b) {

        // With a null a the other instance itself is returned, not a copy; when both are null the
        // result is null.
        if (a == null) {
            return b;
        }

        if (b == null) {
            return a;
        }

        // Each of the twenty parts is taken whole from b when non-null and otherwise from a;
        // nested objects are not merged field by field. Example: a has hotline H1 and banks B1,
        // and b has no hotline and banks B2, so the result has H1 and B2. A non-null but empty
        // list in b still replaces a's list. Arguments follow constructor order, so a new part
        // needs a line here in the matching position.
        return new BasicData(
                b.getAppConfig() != null ? b.getAppConfig() : a.getAppConfig(),
                b.getHotline() != null ? b.getHotline() : a.getHotline(),
                b.getTips() != null ? b.getTips() : a.getTips(),
                b.getPasswordProtectionQuestions() != null ? b.getPasswordProtectionQuestions() : a.getPasswordProtectionQuestions(),
                b.getAreas() != null ? b.getAreas() : a.getAreas(),
                b.getBanks() != null ? b.getBanks() : a.getBanks(),
                b.getRechargeConfig() != null ? b.getRechargeConfig() : a.getRechargeConfig(),
                b.getQueryFilter() != null ? b.getQueryFilter() : a.getQueryFilter(),
                b.getLotterySalesInfos() != null ? b.getLotterySalesInfos() : a.getLotterySalesInfos(),
                b.getBettingNewsConfig() != null ? b.getBettingNewsConfig() : a.getBettingNewsConfig(),
                b.getBettingConfig() != null ? b.getBettingConfig() : a.getBettingConfig(),
                b.getShareConfig() != null ? b.getShareConfig() : a.getShareConfig(),
                b.getPushConfig() != null ? b.getPushConfig() : a.getPushConfig(),
                b.getMatchAnalysis() != null ? b.getMatchAnalysis() : a.getMatchAnalysis(),
                b.getMatchScore() != null ? b.getMatchScore() : a.getMatchScore(),
                b.getBelnoLiaConfig() != null ? b.getBelnoLiaConfig() : a.getBelnoLiaConfig(),
                b.getUser() != null ? b.getUser() : a.getUser(),
                b.getRecommend() != null ? b.getRecommend() : a.getRecommend(),
                b.getStore() != null ? b.getStore() : a.getStore(),
                b.getDatabase() != null ? b.getDatabase() : a.getDatabase()
        );
    }

    /**
     * Like the parts below, this is final and nullable, and null is what merge treats as "take the
     * other instance's value".
     */
    private final AppConfig appConfig;
    private final Hotline hotline;
    /**
     * Tips 编号到 Tips 的映射。
     */
    private final Tips tips;

    private final ItemList<String> passwordProtectionQuestions;

    /**
     * 省份及其城市列表。
     */
    private final ItemList<Area> areas;

    private final ItemList<Bank> banks;

    /**
     * 充值渠道配置。
     */
    private final RechargeConfig rechargeConfig;

    /**
     * 查询过滤器。
     */
    private final QueryFilter queryFilter;

    /**
     * 彩种销售信息列表。
     */
    private final ItemList<LotterySalesInfo> lotterySalesInfos;

    /**
     * 足篮赛事资讯列表。
     */
    private final BettingNewsConfig bettingNewsConfig;

    /**
     * 投注相关配置信息。
     */
    private final BettingConfig bettingConfig;

    /**
     * 分享配置。
     */
    private final ShareConfig shareConfig;

    private final PushConfig pushConfig;

    private final MatchAnalysisConfig matchAnalysis;

    private final MatchScoreConfig matchScore;

    private final BelnoLiaConfig belnoLiaConfig;

    private final UserConfig user;

    private final RecommendConfig recommend;

    /**
     * 门店配置
     */
    private final StoreConfig store;

    private final DatabaseConfig database;


    /**
     * Stores each reference as given, with no copying or null checks. The parameter order is the
     * order merge passes its arguments in, so the two must change together.
     */
    public BasicData(AppConfig appConfig, Hotline hotline, Tips tips, ItemList<String> passwordProtectionQuestions, ItemList<Area> areas, ItemList<Bank> banks, RechargeConfig rechargeConfig, QueryFilter queryFilter, ItemList<LotterySalesInfo> lotterySalesInfos, BettingNewsConfig bettingNewsConfig, BettingConfig bettingConfig, ShareConfig shareConfig, PushConfig pushConfig, MatchAnalysisConfig matchAnalysis, MatchScoreConfig matchScore, BelnoLiaConfig belnoLiaConfig, UserConfig user, RecommendConfig recommend, StoreConfig store, DatabaseConfig database) {
        this.appConfig = appConfig;
        this.hotline = hotline;
        this.tips = tips;
        this.passwordProtectionQuestions = passwordProtectionQuestions;
        this.areas = areas;
        this.banks = banks;
        this.rechargeConfig = rechargeConfig;
        this.queryFilter = queryFilter;
        this.lotterySalesInfos = lotterySalesInfos;
        this.bettingNewsConfig = bettingNewsConfig;
        this.bettingConfig = bettingConfig;
        this.shareConfig = shareConfig;
        this.pushConfig = pushConfig;
        this.matchAnalysis = matchAnalysis;
        this.matchScore = matchScore;
        this.belnoLiaConfig = belnoLiaConfig;
        this.user = user;
        this.recommend = recommend;
        this.store = store;
        this.database = database;
    }

    /**
     * 获取应用配置。
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * 获取省份及其城市列表。
     */
    public ItemList<Area> getAreas() {
        return areas;
    }

    /**
     * Returned as stored; may be null when no bank list was supplied.
     */
    public ItemList<Bank> getBanks() {
        return banks;
    }

    /**
     * 获取投注相关配置信息对象。
     */
    public BettingConfig getBettingConfig() {
        return bettingConfig;
    }

    /**
     * 获取足篮赛事资讯列表对象。
     */
    public BettingNewsConfig getBettingNewsConfig() {
        return bettingNewsConfig;
    }

    public DatabaseConfig getDatabase() {
        return database;
    }

    /**
     * 获取客户热线对象。
     */
    public Hotline getHotline() {
        return hotline;
    }

    /**
     * 获取彩种销售信息列表。
     */
    public ItemList<LotterySalesInfo> getLotterySalesInfos() {
        return lotterySalesInfos;
    }

    public MatchAnalysisConfig getMatchAnalysis() {
        return matchAnalysis;
    }

    public MatchScoreConfig getMatchScore() {
        return matchScore;
    }

    /**
     * Returned as stored; may be null when the part was not supplied.
     */
    public ItemList<String> getPasswordProtectionQuestions() {
        return passwordProtectionQuestions;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * 获取查询过滤配置。
     */
    public QueryFilter getQueryFilter() {
        return queryFilter;
    }

    /**
     * 获取充值渠道配置。
     */
    public RechargeConfig getRechargeConfig() {
        return rechargeConfig;
    }

    public RecommendConfig getRecommend() {
        return recommend;
    }

    public BelnoLiaConfig getBelnoLiaConfig() {
        return belnoLiaConfig;
    }

    /**
     * 获取分享配置。
     */
    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public StoreConfig getStore() {
        return store;
    }

    /**
     * 获取 Tips 编号到 Tips 的映射。
     */
    public Tips getTips() {
        return tips;
    }

    public UserConfig getUser() {
        return user;
    }

}
