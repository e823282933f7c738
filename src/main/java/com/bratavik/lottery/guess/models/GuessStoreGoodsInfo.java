/*
 * Holds one goods entry for display: id, name, present, prize and tip texts, a photo URL, a
 * disable flag, an explanation and a goods type. All fields are final and set only by the
 * constructor.
 */
package com.bratavik.lottery.guess.models;

public class GuessStoreGoodsInfo {

    private final int goodsId;
    private final String name;
    private final String presentText;
    private final String prizeText;
    private final String tips;
    private final String photoUrl;
    /**
     * This is a boxed Boolean that may be null. A condition such as if (info.getDisable()) throws
     * a NullPointerException when it is, so use Boolean.TRUE.equals(...) where null is possible.
     */
    private final Boolean disable;
    private final String explain;
    /**
     * Stored as Integer rather than int, so it can be null; assigning it to an int unboxes it and
     * throws a NullPointerException on null.
     */
    private final Integer goodType;

    public GuessStoreGoodsInfo(int goodsId, String name, String presentText, String prizeText,
                               String tips, String photoUrl, Boolean disable, String explain, Integer goodType) {
        this.goodsId = goodsId;
        this.name = name;
        this.presentText = presentText;
        this.prizeText = prizeText;
        this.tips = tips;
        this.photoUrl = photoUrl;
        this.disable = disable;
        this.explain = explain;
        this.goodType = goodType;
    }

    /**
     * 获取是否不可用
     * @return 是否不可用
     */
    public Boolean getDisable() {
        return disable;
    }

    /**
     * 获取详细说明
     * @return 详细说明
     */
    public String getExplain() {
        return explain;
    }

    /**
     * 获取商品类型
     * @return 商品类型
     */
    public Integer getGoodType() {
        return goodType;
    }

    /**
     * 获取商品ID
     * @return 商品ID
     */
    public int getGoodsId() {
        return goodsId;
    }

    /**
     * 获取商品名称
     * @return 商品名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取图片链接
     * @return 图片链接
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * 获取赠送张数文本
     * @return 赠送张数文本
     */
    public String getPresentText() {
        return presentText;
    }

    /**
     * 获取所需币数文本
     * @return 所需币数文本
     */
    public String getPrizeText() {
        return prizeText;
    }

    /**
     * 获取提示语
     * @return 提示语
     */
    public String getTips() {
        return tips;
    }
}
