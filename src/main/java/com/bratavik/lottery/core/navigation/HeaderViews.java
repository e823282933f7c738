/*
 * Creates header-bar and menu views by inflating layouts from ResourceIds: titles, back, help,
 * user-info and character buttons, a dropdown menu, and a segmented RadioGroup. Everything is
 * inflated without a parent, so callers supply layout params when they add the views. The menu and
 * radio builders turn KeyValueInfo items into one clickable row or button each. They place
 * separators between neighbors and pass the tapped item back through an Action1.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public final class HeaderViews
{
    /**
     * leftAligned picks the core_header_title_optional layout; otherwise core_header_title is
     * used.
     */
    public static View createTitle(Context context, boolean leftAligned)
    {
        if (leftAligned)
        {
            return LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_title_optional, null, false);
        }

        return LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_title, null, false);
    }

    public static View createUserInfoButton(Context context)
    {
        return LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_button_user_info, null, false);
    }

    /**
     * With a null callback the button is still returned, but taps do nothing.
     */
    public static View createBackButton(Context context, final Action0 callback)
    {
        View backArrow = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_button_back, null, false);
        backArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (callback != null)
                    callback.call();
            }
        });

        return backArrow;
    }

    public static View createHelpButton(Context context)
    {
        return LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_button_help, null, false);
    }

    public static Button createCharacterButton(Context context, CharSequence title)
    {
        Button button = (Button) LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_header_button_character, null, false);
        button.setText(title);
        return button;
    }

    /**
     * Builds the menu content only, stacking one row per item with inset separators between rows.
     * items must be non-null; an empty list gives an empty menu.
     */
    public static View createMenuPopup(Context context, ItemList<KeyValueInfo> items, final Action1<KeyValueInfo> callback)
    {
        View menuView = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_menu_popup_window, null, false);
        LinearLayout menuLayout = (LinearLayout) menuView.findViewById(ResourceIds.IdResources.core_menu_popup_window_menu);
        menuLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) menuView.findViewById(ResourceIds.IdResources.core_menu_popup_window_indicator).getLayoutParams();
        // Falls back to WRAP_CONTENT params when the inflated indicator has none.
        if (indicatorLayoutParams == null)
        {
            indicatorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Pins the indicator to the right edge with a 5 dp right margin.
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);

        for (int i = 0; i < items.size(); i++)
        {
            final KeyValueInfo item = items.get(i);
            if (i > 0)
            {
                View regionSeparator = CategoryTabs.createRegionSeparator(context);
                // Full-width separator, CategoryTabs.separatorWidth tall, inset on both sides by
                // the drop-down separator padding.
                LinearLayout.LayoutParams seperatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CategoryTabs.separatorWidth);
                seperatorLayoutParams.setMargins(context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_drop_down_item_separator_padding), 0, context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_drop_down_item_separator_padding), 0);
                menuLayout.addView(regionSeparator, seperatorLayoutParams);
            }

            TextView itemView = new TextView(context);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ResourceIds.DimenRes.core_text_medium));
            itemView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.core_text_primary));
            itemView.setBackgroundResource(ResourceIds.DrawableIds.core_item_clickable_bg);
            itemView.setGravity(Gravity.CENTER);
            // Each row shows the item's value through toString on a single centered line at the
            // fixed drop-down item height.
            itemView.setText(item.getValue().toString());
            itemView.setSingleLine(true);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (callback != null)
                        callback.call(item);
                }
            });

            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_drop_down_item_height));
            menuLayout.addView(itemView, itemLayoutParams);
        }

        return menuView;
    }

    /**
     * Rebuilds the group from scratch. It adds one equally wide button per item and a
     * border-colored separator after every button except the last, so 3 items give 3 buttons and 2
     * separators. The button whose key equals selectedKey is checked once all are added, and none
     * is checked if nothing matches. selectedKey must be non-null because equals is called on it.
     */
    public static <T> void populateRadioGroup(RadioGroup group, List<KeyValueInfo> items, T selectedKey, Action1<KeyValueInfo> callback)
    {
        group.removeAllViews();
        RadioButton checkedItem = null;
        // Zero width with weight 1 shares the width equally; this one params instance is reused
        // for every button.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < items.size(); i++)
        {
            KeyValueInfo optionInfo = items.get(i);
            RadioButton radioButton = createRadioButton(group.getContext(), optionInfo, callback);
            group.addView(radioButton, layoutParams);

            if (i < items.size() - 1)
            {
                View separator = new View(group.getContext());
                separator.setBackgroundColor(ContextCompat.getColor(group.getContext(), ResourceIds.ColorRes.core_page_header_group_button_border));
                group.addView(separator, new RadioGroup.LayoutParams(group.getContext().getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_page_header_group_button_border), ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // If several keys match, the last matching button is the one checked.
            if (selectedKey.equals(optionInfo.getKey()))
            {
                checkedItem = radioButton;
            }
        }

        if (checkedItem != null)
        {
            checkedItem.setChecked(true);
        }
    }

    private static RadioButton createRadioButton(Context context, final KeyValueInfo item, final Action1<KeyValueInfo> callback)
    {
        RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_page_header_group_button, null, false);
        button.setText(item.getValue().toString());
        // The callback is called without a null check, so populateRadioGroup needs a non-null
        // callback.
        button.setOnClickListener(view -> callback.call(item));
        return button;
    }
}
