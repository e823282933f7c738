/*
 * Holds one lottery type's id, name and image, plus the fixed type ids and the set of ids that
 * allow betting.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ItemList;

public class LotteryTypeConfig {

    /**
     * Lists the ids of TYPE_ID_GD11X5, TYPE_ID_MUCHHAPPY and TYPE_ID_K3; TYPE_ID_SSC (120) is not
     * among them.
     */
    public static final ItemList<Integer> CAN_BETTING =
            ItemList.of(new Integer[] {Integer.valueOf(115), Integer.valueOf(119), Integer.valueOf(123)});

    /**
     * 快3.
     */
    public static final int TYPE_ID_K3 = 123;
    /**
     * 开心快三.
     */
    public static final int TYPE_ID_MUCHHAPPY = 119;
    /**
     * 时时彩.
     */
    public static final int TYPE_ID_SSC = 120;
    /**
     * 十一选五.
     */
    public static final int TYPE_ID_GD11X5 = 115;

    private final String image;
    private final String name;
    private final int typeId;

    public LotteryTypeConfig(int typeId, String name, String image) {
        this.typeId = typeId;
        this.name = name;
        this.image = image;
    }

    /**
     * Boxes the id and tests it against CAN_BETTING, so 115, 119 and 123 are the candidates and
     * 120 is not.
     */
    public static boolean isCanBetting(int lotteryTypeId) {
        return CAN_BETTING.contains(lotteryTypeId);
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }
}
