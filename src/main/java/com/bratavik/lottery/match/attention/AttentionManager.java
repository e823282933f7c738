/*
 * Keeps the user's followed match ids for each ScoreLotteryType and keeps them in step with the
 * server. toggleAttention and cancelAttention copy the stored id list, apply the change to the
 * copy and send the whole resulting list through syncAttention. When a response arrives, a success
 * action changes the stored list, saves the settings and publishes an AttentionChange through the
 * shared ValueHolder. removeAttention makes the same local change without a request. All state
 * lives in the MatchScoreRemindSettings loaded once by the lazily created singleton, so every
 * caller reads and mutates the same map.
 */
package com.bratavik.lottery.match.attention;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.core.rx.EventBus;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.requests.AttentionMatchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

/**
 * 关注赛事管理类
 */
public class AttentionManager {
    /**
     * 赛事关注改变类
     */
    public static class AttentionChange {
        /**
         * Holds the ids the change covers: one id for a toggle, or the caller's array for cancel
         * and remove.
         */
        private final Integer[] ids;
        private final ScoreLotteryType type;
        /**
         * True means the ids were added and false that they were removed; cancel and remove always
         * publish false.
         */
        private final boolean attention;

        public AttentionChange(final ScoreLotteryType type, final Integer[] ids, final boolean attention) {
            this.type = type;
            this.ids = ids;
            this.attention = attention;
        }

        public Integer[] getIds() {
            return ids;
        }

        public ScoreLotteryType getType() {
            return type;
        }

        public boolean isAttention() {
            return attention;
        }
    }

    private static final Object LOCK = new Object();

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built instance
     * once another thread has published it.
     */
    private static volatile AttentionManager instance;

    /**
     * Holds the latest AttentionChange; each successful toggle, each successful cancel and each
     * local removal sets a new value for observers.
     */
    private final ValueHolder<AttentionChange> subject = ValueHolder.create();

    private final MatchScoreRemindSettings settings;

    private AttentionManager() {
        settings = MatchScoreRemindSettings.get();
    }

