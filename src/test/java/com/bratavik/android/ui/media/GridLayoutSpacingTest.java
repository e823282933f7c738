/*
 * Checks that GridLayoutSpacing.applySpacing splits a measured grid's width evenly across the
 * columns and puts the gap only between neighbouring cells. With 720 px, 3 columns and an 18 px
 * gap there are two gaps, so each cell is (720 - 36) / 3 = 228 px wide.
 */
package com.bratavik.android.ui.media;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridLayoutSpacingTest {

    @Test
    public void cellsShareTheWidthWithGapsOnlyBetweenThem() {
        GridLayout grid = new GridLayout(RuntimeEnvironment.getApplication());
        grid.setColumnCount(3);
        for (int i = 0; i < 5; i++) {
            grid.addView(new View(grid.getContext()));
        }
        // The grid is measured first so it has a width of 720 px before spacing is applied.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));

        GridLayoutSpacing.applySpacing(grid, 18);

        // Edge cells keep GridLayout's own (undefined) margin.
        int u = GridLayout.UNDEFINED;
        // Cell i sits in column i % 3 and row i / 3. Cells 1, 2 and 4 are past the first column
        // and get an 18 px left margin. Cells 3 and 4 are in the second row and get an 18 px top
        // margin.
        int[][] expected = {{u, u}, {18, u}, {18, u}, {u, 18}, {18, 18}};
        for (int i = 0; i < 5; i++) {
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) grid.getChildAt(i).getLayoutParams();
            assertEquals(228, params.width);
            assertEquals("left of cell " + i, expected[i][0], params.leftMargin);
            assertEquals("top of cell " + i, expected[i][1], params.topMargin);
        }
    }
}
