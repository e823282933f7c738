/*
 * Counts combinations and walks through them by callbacks on a boolean mask. The three-argument
 * enumerate steps one mask through every choice of n from m positions. The two-group enumerate
 * runs that walk on the first group for each allowed count d. For each first-group mask,
 * SubsetCallback records the mask in ForwardingCallback and walks the second group. Each
 * second-group mask then reaches the MaskVisitor together with the recorded first-group mask.
 */
package com.bratavik.lottery.core.combination;

/**
 * 组合数的计算与组合的枚举遍历。
 * <p>
 * 枚举时用一个boolean数组作为掩码，true表示该位置的数参与组合，false表示不参与组合。
 */
public class Combinations {

    /**
     * 计算从m个数里面取n个数，一共有多少种组合
     *
     * @param n 计算从m个数里面取n个数
     * @param m 从0-m-1的m个数里面组合
     * @return 从m个数里面取n个数，一共有多少种组合
     */
    public static int binomial(int n, int m) {
        if (n > m)
            return 0;

        if (n == m || n == 0)
            return 1;

        if (n > m >> 1) {
            n = m - n;
        }

        long r = 1;
        for (long i = m - n + 1; i <= m; i++) {
            r *= i;
        }

        for (long i = 2; i <= n; i++) {
            r /= i;
        }

        return (int) r;
    }

    /**
     * 列出从0-m-1的m个数里面取n个数，一共有哪些组合
     *
     * @param m        从0-m-1的m个数里面组合
     * @param n        计算从m个数里面取n个数
     * @param callback {@link MaskCallback#callback(boolean[], int)}
     */
    public static void enumerate(int m, int n, MaskCallback callback) {
        if (n < 0 || m < 0) {
            throw new RuntimeException("参数m,n不能小于0");
        }

        if (n > m) {
            return;
        }

        boolean[] mask = new boolean[m];
        for (int i = 0; i < n; i++) {
            mask[i] = true;
        }

        if (n == m || n == 0) {
            callback.callback(mask, n);
            return;
        }

        while (true) {
            callback.callback(mask, n);//先执行任务（开始回调）

            int p = 0;
            for (int i = 0; i < m - 1; ++i) {
                if (mask[i] && !mask[i + 1]) { //寻找第一个连续的"10"
                    mask[i] = false;
                    mask[i + 1] = true;
                    p = i;
                    break;
                }
            }

            int count = 0;//"1"的个数
            for (int i = 0; i < p; ++i) {
                if (mask[i])
                    ++count;
            }

            //“10”（或者叫1000...）前面有count个“1”，现在把前面count个1挪到数组的最左边
            for (int i = 0; i < p; ++i) {
                mask[i] = (i < count);
            }


            // The loop stops once all trues sit at the end, and that final mask is reported here
            // because each mask is reported before advancing.
            boolean end = true;
            for (int i = m - n; i < m; ++i) {
                if (!mask[i]) {
                    end = false;
                    break;
                }
            }
            if (end) {
                callback.callback(mask, n);
                break;
            }
        }
    }

    /**
     * 从两组数中一共选出all个数，第一组选出min个，其余从第二组选出，逐一将各种组合回调
     *
     * @param all 两组中一共要选出的个数
     * @param min 第一组数的个数
     * @param max 第二组数的个数
     * @param visitor 每一种组合都会回调此方法
     */
    @SuppressWarnings(value = "unused")
    public static void enumerate(
            int all, int min, int max,
            MaskVisitor visitor) {
        enumerate(all, min, -1, -1, max, visitor);
    }

    /**
     * 从两组数中一共选出all个数：先枚举第一组（min个数）中取d个数的组合，
     * 对其中每一种组合再枚举第二组（max个数）中取all-d个数的组合，
     * 每得到一种组合就把两组的掩码一起回调出去。d从ext_min遍历到ext_max。
     *
     * @param all     两组中一共要选出的个数
     * @param min     第一组数的个数
     * @param ext_min 从第一组选出个数的下限，小于0时取min
     * @param ext_max 从第一组选出个数的上限，小于0或大于min时取min
     * @param max     第二组数的个数
     * @param visitor 每一种组合都会回调此方法
     */
    public static void enumerate(
            int all, int min, int ext_min, int ext_max, int max,
            MaskVisitor visitor) {
        // ext_min is not clamped to min; a d above min yields no first-group masks, and ext_min
        // above ext_max runs no iterations.
        if (ext_min < 0) ext_min = min;
        if (ext_max < 0 || ext_max > min) ext_max = min;

        if (max + ext_max < all) return;

        //indexCallback负责迭代各种组合
        ForwardingCallback adapter = new ForwardingCallback(visitor);
        SubsetCallback indexCallback = new SubsetCallback(max, adapter);

        // Example: all=3, min=2, d from 1 to 2, max=3 gives 2*3=6 visits for d=1, then 1*3=3
        // visits for d=2.
        for (int d = ext_min; d <= ext_max; ++d) {
            int val = all - d;
            if (val < 0)
                return;//丢弃掉值为负数之后就不需要进行后续的操作

            // Skips a d that would need more from the second group than it holds.
            if (max >= val) {
                indexCallback.setSubsetSize(val);
                enumerate(min, d, indexCallback);
            }
        }
    }

    public interface MaskVisitor {
        //outerMask、outerCount：第一组数的选取掩码及选中的个数
        //innerMask、innerCount：第二组数的选取掩码及选中的个数
        void visit(boolean[] outerMask, int outerCount,
                   boolean[] innerMask, int innerCount);
    }

    public interface MaskCallback {
        //innerMask中为true的个数为n
        void callback(boolean[] innerMask, int n);
    }

    /**
     * update keeps the first-group mask by reference. The visitor sees the live array of the outer
     * enumerate, which inner calls leave alone because each builds its own mask.
     */
    public static class ForwardingCallback implements MaskCallback {
        private final MaskVisitor mVisitor;

        private boolean[] mask;
        private int count;

        public ForwardingCallback(MaskVisitor visitor) {
            mVisitor = visitor;
        }

        public void update(boolean[] mask, int count) {
            this.mask = mask;
            this.count = count;
        }

        @Override
        public void callback(boolean[] innerMask, int n) {
            mVisitor.visit(mask, count, innerMask, n);
        }
    }

    public static class SubsetCallback implements MaskCallback {

        private final int total;
        private final ForwardingCallback adapter;
        private int subsetSize;

        public SubsetCallback(int total, ForwardingCallback adapter) {
            this.total = total;
            this.adapter = adapter;
        }

        public void setSubsetSize(int subsetSize) {
            this.subsetSize = subsetSize;
        }

        //记下第一组的组合，再枚举第二组中取subsetSize个数的组合
        @Override
        public void callback(boolean[] mask, int n) {
            adapter.update(mask, n);
            enumerate(total, subsetSize, adapter);
        }
    }
}
