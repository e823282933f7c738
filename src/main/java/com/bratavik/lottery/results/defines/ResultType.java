package com.bratavik.lottery.results.defines;

/**
 * The kind of a draw-results row, which decides its payload: JC a match card, ZC the match results
 * of a pool, DIGIT the drawn balls.
 */
public enum ResultType {
    JC(1),
    ZC(2),
    DIGIT(3);

    private final int id;

    ResultType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the type with this id, or null for an unknown id.
     */
    public static ResultType getResultType(int id) {
        for (ResultType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
