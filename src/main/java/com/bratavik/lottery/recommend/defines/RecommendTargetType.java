package com.bratavik.lottery.recommend.defines;

/**
 * What a payment for a recommendation buys (the targetType of 60501); without a target the
 * payment opens the recommendation.
 */
public enum RecommendTargetType {
    /** 置顶 */
    TOP(1);

    private final int targetType;

    RecommendTargetType(int targetType) {
        this.targetType = targetType;
    }

    public Integer getTargetType() {
        return targetType;
    }

    /** The type with this code, or null for null or an unknown code. */
    public static RecommendTargetType getRecommendTargetType(Integer targetType) {
        if (targetType != null) {
            for (RecommendTargetType type : values()) {
                if (type.targetType == targetType) {
                    return type;
                }
            }
        }
        return null;
    }
}
