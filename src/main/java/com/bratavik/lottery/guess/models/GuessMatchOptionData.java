package com.bratavik.lottery.guess.models;

import android.view.View;

/**
 * 竞彩赛事选项数据
 * 
 */
public class GuessMatchOptionData {
    /**
     * Holds a live View reference, so an instance belongs to the UI that created it. Unlike the
     * option it wraps, it is not Parcelable. The constructor takes view before items.
     */
    private GuessSclassSelOption items;
    private View view;
    private int position;
    private int playType;
    
    /**
     * GuessMatchOptionData构造方法
     * @param view view
     * @param items 选中投注
     * @param position 比赛位置
     * @param playType 玩法类型 
     * 
     */
    public GuessMatchOptionData(View view, GuessSclassSelOption items, int position, int playType) {
        this.items = items;
        this.view = view;
        this.position = position;
        this.playType = playType;
    }
    
    /**
     * 获取选中投注
     * @return 选中投注
     */
    public GuessSclassSelOption getItems() {
        return items;
    }
    
    /**
     * 获取玩法类型
     * @return 玩法类型
     */
    public int getPlayType() {
        return playType;
    }
    
    /**
     * 获取比赛位置
     * @return 比赛位置
     */
    public int getPosition() {
        return position;
    }
    
    /**
     * 获取选中赔率的view
     * @return 选中赔率的view
     */
    public View getView() {
        return view;
    }
    
}