    /**
     * Double-checked locking: the first check avoids taking the lock after creation, and the
     * second check inside LOCK stops two threads that both saw null from building two managers
     * with separate settings.
     */
    public static AttentionManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new AttentionManager();
        }
        return instance;
    }

    /**
     * 添加或者取消赛事关注
     *
     * @param context  显示消息的上下文
     * @param type     赛事的类型
     * @param id       赛事的id值
     * @param callback 回调，可为null
     */
    public void toggleAttention(final Context context, final ScoreLotteryType type, final Integer id, final Action0 callback) {
        // A null type or id does nothing, and the callback is not called.
        if (type == null || id == null) {
            return;
        }
        List<Integer> ids;
        // A type seen for the first time gets an empty list put into the map, so the success
        // action can add to a list that is already stored; that empty entry is not saved here.
        if (settings.getScoreLotteryIds().containsKey(type)) {
            ids = settings.getScoreLotteryIds().get(type);
        } else {
            ids = new ArrayList<>();
            settings.getScoreLotteryIds().put(type, ids);
        }

        final List<Integer> attentionIds = ids;
        // Works on a copy so the stored list stays unchanged if the request fails; only the
        // success action mutates attentionIds.
        final List<Integer> idList = new ArrayList<>();

        for (Integer hasId : attentionIds) {
            idList.add(hasId);
        }

        // Example: with stored [3, 7], id 7 gives attention false and a copy of [3]; id 9 gives
        // true and [3, 7, 9].
        final boolean attention = !idList.contains(id);
        if (attention) {
            idList.add(id);
        } else {
            // id is an Integer, so remove(Object) is chosen and deletes that value rather than the
            // element at index id.
            idList.remove(id);
        }

        // The progress text and the failure text are both picked by the attention flag, so they
        // name adding or cancelling to match the request.
        syncAttention(context, type, idList, "正在" + (attention ? "添加" : "取消") + "关注赛事...",
                "" + (!attention ? "取消" : "添加") + "关注赛事失败", new Action0() {
                    @Override
                    public void call() {
                        if (attention) {
                            attentionIds.add(id);
                        } else {
                            attentionIds.remove(id);
                        }
                        settings.save();
                        // Observers are told before the caller's callback runs, and only about the
                        // one toggled id, not the whole list.
                        subject.set(new AttentionChange(type, new Integer[]{id}, attention));
                        if (callback != null) {
                            callback.call();
                        }
                    }
                });
    }

    public MatchScoreRemindSettings getSettings() {
        return settings;
    }

    /**
     * 取消关注赛事
     *
     * @param activity 显示消息的上下文
     * @param type     球种
     * @param ids      赛事id值
     * @param callback 回调，可为null
     */
    public void cancelAttention(final Activity activity, final ScoreLotteryType type, final Integer[] ids, final Action0 callback) {
        // A null or empty array returns at once with no request and no callback.
        if (ids == null || ids.length == 0) {
            return;
        }
        List<Integer> attentionList;
        if (settings.getScoreLotteryIds().containsKey(type)) {
            attentionList = settings.getScoreLotteryIds().get(type);
        } else {
            attentionList = new ArrayList<>();
            settings.getScoreLotteryIds().put(type, attentionList);
        }

        final List<Integer> attentionIds = attentionList;
        final List<Integer> idList = new ArrayList<>();

        for (Integer hasId : attentionIds) {
            idList.add(hasId);
        }

        // removeAll drops every occurrence of each given id; ids that are not followed are
        // ignored, so the request can carry an unchanged list.
        idList.removeAll(Arrays.asList(ids));

        syncAttention(activity, type, idList, "正在取消关注赛事...",
                "取消关注赛事失败", new Action0() {
                    @Override
                    public void call() {
                        attentionIds.removeAll(Arrays.asList(ids));
                        settings.save();
                        // Here the callback runs before observers get the change, which is the
                        // reverse of the order in toggleAttention.
                        if (callback != null) {
                            callback.call();
                        }
                        subject.set(new AttentionChange(type, ids, false));
                    }
                });
    }

    /**
     * 更新服务端关注
     *
     * @param context             上下文
     * @param type                球种类型
     * @param ids                 赛事id
     * @param callback            关注成功回调
     * @param progressMessage     进度显示信息
     * @param errorResultMessage  错误显示信息
     */
    private void syncAttention(final Context context, final ScoreLotteryType type, final List<Integer> ids,
                               final String progressMessage, final String errorResultMessage, final Action0 callback) {
        // Posts a true flag with the progress text on the event bus; doOnTerminate posts false
        // when the request completes or fails, which closes that progress state.
        EventBus.getDefault().post(BooleanTextParams.of(true, progressMessage));
        // The request carries the type id and the complete id list the type should have after the
        // change, not only the changed ids.
        new SerialSubscription().set(AttentionMatchRequest.create().setParams(
                AttentionMatchRequest.Params.create(type.getId(), ids)).asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        EventBus.getDefault().post(BooleanTextParams.of(false));
                    }
                }).subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        // A non-empty server message is shown before the success action runs.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            AppUtil.showMessage(context, response.getMessage());
                        }
                        // The success action runs for each emitted response; on an error,
                        // ErrorHandler shows errorResultMessage, this action is skipped and the
                        // stored list stays as it was.
                        if (callback != null) {
                            callback.call();
                        }
                    }
                }, ErrorHandler.create(context, errorResultMessage)));
    }

    /**
     * Removes the ids from the stored list, saves and publishes a false change without contacting
     * the server; a null or empty array does nothing.
     */
    public void removeAttention(final ScoreLotteryType type, final Integer[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        List<Integer> attentionIds;
        if (settings.getScoreLotteryIds().containsKey(type)) {
            attentionIds = settings.getScoreLotteryIds().get(type);
        } else {
            attentionIds = new ArrayList<>();
            settings.getScoreLotteryIds().put(type, attentionIds);
        }
        attentionIds.removeAll(Arrays.asList(ids));
        settings.save();
        subject.set(new AttentionChange(type, ids, false));
    }

    /**
     * For a known type this returns the live stored list, so changes to it change the settings;
     * for an unknown type it returns a new empty list that is not put into the map.
     */
    public List<Integer> getAttentionIds(final ScoreLotteryType type) {
        if (settings.getScoreLotteryIds().containsKey(type)) {
            return settings.getScoreLotteryIds().get(type);
        }
        return new ArrayList<>();
    }

    public ValueHolder<AttentionChange> getAttentionSubject() {
        return subject;
    }
}
