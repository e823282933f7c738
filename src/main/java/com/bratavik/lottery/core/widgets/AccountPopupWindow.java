/*
 * Builds a popup whose content is a vertical LinearLayout with one row per account. Tapping the
 * name reports a pick. Tapping the delete icon drops that entry from the popup's own copy of the
 * list, redraws all rows and then reports the removal with the count left. Instances come from
 * create, and taps call the listener directly, so a listener must be given.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.AccountData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the user names that logged in before: a tap picks one, its cross forgets it.
 */
public class AccountPopupWindow extends PopupWindow {

    public interface AccountPopupListener {
        void onAccountSelected(AccountData.LoginDataVo data, int position);

        /**
         * After data was removed from the list; remaining is how many names are left.
         */
        void onAccountAction(AccountData.LoginDataVo data, int position, int remaining);
    }

    private final LinearLayout container;
    private final AccountPopupListener listener;
    private final List<AccountData.LoginDataVo> accounts;

    private AccountPopupWindow(Context context, AccountPopupListener listener, List<AccountData.LoginDataVo> accounts, int width) {
        super(new LinearLayout(context), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.container = (LinearLayout) getContentView();
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackgroundResource(ResourceIds.ColorRes.core_white);
        this.listener = listener;
        // A private copy: removals never change the caller's list, and a null list gives a popup
        // with no rows.
        this.accounts = accounts != null ? new ArrayList<>(accounts) : new ArrayList<AccountData.LoginDataVo>();
        render();
    }

    public static AccountPopupWindow create(Context context, AccountPopupListener listener, List<AccountData.LoginDataVo> accounts, int width) {
        return new AccountPopupWindow(context, listener, accounts, width);
    }

    private void render() {
        // Rows are rebuilt from scratch on each render, so the positions captured by the lambdas
        // match the current list after a removal.
        container.removeAllViews();
        Context context = container.getContext();
        // This one dimension gives both the row height and the delete icon's square size.
        int height = context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_drop_down_item_height);
        for (int i = 0; i < accounts.size(); i++) {
            final int position = i;
            final AccountData.LoginDataVo account = accounts.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(account.getUsername());
            name.setGravity(android.view.Gravity.CENTER_VERTICAL);
            name.setOnClickListener(v -> listener.onAccountSelected(account, position));
            // Zero width with weight 1 lets the name fill whatever the square delete icon leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, height, 1));
            ImageView delete = new ImageView(context);
            delete.setImageResource(ResourceIds.DrawableRes.core_icon_state_failed);
            delete.setScaleType(ImageView.ScaleType.CENTER);
            // Removes first, then redraws, then notifies, so the listener sees remaining already
            // reduced: with three names, deleting position 1 reports remaining 2.
            delete.setOnClickListener(v -> {
                accounts.remove(position);
                render();
                listener.onAccountAction(account, position, accounts.size());
            });
            row.addView(delete, new LinearLayout.LayoutParams(height, height));
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
