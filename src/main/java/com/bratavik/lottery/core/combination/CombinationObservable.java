/*
 * Counts and lazily emits the n-element subsets of m positions. binomial gives the count. subsets
 * wraps in an RxJava Observable a loop that emits each subset as a Selection2 mask. It steps from
 * one mask to the next by moving the first true-false pair and packing the earlier trues to the
 * front. Each emitted mask is a fresh copy, so subscribers can hold on to them.
 */
package com.bratavik.lottery.core.combination;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.Subscriber;

public class CombinationObservable {

    /**
     * 计算从m个数里面取n个数，一共有多少种组合
     *
     * @param m 从0-m-1的m个数里面组合
     * @param n 计算从m个数里面取n个数
     * @return 从m个数里面取n个数，一共有多少种组合
     */
    public static int binomial(int m, int n) {
        if (n > m)
            return 0;

        if (n == m || n == 0)
            return 1;

        // Uses C(m,n)=C(m,m-n) to shorten both loops: binomial(5,3) becomes n=2, r=4*5=20, then
        // 20/2=10.
        if (n > m >> 1) {
            n = m - n;
        }

        long r = 1;
        for (long i = m - n + 1; i <= m; i++) {
            r *= i;
        }

        // Dividing by 2, 3 and so on up to n stays exact, since the product of n consecutive
        // integers is divisible by n!.
        for (long i = 2; i <= n; i++) {
            r /= i;
        }

        return (int) r;
    }

    /**
     * 自动枚举从m个元素中任取n个元素的所有组合
     *
     * @param m 从多少个数里面取值
     * @param n 要取出n个元素
     * @return 组合生成器
     */
    @NonNull
    public static Observable<Selection2> subsets(int m, int n) {
        return Observable.create(
                new Observable.OnSubscribe<Selection2>() {

                    @Override
                    public void call(Subscriber<? super Selection2> subscriber) {
                        // Invalid sizes complete the stream without emitting anything.
                        if (n < 0 || m < 0 || n > m) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                            return;
                        }

                        boolean[] mask = new boolean[m];
                        for (int i = 0; i < n; ++i) {
                            mask[i] = true;
                        }

                        if (n == m || n == 0) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(new Selection2(mask.clone()));
                                subscriber.onCompleted();
                            }
                            return;
                        }

                        // Unsubscription is checked once per mask, so a subscriber can stop the
                        // loop between emissions. For m=4, n=2 the order is 1100, 1010, 0110,
                        // 1001, 0101, 0011.
                        while (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Selection2(mask.clone()));

                            int p = 0;
                            for (int i = 0; i < m - 1; ++i) {
                                if (mask[i] && !mask[i + 1]) {
                                    mask[i] = false;
                                    mask[i + 1] = true;
                                    p = i;
                                    break;
                                }
                            }

                            int count = 0;
                            for (int i = 0; i < p; ++i) {
                                if (mask[i])
                                    ++count;
                            }

                            for (int i = 0; i < p; ++i) {
                                mask[i] = (i < count);
                            }


                            // The last subset has all its trues in the final n positions. It is
                            // emitted here because the loop emits each mask before advancing.
                            boolean end = true;
                            for (int i = m - n; i < m; ++i) {
                                if (!mask[i]) {
                                    end = false;
                                    break;
                                }
                            }
                            if (end) {
                                if (subscriber.isUnsubscribed())
                                    return;

                                subscriber.onNext(new Selection2(mask.clone()));
                                subscriber.onCompleted();
                                return;
                            }
                        }
                    }
                }
        );
    }

    /**
     * Created only by subsets; size is m, not the number of chosen positions.
     */
    public static class Selection2 {

        @NonNull
        private final boolean[] mask;

        public int size() {
            return mask.length;
        }

        private Selection2(@NonNull boolean[] mask) {
            this.mask = mask;
        }

        /**
         * Out-of-range indexes count as not chosen.
         */
        public boolean contains(int index) {
            //noinspection SimplifiableIfStatement
            if (index < 0 || index >= mask.length)
                return false;

            return mask[index];
        }
    }
}
