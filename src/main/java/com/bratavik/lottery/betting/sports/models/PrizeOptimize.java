/*
 * Splits a bet amount into a number of multiples for each single bet, where each bet has a unit
 * prize, using one of four strategies. The constructor reads every unit prize from an
 * OptimizeSource and sorts the items ascending by it. Each getter checks the amount and returns a
 * new strategy object built over that sorted list. A strategy starts every item at one multiple,
 * then spends the remaining multiples by its own rule, tracking totals in its own OptimizeItem
 * objects. optimize() returns the multiples indexed by source position, or null once interrupt()
 * has been called.
 */
package com.bratavik.lottery.betting.sports.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PrizeOptimize {
    /**
     * Sorted ascending by unit prize. Strategies address items by their position in this list,
     * while Item.index keeps the source position.
     */
    private final List<Item> itemList;

    /**
     * The source is read only here, so later changes to it are not seen. Collections.sort is
     * stable, so items with equal unit prizes keep their source order.
     */
    public PrizeOptimize(OptimizeSource source) {
        final int size = source.contentLength(this);
        itemList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            itemList.add(new Item(i, source.prizeOfUnit(this, i)));
        }
        Collections.sort(itemList);
    }

    /**
     * Each multiple costs 2, so the amount must be even and must buy at least one multiple per
     * item. Example: with 3 items the minimum is 6, and an amount of 8 leaves 4 multiples, which
     * is one per item plus one spare.
     */
    private void checkAmount(int amount) throws OptimizeException {
        if (amount % 2 != 0) throw new OptimizeException("投注金额必须是2的倍数.");
        if (amount / 2 < itemList.size()) throw new
                OptimizeException(String.format("投注金额必须大于或等于%d元.", itemList.size() * 2));
    }

    public Optimize getOptimizeOfBalance(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfBalance(amount, itemList);
    }

    public Optimize getOptimizeOfBreakEven(int amount, List<Integer> breakEvenIndexes) throws OptimizeException {
        checkAmount(amount);
        if (breakEvenIndexes == null || breakEvenIndexes.isEmpty()) {
            throw new OptimizeException("进行保本优化前，请先选择需要保本的单注，再操作优化.");

        }
        final int size = itemList.size();
        // Bounds are checked against the item count. These values are source indexes and are
        // mapped below to positions in the sorted order.
        for (int i : breakEvenIndexes) {
            if (i < 0 || i >= size) {
                throw new OptimizeException("保本单注不正确.");
            }
        }
        // Each source index is found by a linear scan of the sorted list. Example: source prizes
        // [3.0, 1.5, 2.0] sort into source order [1, 2, 0], so break-even index 0 maps to position
        // 2.
        final List<Integer> positions = new ArrayList<>(breakEvenIndexes.size());
        for (int i : breakEvenIndexes) {
            for (int p = 0; p < size; p++) {
                if (itemList.get(p).getIndex() == i) {
                    positions.add(p);
                    break;
                }
            }
        }
        return new OptimizeOfBreakEven(amount, itemList, positions);
    }

    public Optimize getOptimizeOfConservative(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfConservative(amount, itemList);
    }

    public Optimize getOptimizeOfDarkHorse(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfDarkHorse(amount, itemList);
    }

    /**
     * Orders items ascending by unit prize, and equal prizes compare as 0.
     */
    private static final class Item implements Comparable {

        private final int index;
        private final double prizeOfUnit;

        public Item(int index, double prizeOfUnit) {
            this.index = index;
            this.prizeOfUnit = prizeOfUnit;
        }

        @Override
        public int compareTo(Object obj) {
            final Item other = (Item) obj;
            if (this.prizeOfUnit > other.prizeOfUnit) return 1;
            if (this.prizeOfUnit < other.prizeOfUnit) return -1;
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public double getPrizeOfUnit() {
            return prizeOfUnit;
        }
    }

    /**
     * Per-strategy running state for one item: the multiples it has received and the prize they
     * would pay.
     */
    private static final class OptimizeItem {

        private final Item item;
        private int multiple;
        private double totalPrize;

        public OptimizeItem(Item item) {
            this.item = item;
        }

        public Item getItem() {
            return item;
        }

        public int getMultiple() {
            return multiple;
        }

        public double getTotalPrize() {
            return totalPrize;
        }

        /**
         * The total is recomputed from the multiple rather than added to, e.g. a unit of 2.5 at
         * multiple 3 gives 7.5.
         */
        public void multipleAdd(int amount) {
            multiple += amount;
            totalPrize = item.getPrizeOfUnit() * multiple;
        }

        /**
         * Gives the total the item would have after one more multiple, without changing the item.
         */
        public double peekNextTotalPrize() {
            return totalPrize + item.getPrizeOfUnit();
        }
    }

    public static final class OptimizeException extends Exception {
        public OptimizeException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface Optimize {

        /**
         * Sets a flag that the strategies check between steps; a result built after that is null.
         */
        public void interrupt();

        /**
         * On a finished run the multiples add up to amount / 2 and are indexed by source position.
         */
        public int[] optimize();

    }

    /**
     * Both methods receive the PrizeOptimize that is asking. contentLength is called once, and
     * prizeOfUnit is called once for each index from 0 to length - 1.
     */
    public interface OptimizeSource {
        int contentLength(PrizeOptimize optimize);

        double prizeOfUnit(PrizeOptimize optimize, int i);
    }

    private static abstract class BaseOptimize implements Optimize {

        private final OptimizeItem[] optimizeItemArray;
        /**
         * Starts at amount / 2 and the constructor spends one per item, e.g. an amount of 10 with
         * 3 items leaves 2.
         */
        private int multipleOfRemain;
        protected final int amount;

        /**
         * volatile so that a flag set from another thread is seen by a loop that is already
         * running.
         */
        protected volatile boolean interrupted;

        protected BaseOptimize(int amount, List<Item> itemList) {
            this.amount = amount;
            this.multipleOfRemain = amount / 2;
            optimizeItemArray = new OptimizeItem[itemList.size()];
            final int size = itemList.size();
            for (int i = 0; i < size; i++) {
                final OptimizeItem optimizeItem = new OptimizeItem(itemList.get(i));
                optimizeItemArray[i] = optimizeItem;
                multipleAdd(optimizeItem, 1);
            }
        }

        protected int getMultipleOfRemain() {
            return multipleOfRemain;
        }

        protected int getOptimizeIteArrayLength() {
            return optimizeItemArray.length;
        }

        protected OptimizeItem getOptimizeItem(int index) {
            if (index < 0 || index >= optimizeItemArray.length) throw new ArrayIndexOutOfBoundsException(index);
            return optimizeItemArray[index];
        }

        /**
         * Writes each multiple at the item's source index, which undoes the sort.
         */
        protected int[] getResult() {
            if (interrupted) return null;
            final int[] result = new int[optimizeItemArray.length];
            for (OptimizeItem optimizeItem : optimizeItemArray) {
                result[optimizeItem.getItem().getIndex()] = optimizeItem.getMultiple();
            }
            return result;
        }

        @Override
        public void interrupt() {
            interrupted = true;
        }

        protected void multipleAdd(OptimizeItem optimizeItem, int amount) {
            optimizeItem.multipleAdd(amount);
            multipleOfRemain -= amount;
        }

        /**
         * Moves the item forward past later items with a smaller total, or an equal total and a
         * smaller unit prize, so the list stays ascending, and returns its new position. Example:
         * totals [13, 12, 15] with the item at 0 skips 12 and stops at 15 (newIndex 2), giving
         * [12, 13, 15] and returning 1. If nothing stops the item, newIndex is the list size and
         * the item goes last.
         */
        protected int reorder(List<OptimizeItem> list, int index, OptimizeItem optimizeItem) {
            int newIndex = list.size();
            final double totalPrize = optimizeItem.getTotalPrize();
            final double prize = optimizeItem.getItem().getPrizeOfUnit();
            for (int i = index + 1, size = list.size(); i < size; i++) {
                final OptimizeItem nextItem = list.get(i);
                final double nextTotalPrize = nextItem.getTotalPrize();
                if (totalPrize > nextTotalPrize || (totalPrize == nextTotalPrize && prize > nextItem.getItem()
                        .getPrizeOfUnit())) continue;
                newIndex = i;
                break;
            }
            // When newIndex is index + 1 the item already sits just before the stopping item, so
            // nothing moves.
            if (newIndex > index + 1) {
                list.add(newIndex - 1, list.remove(index));
                return newIndex - 1;
            }
            return index;
        }

    }

    /**
     * Raises each low-prize item until it alone covers the amount, then spreads the remaining
     * multiples over a group that the subclass chooses.
     */
    private static abstract class BaseOptimizeOfBreakEven extends BaseOptimize {

        protected BaseOptimizeOfBreakEven(int amount, List<Item> itemList) {
            super(amount, itemList);
        }

        private void doBreakEven() {
            final List<OptimizeItem> list = new LinkedList<>();
            for (int i = 0, size = getOptimizeIteArrayLength(); i < size; i++) {
                final OptimizeItem optimizeItem = getOptimizeItem(i);
                // In a fresh instance each total still equals the unit prize and the array is
                // ascending, so the first item that covers the amount ends the prefix and every
                // later item covers it too.
                if (optimizeItem.getTotalPrize() >= amount) break;
                list.add(optimizeItem);
            }
            if (list.isEmpty()) return;
            OptimizeItem item = list.get(0);
            // Each step raises the lowest total by one multiple, and reorder keeps the list
            // ascending. An item leaves the list once its total reaches the amount.
            while (getMultipleOfRemain() > 0) {
                if (interrupted) return;
                multipleAdd(item, 1);
                if (item.getTotalPrize() >= amount) {
                    list.remove(0);
                    if (list.isEmpty()) break;
                    item = list.get(0);
                    continue;
                }
                if (interrupted) return;
                int newIndex = reorder(list, 0, item);
                // A result of 0 means the raised item is still the lowest, so it is raised again.
                if (newIndex == 0) continue;
                item = list.get(0);

            }
        }

        /**
         * The group that receives whatever is left after break-even.
         */
        protected abstract List<OptimizeItem> getSpecialOptimizeItemList();

        @Override
        public int[] optimize() {
            if (interrupted) return null;
            if (getMultipleOfRemain() == 0) return getResult();
            doBreakEven();
            if (interrupted) return null;
            if (getMultipleOfRemain() > 0) {
                final List<OptimizeItem> list = getSpecialOptimizeItemList();
                final int size = list.size();
                // Even split with the remainder going to the first items, e.g. 7 multiples over 3
                // items gives 3, 2 and 2.
                int each = getMultipleOfRemain() / size;
                int osRemain = getMultipleOfRemain() % size;
                for (OptimizeItem item : list) {
                    int add = each;
                    if (osRemain > 0) {
                        add += 1;
                        osRemain -= 1;
                    }
                    multipleAdd(item, add);
                    if (getMultipleOfRemain() == 0) break;
                }
            }
            return getResult();
        }

    }

    /**
     * Hands out one multiple at a time, choosing each time which item gets it so that the highest
     * and lowest totals stay close.
     */
    private static class OptimizeOfBalance extends BaseOptimize {

        /**
         * Kept ascending by total through reorder, so optimizeItemOfMin and optimizeItemOfMax are
         * its two ends.
         */
        private List<OptimizeItem> subList;
        private OptimizeItem optimizeItemOfMin;
        private OptimizeItem optimizeItemOfMax;
        private OptimizeItem currentOptimizeItem;
        private int currentIndex;

        private OptimizeOfBalance(int amount, List<Item> itemList) {
            this(amount, itemList, null);
        }

        /**
         * excludeIndexes holds positions in the sorted list, not source indexes.
         */
        private OptimizeOfBalance(int amount, List<Item> itemList, List<Integer> excludeIndexes) {
            super(amount, itemList);
            final LinkedList<OptimizeItem> list = new LinkedList<>();
            for (int i = 0, size = getOptimizeIteArrayLength(); i < size; i++) {
                if (excludeIndexes != null && excludeIndexes.contains(i)) continue;
                final OptimizeItem optimizeItem = getOptimizeItem(i);
                list.add(optimizeItem);
            }
            subList = list;
            if (subList.isEmpty()) return;
            optimizeItemOfMin = subList.get(0);
            optimizeItemOfMax = subList.get(subList.size() - 1);
        }

        /**
         * The minimum is refreshed only when the first item moved, and the maximum only when the
         * moved item became last.
         */
        private void addMultipleToCurrentItem() {
            multipleAdd(currentOptimizeItem, 1);
            int newIndex = reorder(subList, currentIndex, currentOptimizeItem);
            if (newIndex != currentIndex) {
                if (currentIndex == 0) optimizeItemOfMin = subList.get(0);
                if (newIndex == subList.size() - 1) optimizeItemOfMax = currentOptimizeItem;
            }
        }

        /**
         * Chooses the next item to raise. The lowest item is kept if its next total stays within
         * the maximum, or if the spread after raising it (its next total minus the second total)
         * is no wider than the current spread. Example: totals [6, 8, 10] with a minimum unit of 5
         * give 11 > 10, then 11 - 8 = 3 against 10 - 6 = 4, so the minimum is kept.
         */
        private void selectMinRange() {
            currentIndex = 0;
            currentOptimizeItem = optimizeItemOfMin;
            final double totalPrize = currentOptimizeItem.peekNextTotalPrize();
            if (totalPrize <= optimizeItemOfMax.getTotalPrize()) return;
            double currentDiff = totalPrize - subList.get(1).getTotalPrize();
            double minDiff = optimizeItemOfMax.getTotalPrize() - optimizeItemOfMin.getTotalPrize();
            if (currentDiff <= minDiff) return;
            boolean found = false;
            // Otherwise the first later item whose next total stays within the maximum wins.
            // Failing that, the winner is the item whose next total gives the smallest spread over
            // the minimum.
            for (int i = 1, size = subList.size(); i < size; i++) {
                if (interrupted) return;
                final OptimizeItem optimizeItem = subList.get(i);
                final double nextTotalPrize = optimizeItem.peekNextTotalPrize();
                if (nextTotalPrize > optimizeItemOfMax.getTotalPrize()) {
                    double diff = nextTotalPrize - optimizeItemOfMin.getTotalPrize();
                    if (diff >= currentDiff) continue;
                    currentDiff = diff;
                    currentIndex = i;
                    currentOptimizeItem = optimizeItem;
                    continue;
                }
                currentIndex = i;
                currentOptimizeItem = optimizeItem;
                found = true;
                break;
            }
            // no item fits below the current maximum: compare against the smallest difference found
            if (!found) minDiff = currentDiff;
            // The catch-up below needs at least two spare multiples and a chosen item strictly
            // between the second and the last position.
            if (getMultipleOfRemain() <= 1 || currentIndex <= 1 || currentIndex >= subList.size() - 1) return;
            //如果剩余数量分配给前面的单注，追平后收益的差很小，那么执行一次分配，让各个单注尽量保持大致相等的收益
            double maxNextTotalPrize = 0D;
            int successIndex = -1;
            // For each j, the highest next total among items 0..j minus the total of item j + 1 is
            // the spread after raising all of them. The first j that keeps this within minDiff is
            // used, and j stays below the spare count.
            for (int j = 0; j < currentIndex && j < getMultipleOfRemain(); j++) {
                if (interrupted) return;
                final OptimizeItem optimizeItem = subList.get(j);
                final double nextTotalPrize = optimizeItem.peekNextTotalPrize();
                if (nextTotalPrize > maxNextTotalPrize) maxNextTotalPrize = nextTotalPrize;
                if (maxNextTotalPrize - subList.get(j + 1).getTotalPrize() > minDiff) continue;
                successIndex = j;
                break;
            }
            if (successIndex != -1) {
                // Raises each item in front of successIndex by one, reading positions after each
                // reorder. The caller then raises the item at successIndex, so successIndex + 1
                // multiples are spent in this round.
                for (int j = 0, length = successIndex; j < length; j++) {
                    currentIndex = j;
                    currentOptimizeItem = subList.get(j);
                    addMultipleToCurrentItem();
                }
                currentIndex = successIndex;
                currentOptimizeItem = subList.get(successIndex);
            }
        }

        @Override
        public int[] optimize() {
            // Every item was excluded.
            if (subList.isEmpty()) return null;
            if (subList.size() == 1) {
                if (getMultipleOfRemain() > 0) multipleAdd(subList.get(0), getMultipleOfRemain());
                return getResult();
            }
            while (getMultipleOfRemain() > 0) {
                if (interrupted) return null;
                selectMinRange();
                if (interrupted) return null;
                addMultipleToCurrentItem();
            }
            return getResult();
        }

    }

    private static class OptimizeOfBreakEven extends OptimizeOfBalance {

        /**
         * Items at the chosen sorted positions; they are excluded from balancing.
         */
        private final List<OptimizeItem> breakEvenList;

        protected OptimizeOfBreakEven(int amount, List<Item> itemList, List<Integer> breakEvenIndexes) {
            super(amount, itemList, breakEvenIndexes);
            final List<OptimizeItem> list = new ArrayList<>(breakEvenIndexes.size());
            for (Integer i : breakEvenIndexes) {
                list.add(getOptimizeItem(i));
            }
            breakEvenList = list;
        }

        @Override
        public int[] optimize() {
            final List<OptimizeItem> list = new LinkedList<>();
            for (OptimizeItem optimizeItem : breakEvenList) {
                if (optimizeItem.getTotalPrize() >= amount) continue;
                list.add(optimizeItem);
            }
            // Round robin: each pass raises every break-even item still below the amount by one,
            // and drops an item once its total reaches the amount. Example: amount 10 with units 3
            // and 4 goes 3/4, 6/8, 9/12 (dropped), then 12 (dropped), spending 5 multiples.
            while (getMultipleOfRemain() > 0 && !list.isEmpty()) {
                final OptimizeItem item = list.remove(0);
                multipleAdd(item, 1);
                if (item.getTotalPrize() >= amount) continue;
                list.add(item);
            }
            int length = getOptimizeIteArrayLength();
            // When every item is a break-even item there is nothing to balance, so leftovers go
            // one at a time around the sorted items, starting at position 0.
            if (breakEvenList.size() == length) {
                int i = 0;
                while (getMultipleOfRemain() > 0) {
                    multipleAdd(getOptimizeItem(i), 1);
                    if (i == length - 1) {
                        i = 0;
                        continue;
                    }
                    i++;
                }
                return getResult();
            }
            // Otherwise the remaining multiples are balanced across the items that are not
            // break-even.
            return super.optimize();
        }

    }

    /**
     * After break-even, the leftovers go to the items that share the lowest unit prize.
     */
    private static class OptimizeOfConservative extends BaseOptimizeOfBreakEven {

        private final List<OptimizeItem> list = new ArrayList<>();

        @Override
        protected List<OptimizeItem> getSpecialOptimizeItemList() {
            return list;
        }

        private OptimizeOfConservative(int amount, List<Item> itemList) {
            super(amount, itemList);
            final OptimizeItem firstOptimizeItem = getOptimizeItem(0);
            list.add(firstOptimizeItem);
            for (int i = 1, size = getOptimizeIteArrayLength(); i < size; i++) {
                final OptimizeItem optimizeItem = getOptimizeItem(i);
                // The array is ascending, so the first larger prize ends the run of ties.
                if (optimizeItem.getItem().getPrizeOfUnit() > firstOptimizeItem.getItem().getPrizeOfUnit()) break;
                list.add(optimizeItem);
            }
        }

    }

    /**
     * After break-even, the leftovers go to the items that share the highest unit prize, found by
     * walking down from the last item.
     */
    private static class OptimizeOfDarkHorse extends BaseOptimizeOfBreakEven {

        private final List<OptimizeItem> list = new ArrayList<>();

        @Override
        protected List<OptimizeItem> getSpecialOptimizeItemList() {
            return list;
        }

        private OptimizeOfDarkHorse(int amount, List<Item> itemList) {
            super(amount, itemList);
            final int size = getOptimizeIteArrayLength();
            final OptimizeItem optimizeItem = getOptimizeItem(size - 1);
            list.add(optimizeItem);
            for (int i = size - 2; i >= 0; i--) {
                final OptimizeItem item = getOptimizeItem(i);
                if (item.getItem().getPrizeOfUnit() < optimizeItem.getItem().getPrizeOfUnit()) break;
                list.add(item);
            }
        }

    }
}
