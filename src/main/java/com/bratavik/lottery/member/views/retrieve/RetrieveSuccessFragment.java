/*
 * Shows the outcome of a recovery as a list of account names and returns the one the user picks. A
 * comma-separated name string fills a RecyclerView. Its adapter records a single selection in a
 * fragment field. The confirm button puts that selection, if any, into an OK result for the host
 * activity and closes the screen. With no names the list is hidden.
 */
package com.bratavik.lottery.member.views.retrieve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.utils.VectorUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.MemberRetrieveSuccessFragmentBinding;

public class RetrieveSuccessFragment extends BaseFragment implements PageMarker {

    /**
     * Key written by createArguments and read back from savedInstanceState in onParseArguments.
     */
    private final static String EXTRA_USERNAME_KEY = "extra_retrieve_username";
    private MemberRetrieveSuccessFragmentBinding binding;
    private String username;
    /**
     * Shared by the adapter, which sets it on row clicks, and the confirm button, which reads it;
     * null until a row is clicked.
     */
    private String selectedUsername;

    public static Bundle createArguments(String userName) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USERNAME_KEY, userName);
        return bundle;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_retrieve_success_fragment, container, false);
        binding = MemberRetrieveSuccessFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        if (savedInstanceState != null) {
            username = savedInstanceState.getString(EXTRA_USERNAME_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.imageView.setOnClickListener(v -> {
            finish();
        });

        binding.button.setOnClickListener(v -> {
            Intent intent = new Intent();
            // An empty or missing selection still returns RESULT_OK, just without the USER_NAME
            // extra.
            if (!TextUtils.isEmpty(selectedUsername)) {
                intent.putExtra("USER_NAME", selectedUsername);
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Names are split on commas, e.g. "a,b" gives two rows; a null or empty username hides the
        // list instead.
        if (!TextUtils.isEmpty(username)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(new UsernameAdapter(username.split(",")));
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }
    }


    private class UsernameAdapter extends RecyclerView.Adapter<UsernameViewHolder> {
        String[] usernames;

        private UsernameAdapter(String[] usernames) {
            this.usernames = usernames;
        }

        @Override
        public UsernameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.member_username_list_item, parent, false);
            return new UsernameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UsernameViewHolder holder, int position) {
            final String name = usernames[position];
            // A row is checked when its name equals the current selection, so duplicate names in
            // the string would all show as checked.
            final boolean checked = TextUtils.equals(name, selectedUsername);
            holder.nameView.setChecked(checked);
            holder.nameView.setText(name);
            // Rebinding every row after a click clears the mark and icon from the previously
            // selected row.
            holder.itemView.setOnClickListener(v -> {
                selectedUsername = name;
                notifyDataSetChanged();
            });
            // Unchecked rows get a null drawable, which clears an icon left behind in a recycled
            // holder.
            Drawable icon = null;
            if (checked) {
                int main = R.drawable.core_ic_drop_down_filter_popup_window_item_selected;
                int tintId = R.color.core_main;
                icon = VectorUtil.tintDrawableColorResId(RetrieveSuccessFragment.this.getContext(), main, tintId);
            }
            holder.iconView.setImageDrawable(icon);
        }

        @Override
        public int getItemCount() {
            return usernames.length;
        }
    }

    /**
     * Keeps the checked text view and the icon view found by id in each inflated row, so binding
     * does no lookups.
     */
    public final class UsernameViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView nameView;
        private ImageView iconView;

        private UsernameViewHolder(final View itemView) {
            super(itemView);
            nameView = (CheckedTextView) itemView.findViewById(R.id.member_username_list_item_name);
            iconView = (ImageView) itemView.findViewById(R.id.member_username_list_item_img);
        }

    }
}
