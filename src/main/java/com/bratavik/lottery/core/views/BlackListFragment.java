/*
 * Shows the signed-in member's blacklist as a paged list of posters, each row with avatar, name
 * and a remove button. The data source is BlackListRequest. The inherited item fragment drives
 * loading, and the first load is started from onViewCreated. Tapping remove sends a
 * RelieveBlacklistRequest for that row's user ID, shows any returned message and reloads the whole
 * list. An event-bus subscription shows or hides a blocking progress dialog from BooleanTextParams
 * events. Both the pending removal and the event subscription are released in onDestroyView.
 */
package com.bratavik.lottery.core.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.Poster;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.BlackListRequest;
import com.bratavik.lottery.core.requests.RelieveBlacklistRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class BlackListFragment extends BaseItemFragment<BlackListFragment.BlackListViewHolder, Poster, PagedResults<Poster>,
        BlackListFragment.BlackListAdapter> implements LoginRequirement {
    /**
     * Progress dialog currently on screen, or null when none is shown; only the event-bus handler
     * sets and clears it.
     */
    private Dialog loadingDialog;

    /**
     * Holds at most one removal request; setting a new one unsubscribes the previous, so only the
     * latest tap's response reaches the UI.
     */
    private final SerialSubscription relieveSubscription = new SerialSubscription();

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe it even if onViewCreated
     * never ran.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    @Override
    protected PagedDataSource<PagedResults<Poster>> createDataSource() {
        return BlackListRequest.create();
    }

    @Override
    public void onDestroyView() {
        // Replacing with an empty subscription cancels a pending removal, so its callback cannot
        // show a message or reload after the view is gone.
        relieveSubscription.set(Subscriptions.empty());
        eventSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedState) {
        super.onParseArguments(args, savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        Observable eventBus = getEventBus();
        final CompositeSubscription subscription = new CompositeSubscription();
        this.eventSubscription = subscription;
        // getEventBus may return null; then no dialog events are received, but the first load
        // still starts.
        if (eventBus != null) {
            subscription.add(eventBus
                    .ofType(BooleanTextParams.class)
                    .subscribe(new Action1<BooleanTextParams>() {
                        @Override
                        public void call(BooleanTextParams booleanTextParams) {
                            // A true flag shows a progress dialog that the back key cannot
                            // dismiss; a false flag hides it.
                            if (booleanTextParams.getFlag()) {
                                loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                                loadingDialog.setCancelable(false);
                            } else {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    // Exceptions from dismiss are ignored, and the reference is
                                    // cleared in every case so the next false event does nothing.
                                    try {
                                        loadingDialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                }
                                loadingDialog = null;
                            }
                        }
                    }));
        }
        // Starts the initial load through the inherited refreshOnFirstLayout.
        refreshOnFirstLayout();
    }

    @Override
    protected BlackListAdapter createAdapter() {
        return new BlackListAdapter();
    }

    @Override
    protected CharSequence getEmptyTips() {
        // Tip text for an empty blacklist, supplied to the base fragment.
        return "您还没有添加黑名单";
    }

    /**
     * Caches the row's avatar, name, remove-button and tag-container views once per inflated row
     * so binding does no lookups.
     */
    protected static class BlackListViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView avatarView;

        private final TextView nameView;
        private final TextView removeButton;
        private final LinearLayout tagContainer;

        public BlackListViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(ResourceIds.IdResources.member_black_list_item_avatar);
            nameView = (TextView) itemView.findViewById(ResourceIds.IdResources.member_black_list_item_name);
            removeButton = (TextView) itemView.findViewById(ResourceIds.IdResources.member_black_list_item_btn);
            tagContainer = (LinearLayout) itemView.findViewById(ResourceIds.IdResources.member_black_list_item_tag_container);
        }

        public CircleImageView getAvatarView() {
            return avatarView;
        }


        public TextView getRemoveButton() {
            return removeButton;
        }

        public TextView getNameView() {
            return nameView;
        }

        public LinearLayout getTagContainer() {
            return tagContainer;
        }
    }

    public class BlackListAdapter extends ListBackedAdapter<BlackListViewHolder, Poster> {

        @Override
        public void onBindViewHolder(@NonNull final BlackListViewHolder holder, int position) {
            final Poster poster = getItem(position);
            // A missing or failing avatar falls back to the default avatar resource.
            ImageLoaders.loadImage(holder.getAvatarView(), poster.getAvatar(), ResourceIds.ImageResources.core_default_avatar);
            holder.getNameView().setText(poster.getName());
            // The listener is replaced on every bind, so a recycled holder always acts on the
            // poster now shown in it.
            holder.getRemoveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relieveSubscription.set(RelieveBlacklistRequest
                            .create()
                            .setUserId(poster.getUserId())
                            .asSimpleObservable()
                            .subscribe(response -> {
                                // Only a non-empty server message is shown; reload runs either way
                                // and fetches the list again from the first page.
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    showMessage(response.getMessage());
                                }
                                reload();
                            }, ErrorHandler.create(getActivity(), "解除黑名单失败")));
                }
            });
        }

        @NonNull
        @Override
        public BlackListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
            return new BlackListViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutResources.member_black_list_item, parent, false));
        }
    }
}
