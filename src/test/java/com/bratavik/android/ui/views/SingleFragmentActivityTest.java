/*
 * Checks SingleFragmentActivity. The fragment class passed to newIntent is shown in the content
 * container under a page header, and the title can be changed by posting a TextHeaderItem to the
 * activity's event bus. Header buttons post their item to that same bus, and an intent with no
 * title hides the header. Header views are found by id or, for buttons, by their text.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.android.ui.header.TextHeaderItem;
import com.bratavik.lottery.core.adapters.HeaderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.events.Event;

@RunWith(RobolectricTestRunner.class)
public class SingleFragmentActivityTest {

    /**
     * Minimal fragment whose only view is a text view, so each test sees only what the activity
     * adds around it.
     */
    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("content");
            return view;
        }
    }

    @Before
    public void setUp() {
        UiServices.setUp();
    }

    /**
     * Returns the first Button placed directly in the header container whose text matches, or
     * null; nested views are not searched.
     */
    private static Button headerButton(SingleFragmentActivity activity, String text) {
        ViewGroup header = activity.findViewById(R.id.bratavik_ui_page_header_container);
        for (int i = 0; i < header.getChildCount(); i++) {
            View child = header.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        return null;
    }

    @Test
    public void showsTheFragmentUnderItsTitleInTheAppHeaderAndTheBackButtonCloses() {
        // Replaces the header setup done in setUp with a default HeaderConfig for this test.
        UiServices.setUp(new HeaderConfig());
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Orders", ContentFragment.class, null)).setup().get();
        ShadowLooper.idleMainLooper();

        TextView title = activity.findViewById(R.id.bratavik_ui_page_header_title);
        assertEquals("Orders", title.getText().toString());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
        assertTrue(shown instanceof ContentFragment);

        ViewGroup header = activity.findViewById(R.id.bratavik_ui_page_header_container);
        // The second child of the header container is taken as the back button, and clicking it
        // must finish the activity.
        header.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentRetitlesThroughTheEventBusAndTheHelpButtonPostsRight() {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Orders", false, true, true, ContentFragment.class, null)).setup().get();
        List<Event> events = new ArrayList<>();
        // Collects every event on the bus from here on, including the TextHeaderItem posted below.
        activity.getEventBus().subscribe(events::add);

        activity.getEventBus().onNext(TextHeaderItem.of("Refunds"));
        headerButton(activity, "help").performClick();

        assertEquals("Refunds", ((TextView) activity.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());
        // Index 1 is used because the retitle event posted first is entry 0; the help button's
        // item comes second and carries the Right button type.
        assertEquals(PageHeaderButtonType.Right, ((PageHeaderButtonItem) events.get(1)).getButtonType());
    }

    @Test
    public void pageMarkedFragmentHasNoTitleBar() {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent(ContentFragment.class, null)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.bratavik_ui_page_header_container).getVisibility());
    }
}
