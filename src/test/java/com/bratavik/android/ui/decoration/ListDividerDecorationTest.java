/*
 * Lays out a RecyclerView holding a LoadMoreAdapter, with a header, around a three-row list
 * adapter, and checks the space ListDividerDecoration adds above and below each child. The three
 * drawables differ only in height (1, 5 and 9 px), so each inset shows which one was used. The
 * header gets none, the 5 px one sits above the first row, 1 px goes below each row but the last,
 * and 9 px goes below the last.
 */
package com.bratavik.android.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.holder.BaseViewHolder;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import android.databinding.ObservableArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListDividerDecorationTest {

    /**
     * Each row is a plain TextView showing its item.
     */
    static class Rows extends ListBackedAdapter<BaseViewHolder, String> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /**
     * setSize gives the drawable an intrinsic height, and that height is what tells the three
     * dividers apart in the expectations.
     */
    private static GradientDrawable line(int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(1, height);
        return drawable;
    }

    @Test
    public void firstBetweenAndLastDividersGoAroundTheRowsButNotTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        ObservableArrayList<String> items = new ObservableArrayList<>();
        items.addAll(Arrays.asList("a", "b", "c"));
        rows.bindItems(items);
        // The load-more arguments are null. The header view set next takes position 0, so four
        // children show: the header and three rows.
        LoadMoreAdapter wrapper = new LoadMoreAdapter(rows, null, null);
        wrapper.setHeaderView(new TextView(activity));
        list.setAdapter(wrapper);
        list.addItemDecoration(new ListDividerDecoration(RecyclerView.VERTICAL, wrapper, rows, line(1), line(5), line(9)));
        activity.setContentView(list);
        // Measuring and laying out by hand gives the list a 480 by 800 size without a window,
        // large enough for all four children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(4, list.getChildCount());
        int[][] expected = {{0, 0}, {5, 1}, {0, 1}, {0, 9}};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            // The decorated bounds include the decoration's insets. Child top minus bounds top is
            // the space above; bounds bottom minus child bottom is the space below.
            list.getDecoratedBoundsWithMargins(list.getChildAt(i), offsets);
            View child = list.getChildAt(i);
            assertEquals("top of row " + i, expected[i][0], child.getTop() - offsets.top);
            assertEquals("bottom of row " + i, expected[i][1], offsets.bottom - child.getBottom());
        }
    }
}
