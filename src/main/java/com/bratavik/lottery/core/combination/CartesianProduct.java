/*
 * Enumerates every way of picking one column index from each row of a Grid. enumerate builds a
 * CartesianEnumerator, whose recurse fills a shared index array one row at a time. At the last row
 * a step object hands the listener a copy of the array; at every other row it sends control back
 * into recurse. IntTable and ObjectTable adapt two-dimensional arrays to Grid, treating null or
 * missing rows as having zero columns.
 */
package com.bratavik.lottery.core.combination;

public class CartesianProduct {

    /**
     * Marks a position with no column chosen, either a blank row kept by includeBlankSlot or a row
     * not yet reached.
     */
    public static final int WILDCARD = -1;

    public interface TupleListener {
        void onRecursive(int[] tuple);
    }

    /**
     * Without blank slots, a row with zero columns yields no tuples, so one empty row empties the
     * whole product.
     */
    public static void enumerate(Grid matrix, final TupleListener listener) {
        enumerate(matrix, listener, false);
    }

    public static void enumerate(Grid matrix, final TupleListener listener,
                                 boolean includeBlankSlot) {
        if (matrix == null || listener == null)
            return;

        new CartesianEnumerator(matrix, listener, includeBlankSlot).run();
    }

    private interface IndexStep {
        void visit(int[] index, int cursor);
    }

    private static final class CartesianEnumerator {

        private final Grid matrix;

        private final TupleListener listener;

        private final int rowCount;

        private final IndexStep leafStep;

        private final IndexStep innerStep;

        private final boolean includeBlankSlot;

        private CartesianEnumerator(Grid matrix, TupleListener listener,
                                    boolean includeBlankSlot) {
            this.matrix = matrix;
            this.listener = listener;
            rowCount = matrix != null ? matrix.rowCount() : 0;
            this.includeBlankSlot = includeBlankSlot;

            // Hands the listener a clone, so it may keep the tuple while recurse goes on
            // overwriting the shared array.
            leafStep = new IndexStep() {

                @Override
                public void visit(int[] index, int cursor) {
                    listener.onRecursive(index.clone());
                }
            };

            innerStep = new IndexStep() {
                @Override
                public void visit(int[] index, int cursor) {
                    recurse(index, cursor);
                }
            };
        }

        /**
         * A grid with zero rows gives no tuples, because recurse returns at once when cursor 0 is
         * not below rowCount.
         */
        public void run() {
            recurse(new int[rowCount], 0);
        }

        /**
         * Depth-first: positions before cursor stay fixed while the loop tries each column of row
         * cursor in order. For rows of 2 and 3 columns the listener sees
         * {0,0},{0,1},{0,2},{1,0},{1,1},{1,2}.
         */
        private void recurse(int[] indexes, int cursor) {
            if (cursor >= rowCount)
                return;

            int lastIndex = rowCount - 1;
            IndexStep step = (cursor == lastIndex) ? leafStep : innerStep;

            int curColCount = matrix.columnCount(cursor);
            if (curColCount > 0) {
                for (int curCol = 0; curCol < curColCount; ++curCol) {
                    indexes[cursor] = curCol;
                    int len = cursor + 1;
                    // Later positions are reset to WILDCARD, and deeper calls overwrite them
                    // before a tuple reaches the listener.
                    for (int i = len; i < rowCount; i++) {
                        indexes[i] = WILDCARD;
                    }
                    step.visit(indexes, len);
                }
            } else { //curColCount == 0
                // The empty row contributes WILDCARD and enumeration continues, so rows of 2, 0
                // and 1 columns give {0,-1,0} and {1,-1,0}. Without includeBlankSlot this branch
                // stops here.
                if (includeBlankSlot) {
                    indexes[cursor] = WILDCARD;
                    step.visit(indexes, cursor + 1);
                }
            }
        }
    }

    public interface Grid {
        int columnCount(int row);

        int rowCount();
    }

    /**
     * Stores the given array without copying it; get returns 0 for any position outside a non-null
     * row.
     */
    public static class IntTable implements Grid {

        private final int[][] table;

        public IntTable(int[][] table) {
            this.table = table;
        }

        public int get(int row, int column) {
            if (table != null && row >= 0 && row < table.length
                    && table[row] != null && column >= 0 && column < table[row].length) {
                return table[row][column];
            }

            return 0;
        }

        @Override
        public int columnCount(int row) {
            return table != null && row >= 0 && row < table.length && table[row] != null ?
                    table[row].length : 0;
        }

        @Override
        public int rowCount() {
            return table != null ? table.length : 0;
        }
    }

    /**
     * Uses the same bounds rules as IntTable, but get returns null when out of range; setTable
     * replaces the backing array that later Grid calls read.
     */
    public static class ObjectTable<T> implements Grid {

        private T[][] table;

        public ObjectTable(T[][] table) {
            this.table = table;
        }

        public void setTable(T[][] table) {
            this.table = table;
        }

        @Override
        public int columnCount(int row) {
            return table != null && row >= 0 && row < table.length && table[row] != null ?
                    table[row].length : 0;
        }

        @Override
        public int rowCount() {
            return table != null ? table.length : 0;
        }

        public T get(int row, int column) {
            if (table != null && row >= 0 && row < table.length
                    && table[row] != null && column >= 0 && column < table[row].length) {
                return table[row][column];
            }

            return null;
        }
    }
}
