/*
 * Defines a digit-lottery play type: its option grid, random and split selections, unit and
 * prize-range calculation, per-unit count and prize, line names, and the limit on required
 * numbers. A nested Gson TypeAdapter stores a play type in JSON as its integer id and restores it
 * by looking that integer up in a fixed list.
 */
package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.IPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 数字彩玩法接口。
 * <p/>
 */
public interface IDigitPlayType extends IPlayType {
    /**
     * 获取玩法选号选项。
     *
     * @return 返回玩法选号选项。
     */
    @NonNull
    IDigitOptions getOptions();

    /**
     * 生成一条随机选号。
     *
     * @return 返回一条随机选号。
     */
    @NonNull
    Content random();

    /**
     * 将输入的选号分割为多条子选号数组。
     *
     * @param content 当前选号
     *
     * @return 返回分割后的选号结果。
     */
    @NonNull
    ItemList<Content> split(@NonNull Content content);

    /**
     * 根据选号计算单号注数。
     *
     * @param content 选号内容。
     *
     * @return 返回单号注数。
     */
    int calcUnits(@NonNull Content content);

    /**
     * 计算可能中奖范围。
     *
     * @param content 选号内容。
     *
     * @return 返回中奖范围。
     */
    Range.IntegerRange calcPrizeRange(@NonNull Content content);

    /**
     * 每注玩法的选号数。
     *
     * @return 返回单注选号数。
     */
    int getCountPerUnit();

    /**
     * 获取单注奖金。
     *
     * @return 返回每注号码的奖金。
     */
    int getPrize();

    /**
     * 判断玩法的各分区选项是否不能相同。
     *
     * @return 当玩法的分区选项不能相同时返回true，否则返回false。
     */
    boolean isPartOptionNotSame();

    /**
     * 获取玩法选号线名。
     *
     * @param part 有多列也多区的要指明当前列的分区。
     *
     * @return 返回玩法选号线名。
     */
    String getLineName(int part);

    /**
     * 获取必选项的最大号码个数。
     *
     * @return 必选项最大号码个数。
     */
    int getRequiredMaxCount();

    /**
     * Writes a play type as getId() and reads it back by using the number as a position in values.
     * A round trip therefore returns the same play type only when each id equals its position in
     * the list.
     */
    final class TypeAdapter<T extends IDigitPlayType> extends com.google.gson.TypeAdapter<T> {
        public static <T extends IDigitPlayType> TypeAdapter create(ItemList<T> plays) {
            return new TypeAdapter<>(plays);
        }

        private final ItemList<T> values;

        private TypeAdapter(ItemList<T> values) {
            this.values = values;
        }

        @Override
        public void write(JsonWriter out, T it) throws IOException {
            // A null play type is written as JSON null, which read turns back into null.
            out.value(it == null ? null : Integer.valueOf(it.getId()));
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return values.get(in.nextInt());
        }
    }
}
