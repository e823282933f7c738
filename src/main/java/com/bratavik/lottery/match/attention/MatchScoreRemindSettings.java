/*
 * Holds the user's followed match ids and reminder options, and persists them under KEY through
 * PreferenceEntity. get() rebuilds the object from the saved JSON string or falls back to
 * defaults. AttentionManager mutates the id map in place and then calls save(), while each setter
 * here saves only when the value really changes. getSelectedLotteryCodes turns the followed ids of
 * one sport into string codes.
 */
package com.bratavik.lottery.match.attention;

import android.text.TextUtils;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.preference.PreferenceEntity;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchScoreRemindSettings extends PreferenceEntity {
    private static final String KEY = "KEY_MATCH_SCORE";

    /**
     * 已经关注了的赛事
     * key = 球种，value=赛事id
     */
    private Map<ScoreLotteryType, List<Integer>> scoreLotteryIds = new HashMap<>();

    /**
     * 提醒赛事的范围
     */
    private RemindMatchType remindMatchType = RemindMatchType.All;

    /**
     * Active reminder kinds; a new instance starts with Sound and Popups.
     */
    private List<MatchScoreRemindType> remindTypes;

    private List<MatchScoreRemindType> defaultRemindTypes = new ArrayList<>();

    /**
     * A new instance starts with Sound alone.
     */
    private List<MatchScoreRemindType> soundOnlyRemindTypes;


    public MatchScoreRemindSettings() {
        defaultRemindTypes.add(MatchScoreRemindType.Sound);
        defaultRemindTypes.add(MatchScoreRemindType.Popups);


        remindTypes = new ArrayList<>();
        remindTypes.add(MatchScoreRemindType.Sound);
        remindTypes.add(MatchScoreRemindType.Popups);

        soundOnlyRemindTypes = new ArrayList<>();
        soundOnlyRemindTypes.add(MatchScoreRemindType.Sound);
    }

    @Override
    protected String getPreferenceKey() {
        return KEY;
    }

    /**
     * 获取当前提醒设置
     *
     * @return 提醒设置
     */
    public static MatchScoreRemindSettings get() {
        // A missing or empty string, or JSON that parses to null, yields a new instance with the
        // constructor's defaults.
        String json = getSavedString(KEY);
        MatchScoreRemindSettings settings = null;
        if (!TextUtils.isEmpty(json)) {
            settings = JsonHelper.fromJson(json, MatchScoreRemindSettings.class);
        }

        return settings == null ? new MatchScoreRemindSettings() : settings;
    }

    /**
     * Returns the live map, not a copy; callers that change it must call save() themselves, as
     * AttentionManager does.
     */
    public Map<ScoreLotteryType, List<Integer>> getScoreLotteryIds() {
        return scoreLotteryIds;
    }

    public RemindMatchType getRemindMatchType() {
        return remindMatchType;
    }

    public void setRemindMatchType(RemindMatchType remindMatchType) {
        // An equal value returns early with no write; a different value is stored and saved at
        // once.
        if (this.remindMatchType.equals(remindMatchType)) {
            return;
        }
        this.remindMatchType = remindMatchType;
        save();
    }

    public List<MatchScoreRemindType> getRemindTypes() {
        return remindTypes;
    }

    public List<MatchScoreRemindType> getDefaultRemindTypes() {
        return defaultRemindTypes;
    }

    public void setRemindTypes(List<MatchScoreRemindType> remindTypes) {
        if (ListUtil.isEquals(this.remindTypes, remindTypes)) {
            return;
        }
        // Keeps the caller's list itself, so later changes to that list alter these settings
        // without a save.
        this.remindTypes = remindTypes;
        save();
    }

    public void setDefaultRemindTypes(List<MatchScoreRemindType> remindTypes) {
        if (ListUtil.isEquals(this.defaultRemindTypes, remindTypes)) {
            return;
        }
        this.defaultRemindTypes = remindTypes;
        save();
    }

    public List<MatchScoreRemindType> getSoundOnlyRemindTypes() {
        return soundOnlyRemindTypes;
    }

    public void setSoundOnlyRemindTypes(List<MatchScoreRemindType> soundOnlyRemindTypes) {
        if (ListUtil.isEquals(this.soundOnlyRemindTypes, soundOnlyRemindTypes)) {
            return;
        }
        this.soundOnlyRemindTypes = soundOnlyRemindTypes;
        save();
    }

    /**
     * Returns null when nothing is followed at all, but an empty list when only other sports have
     * ids, so callers must handle both results.
     */
    public List<String> getSelectedLotteryCodes(SportType sportType) {
        if (scoreLotteryIds == null || scoreLotteryIds.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (ScoreLotteryType type : scoreLotteryIds.keySet()) {
            if (!type.getSportType().equals(sportType)) {
                continue;
            }
            List<Integer> ids = scoreLotteryIds.get(type);
            if(ids == null || ids.isEmpty()){
                continue;
            }
            // Each id becomes the type's betting lottery type, an underscore and the id, so ids
            // [12, 15] give two codes ending in _12 and _15; ids are unboxed to int, so the lists
            // must hold no null entries.
            for (int lotteryId : ids) {
                result.add(type.getBettingLotteryType() + "_" + lotteryId);
            }
        }
        return result;
    }
}
