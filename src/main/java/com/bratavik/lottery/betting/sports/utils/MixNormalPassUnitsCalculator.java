/*
 * Counts betting units for mixed-pass bets from a grid of per-option bet counts (rows) and the
 * pass sizes of a pass type. The static calcUnits builds one calculator per PassType and sums
 * their results. Each calculator serves as both the grid and the listener for CartesianProduct,
 * which calls onRecursive with one column index per row. For each pass value, onRecursive runs
 * Combinations with the shared inner callback, which multiplies the counts of the marked rows and
 * adds the product to the shared _units total.
 */
package com.bratavik.lottery.betting.sports.utils;

import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.core.combination.Combinations;
import com.bratavik.lottery.core.combination.CartesianProduct;

import java.util.List;

/**
 * 混合投注股数计算器
 */
public final class MixNormalPassUnitsCalculator implements CartesianProduct.Grid, CartesianProduct.TupleListener {
    /**
     * 每个选项中投注数的二维数组
     */
    private final int[][] _selectedCountArray;

    /**
     * 过关信息数组
     */
    private final int[] _passArray;

    /**
     * 股数总计
     */
    private int _units;

    /**
     * 组合数回调
     */
    private final InternalCombCallBack _combCallBack;

    /**
     * Both arrays are kept by reference and read during enumeration. The single callback instance
     * is reused for every tuple.
     */
    private MixNormalPassUnitsCalculator(int[][] selectedCountArray, int[] passArray) {
        if (selectedCountArray == null) {
            throw new IllegalArgumentException("selectedCountArray must be not null.");
        }
        if (passArray == null) {
            throw new IllegalArgumentException("passArray must be not null.");
        }

        _selectedCountArray = selectedCountArray;
        _passArray = passArray;
        _combCallBack = new InternalCombCallBack();
    }

    /**
     * 计算投注股数
     *
     * @return 投注股数
     */
    private int calcUnits() {
        // Resets the total so that a second call on the same instance does not add to the first
        // result.
        _units = 0;
        // This instance serves as both the grid (rowCount/columnCount) and the tuple listener, so
        // onRecursive fires once per tuple and accumulates into _units.
        CartesianProduct.enumerate(this, this);

        return _units;
    }

    /**
     * 计算数据模型的某一行的列数。
     *
     * @param row 要获取的行序号。
     * @return 列数。
     */
    @Override
    public int columnCount(int row) {
        // A row that is out of range or null reports zero columns instead of throwing.
        return (row >= 0 && row < _selectedCountArray.length && _selectedCountArray[row] != null) ? _selectedCountArray[row].length : 0;
    }

    /**
     * 处理遍历得到的元组。
     *
     * @param columnIndexes 当前的元组。
     */
    @Override
    public void onRecursive(int[] columnIndexes) {
        // The callback reads this array, so it must be set before Combinations runs for this
        // tuple.
        _combCallBack.columnIndexArr = columnIndexes;
        // Each pass value in the array is enumerated separately, and every result adds to the same
        // total.
        for (int pass : this._passArray) {
            Combinations.enumerate(columnIndexes.length, pass, _combCallBack);
        }
    }

    /**
     * 获取数据模型中的行数。
     */
    @Override
    public int rowCount() {
        return _selectedCountArray.length;
    }

    /**
     * Each pass type gets its own calculator, and the results are summed. An empty passTypes list
     * gives 0.
     */
    public static int calcUnits(int[][] selectedCountArray, List<PassType> passTypes) {
        int units = 0;
        for (PassType passType : passTypes) {
            units += new MixNormalPassUnitsCalculator(selectedCountArray, passType.getPassArray()).calcUnits();
        }
        return units;
    }

    /**
     * 内部组合数回调。
     */
    private class InternalCombCallBack implements Combinations.MaskCallback {
        /**
         * 当前元组中各行的列索引。
         */
        private int[] columnIndexArr;

        /**
         * 回调函数。
         *
         * @param selected 各行是否被选入组合。
         * @param mask     掩码。
         */
        @Override
        public void callback(boolean[] selected, int mask) {
            // 计算过关选项中的注数乘积
            int num = 1;
            // selected has one flag per row of the tuple. For example, if rows 0 and 2 are marked
            // and their current columns hold counts 2 and 3, num is 2*3 = 6.
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    int index = columnIndexArr[i];
                    // columnIndexArr[i] is the column chosen for row i in the current tuple, so
                    // this reads that option's bet count.
                    num *= _selectedCountArray[i][index];
                }
            }

            // 累加该结果
            _units += num;
        }
    }
}
