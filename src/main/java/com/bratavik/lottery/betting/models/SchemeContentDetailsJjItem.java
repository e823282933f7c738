package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * One row of the Jj scheme content list (21421): a pass combination. Read from the server JSON by field name.
 */
public class SchemeContentDetailsJjItem {
    private String rowNo;
    private String info;
    private String stateText;
    private Boolean won;
    private ItemList<SchemeContentDetailsJjContent> contents;

    public String getRowNo() {
        return rowNo;
    }

    public String getInfo() {
        return info;
    }

    public String getStateText() {
        return stateText;
    }

    public Boolean getWon() {
        return won;
    }

    public ItemList<SchemeContentDetailsJjContent> getContents() {
        return contents;
    }
}
