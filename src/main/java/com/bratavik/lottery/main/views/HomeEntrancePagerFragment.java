/*
 * Shows one page of home-screen entrance shortcuts as a four-column vertical grid. newInstance
 * packs the entrance list into arguments with buildArguments, and onCreate reads it back from
 * saved state or arguments into the entrances field. The inner adapter reads that field on every
 * bind and count. onCreateView must run before onViewCreated, because the binding it stores is
 * where the grid's layout manager and adapter are attached. Each cell shows an image, a name, a
 * description and an optional count, and tapping the image routes to the entrance's target.
 */
package com.bratavik.lottery.main.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.fragment.MainHomeEntrancePagerBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomeEntrancePagerFragment extends BaseFragment implements PageMarker {

    /**
     * Shared by the fragment and EntranceAdapter. It is null when neither saved state nor
     * arguments carried KEY_ENTRANCES.
     */
    private ArrayList<Entrances> entrances;
    private MainHomeEntrancePagerBinding binding;

    /**
     * Bundle key written by buildArguments and read back in onCreate from either bundle.
     */
    private static final String KEY_ENTRANCES = "HomeEntrancePagerFragment_KEY_ENTRANCES";

    public static Bundle buildArguments(ArrayList<Entrances> entrances) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_ENTRANCES, entrances);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments when it holds the entrances. If the key is missing, entrances stays
        // null and the grid shows no items.
        Bundle args = savedInstanceState != null && savedInstanceState.containsKey(KEY_ENTRANCES) ? savedInstanceState : getArguments();
        if (args != null) {
            if (args.containsKey(KEY_ENTRANCES)) {
                entrances = args.getParcelableArrayList(KEY_ENTRANCES);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MainResources.layout.main_home_entrance_pager, container, false);
        binding = MainHomeEntrancePagerBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four columns: with 6 entrances, the grid lays out two rows, the first with four cells
        // and the second with two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        binding.entranceList.setLayoutManager(layoutManager);
        binding.entranceList.setAdapter(new EntranceAdapter());
    }

    public static HomeEntrancePagerFragment newInstance(ArrayList<Entrances> entrances) {
        HomeEntrancePagerFragment fragment = new HomeEntrancePagerFragment();
        fragment.setArguments(buildArguments(entrances));
        return fragment;
    }

    /**
     * Reads the enclosing fragment's entrances field directly, so it shows whatever onCreate
     * loaded and is not notified of later changes to that list.
     */
    private class EntranceAdapter extends RecyclerView.Adapter<EntranceViewHolder> {

        @Override
        public void onBindViewHolder(EntranceViewHolder holder, int position) {
            // position is always below getItemCount, which returns 0 for a null list, so entrances
            // is non-null whenever this runs.
            Entrances entrance = entrances.get(position);
            ImageLoaders.loadImage(holder.getImageView(), entrance.getImageUrl(), MainResources.drawable.recommend_ic_user_default);
            holder.getNameView().setText(entrance.getName());
            holder.getRecordView().setText(entrance.getDesc());
            // Only the image is clickable. The listener captures the entrance for this bind, and a
            // recycled holder gets a new listener on each bind, so taps always route to the item
            // currently shown.
            holder.getImageView().setOnClickListener(view -> IntentRouter.startTarget(getActivity(), entrance.getRouteTarget()));

            holder.getCountView().setText(String.valueOf(entrance.getCanRecommendCount()));
            // A null count hides the count view. Any non-null value, including 0, is shown.
            holder.getCountView().setVisibility(entrance.getCanRecommendCount() == null ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return entrances == null ? 0 : entrances.size();
        }

        @Override
        public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, so RecyclerView can
            // add it itself.
            View view = LayoutInflater.from(getActivity()).inflate(MainResources.layout.main_home_entrance_pager_item, parent, false);
            return new EntranceViewHolder(view);
        }
    }

    /**
     * Caches the four child views of one grid cell. They are looked up once at construction, so
     * binding never repeats findViewById.
     */
    public final class EntranceViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageView;
        private TextView nameView;
        private TextView recordView;
        private TextView countView;

        public TextView getCountView() {
            return countView;
        }


        public CircleImageView getImageView() {
            return imageView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getRecordView() {
            return recordView;
        }

        /**
         * Private, so holders are created only from inside the enclosing fragment, through its
         * adapter.
         */
        private EntranceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(MainResources.id.entrance_item_image);
            nameView = itemView.findViewById(MainResources.id.entrance_item_name);
            recordView = itemView.findViewById(MainResources.id.entrance_item_record);
            countView = itemView.findViewById(MainResources.id.entrance_item_count);
        }
    }
}
