/*
 * Feeds a RecyclerView of recommended entrances from an ItemList of Entrances. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder hands the item at each position to that
 * holder's bindEntrance. The holder looks up its five child views once. On every bind it loads the
 * avatar image, routes a tap on it through IntentRouter to the entry's route target, fills the
 * texts and sets their visibility. The adapter-wide showDesc flag is fixed at construction and
 * read by every holder, so all rows of one adapter use the same variant.
 */
package com.bratavik.lottery.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.holder.GenericViewHolder;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.main.MainResources;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendEntrancesAdapter extends RecyclerView.Adapter<RecommendEntrancesAdapter.EntranceViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount and binding read its current contents, so the
     * owner has to notify the adapter after changing it.
     */
    private final ItemList<Entrances> entrances;
    private final boolean             showDesc;

    public RecommendEntrancesAdapter(ItemList<Entrances> entrances, boolean showDesc) {
        this.entrances = entrances;
        this.showDesc = showDesc;
    }

    @Override
    public int getItemCount() {
        return this.entrances.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EntranceViewHolder holder, int position) {
        holder.bindEntrance(this.entrances.get(position));
    }

    @NonNull
    @Override
    public EntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's layout params are resolved against it.
        return new EntranceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(MainResources.layout.recommend_entrances_item, parent, false));
    }

    /**
     * Non-static inner class, so bindEntrance can read the enclosing adapter's showDesc.
     */
    class EntranceViewHolder extends GenericViewHolder<Entrances> {
        private CircleImageView imageView;
        private TextView        nameView;
        private TextView        recordView;
        private TextView        descView;
        private TextView        countView;

        EntranceViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(MainResources.id.recommend_entrance_item_image);
            this.nameView = itemView.findViewById(MainResources.id.recommend_entrance_item_name);
            this.recordView = itemView.findViewById(MainResources.id.recommend_entrance_item_record);
            this.descView = itemView.findViewById(MainResources.id.recommend_entrance_item_desc);
            this.countView = itemView.findViewById(MainResources.id.recommend_entrance_item_count);
        }

        void bindEntrance(Entrances entrance) {
            ImageLoaders.loadImage(this.imageView, entrance.getImageUrl(),
                    MainResources.drawable.recommend_ic_user_default);
            // The listener is replaced on every bind, so a recycled holder routes to the entrance
            // it currently shows, not to one it showed earlier.
            this.imageView.setOnClickListener(v -> {
                IntentRouter.startTarget(this.itemView.getContext(), entrance.getRouteTarget());
            });
            this.nameView.setText(entrance.getName());
            // Both text views get the description text; which one the user sees depends only on
            // showDesc below.
            this.recordView.setText(entrance.getDesc());
            this.descView.setText(entrance.getDesc());

            // showDesc switches between the record line and the description line
            this.recordView.setVisibility(showDesc ? View.GONE : View.VISIBLE);
            this.descView.setVisibility(showDesc ? View.VISIBLE : View.GONE);
            // The count view shows for any non-null getCanRecommendCount and hides for null; its
            // text is not set here.
            this.countView.setVisibility(entrance.getCanRecommendCount() != null ? View.VISIBLE : View.GONE);
        }
    }
}
