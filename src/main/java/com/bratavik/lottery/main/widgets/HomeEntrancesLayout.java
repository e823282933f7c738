/*
 * Builds the top block of the home page: it inflates one layout, caches its child views, and
 * bindData fills each section from the data passed in. addEntrances lays out entrances and betting
 * stations as tiles in GridLayouts, and up to two ad images fill the recommend area. A focus match
 * card shows both teams and their win figures, and category tabs are wired to a shared
 * StateObservable. Each of the four data sections is hidden when its input is null or empty, and
 * taps route through IntentRouter, the IntentFactory from ServiceLocator, or the main activity's
 * channel switch.
 */
package com.bratavik.lottery.main.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.views.ClassicBaseMainActivity;
import com.bratavik.lottery.recommend.pay.CategoryTabs;
import com.bratavik.lottery.recommend.models.FocusMatchInfo;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeEntrancesLayout extends RelativeLayout {

    /**
     * Child views looked up once by initViews from the inflated layout; bindData only reads these
     * references.
     */
    View entrancesContainer;
    GridLayout entrancesGrid;
    View recommendAreaContainer;
    ImageView recommendArea1;
    View recommendAreaSeparator;
    ImageView recommendArea2;
    View bettingStationsContainer;
    GridLayout bettingStationsGrid;
    View bettingStationsMore;
    View focusContainer;
    View focusView;
    LinearLayout categoriesContainer;

    /**
     * Every constructor calls initViews, so the child references exist before bindData runs.
     */
    public HomeEntrancesLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why findViewById on this finds them.
        LayoutInflater.from(context).inflate(MainResources.layout.recommend_entrances_and_focus, this);
        entrancesContainer = this.findViewById(MainResources.id.recommend_entrances_container);
        entrancesGrid = (GridLayout) this.findViewById(MainResources.id.recommend_entrances);
        recommendAreaContainer = findViewById(MainResources.id.recommend_recommend_area_container);
        recommendArea1 = (ImageView) findViewById(MainResources.id.recommend_recommend_area_1);
        recommendAreaSeparator = findViewById(MainResources.id.recommend_recommend_area_separator);
        recommendArea2 = (ImageView) findViewById(MainResources.id.recommend_recommend_area_2);
        bettingStationsContainer = this.findViewById(MainResources.id.recommend_betting_stations_container);
        bettingStationsGrid = (GridLayout) this.findViewById(MainResources.id.recommend_betting_stations);
        bettingStationsMore = this.findViewById(MainResources.id.recommend_betting_stations_more);
        focusContainer = this.findViewById(MainResources.id.recommend_focus_container);
        focusView = this.findViewById(MainResources.id.recommend_focus);
        categoriesContainer = (LinearLayout) this.findViewById(MainResources.id.recommend_categories_container);
    }

    public HomeEntrancesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HomeEntrancesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Binds all sections in one pass. The activity is used to start activities and to switch
     * channels from the focus card. currentCategory supplies the initially selected tab and
     * receives later selections.
     */
    public void bindData(Activity activity, ItemList<Entrances> entrances, ItemList<Entrances> bettingStations, FocusMatchInfo focusMatchInfo, ItemList<AdInfo> adInfos, List<CodeNamePair> categories, StateObservable<CodeNamePair> currentCategory) {
        if (ItemList.isNullOrEmpty(entrances)) {
            entrancesContainer.setVisibility(View.GONE);
        } else {
            addEntrances(entrancesGrid, entrances, false);
            // Spacing is applied from a global layout callback, after the grid has laid out its
            // tiles, rather than right away. The listener is never removed and fires on later
            // passes too, which is why it carries its own flag.
            entrancesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // apply the spacing only on the first layout pass
                boolean applied = false;

                @Override
                public void onGlobalLayout() {
                    if (applied) return;
                    applied = true;
                    GridLayoutSpacing.applyDefaultSpacing(entrancesGrid);
                }
            });
            entrancesContainer.setVisibility(View.VISIBLE);
        }

        if (ItemList.isNullOrEmpty(adInfos)) {
            recommendAreaContainer.setVisibility(View.GONE);
        } else {
            // The first ad fills area 1. Area 2 and the separator appear only when there is a
            // second ad, and ads past the second are ignored; with one ad, both are hidden.
            final AdInfo recommend1 = adInfos.first();
            loadImage(recommendArea1, recommend1.getImageUrl());
            recommendArea1.setOnClickListener(v -> {
                IntentRouter.startTarget(getContext(), recommend1.getRouteTarget());
            });
            if (adInfos.size() > 1) {
                final AdInfo recommend2 = adInfos.get(1);
                recommendArea2.setOnClickListener(v -> {
                    IntentRouter.startTarget(getContext(), recommend2.getRouteTarget());
                });
                loadImage(recommendArea2, recommend2.getImageUrl());
                recommendArea2.setVisibility(View.VISIBLE);
                recommendAreaSeparator.setVisibility(View.VISIBLE);
            } else {
                recommendArea2.setVisibility(View.GONE);
                recommendAreaSeparator.setVisibility(View.GONE);
            }
            recommendAreaContainer.setVisibility(View.VISIBLE);
        }

        if (ItemList.isNullOrEmpty(bettingStations)) {
            bettingStationsContainer.setVisibility(View.GONE);
        } else {
            // Betting stations reuse the tile builder with the betting-station flag set, which
            // changes the name and description views each tile shows.
            addEntrances(bettingStationsGrid, bettingStations, true);
            bettingStationsGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // apply the spacing only on the first layout pass
                boolean applied = false;

                @Override
                public void onGlobalLayout() {
                    if (applied) return;
                    applied = true;
                    GridLayoutSpacing.applyDefaultSpacing(bettingStationsGrid);
                }
            });
            // A tap on the container outside the tiles, which handle their own clicks, opens the
            // store expert list.
            bettingStationsContainer.setOnClickListener(v ->
                    activity.startActivity(ServiceLocator.get(IntentFactory.class).newStoreExpertListIntent())
            );
            bettingStationsContainer.setVisibility(View.VISIBLE);
        }

        if (focusMatchInfo == null) {
            focusContainer.setVisibility(View.GONE);
        } else {
            // The focus card's views are looked up inside focusView each time data is bound.
            NetworkImageView homeLogo = (NetworkImageView) focusView.findViewById(MainResources.id.recommend_focus_match_home_logo);
            TextView homeName = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_home_name);
            NetworkImageView guestLogo = (NetworkImageView) focusView.findViewById(MainResources.id.recommend_focus_match_guest_logo);
            TextView guestName = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_guest_name);
            TextView matchName = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_name);
            TextView matchTime = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_time);
            TextView recommendCount = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_recommend_count);
            TextView homeWinText = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_home_win_text);
            TextView guestWinText = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_guest_win_text);
            View homeWinRate = focusView.findViewById(MainResources.id.recommend_focus_match_home_win_rate);
            TextView tips = (TextView) focusView.findViewById(MainResources.id.recommend_focus_match_tips);
            View moreButton = focusView.findViewById(MainResources.id.recommend_focus_more);

            // The team logos show default drawables unless the NetworkImageView loads the URL
            // through the shared Volley ImageLoader.
            homeLogo.setDefaultImageResId(MainResources.drawable.recommend_team_foot_h);
            homeLogo.setImageUrl(focusMatchInfo.getHomeLogo(), RequestManager.getInstance().getImageLoader());
            homeName.setText(focusMatchInfo.getHomeName());
            guestLogo.setDefaultImageResId(MainResources.drawable.recommend_team_foot_g);
            guestLogo.setImageUrl(focusMatchInfo.getGuestLogo(), RequestManager.getInstance().getImageLoader());
            guestName.setText(focusMatchInfo.getGuestName());
            matchName.setText(focusMatchInfo.getMatchName());
            matchTime.setText(focusMatchInfo.getMatchDateText());
            // The recommend text is parsed as HTML; when it is empty the view gets null text and
            // is hidden.
            recommendCount.setText(TextUtils.isEmpty(focusMatchInfo.getTuijianText()) ? null : Html.fromHtml(focusMatchInfo.getTuijianText()));
            recommendCount.setVisibility(TextUtils.isEmpty(focusMatchInfo.getTuijianText()) ? View.GONE : View.VISIBLE);
            homeWinText.setText(focusMatchInfo.getHomeWinText());
            guestWinText.setText(focusMatchInfo.getGuestWinText());
            // The home win rate is scaled by 100 and truncated to an int for the background
            // drawable's level, so 0.657 gives level 65.
            homeWinRate.getBackground().setLevel((int) (focusMatchInfo.getHomeWinRate() * 100));
            tips.setText(focusMatchInfo.getShortTitle());
            // The tips line is hidden when the short title is empty.
            tips.setVisibility(TextUtils.isEmpty(focusMatchInfo.getShortTitle()) ? View.GONE : View.VISIBLE);
            focusContainer.setVisibility(View.VISIBLE);
            focusView.setOnClickListener(v -> {
                IntentRouter.startTarget(getContext(), focusMatchInfo.getRouteTarget());
            });
            moreButton.setOnClickListener(v -> {
                // Precondition: the activity passed to bindData is a ClassicBaseMainActivity,
                // otherwise this cast throws ClassCastException. The button switches the main
                // screen to the Score channel.
                ClassicBaseMainActivity mainActivity = (ClassicBaseMainActivity) activity;
                if (mainActivity != null) {
                    mainActivity.selectChannel(ChannelType.Score);
                }
            });
        }

        // Tabs are built from categories, labelled with each pair's name, with the current value
        // preselected; a tap stores the chosen pair into currentCategory.
        CategoryTabs.setupTabs(activity, categoriesContainer, categories, currentCategory.get(), CodeNamePair::getName, (v, category) -> {
            currentCategory.set(category);
        }, null);
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // Glide center-crops the image, shows the same default ad image as placeholder and on
        // error, and caches both the source and the transformed image on disk.
        Glide.with(getContext()).load(imageUrl).centerCrop().placeholder(MainResources.mipmap.core_list_ad_default).error(MainResources.mipmap.core_list_ad_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Fills the grid in row-major order: each tile goes at (row, col), and col wraps to 0 after
     * the last column. With 4 columns and 6 entries, tiles land at (0,0) through (0,3), then (1,0)
     * and (1,1).
     */
    private void addEntrances(GridLayout grid, ItemList<Entrances> entrances, boolean isBettingStation) {
        int row = 0, col = 0;
        final int count = entrances.size();
        for (int i = 0; i < count; i++) {
            final Entrances entrance = entrances.get(i);
            // Inflated with the grid as parent but not attached, so its layout attributes resolve
            // against GridLayout; the tile is added explicitly below with its cell.
            View item = LayoutInflater.from(getContext()).inflate(MainResources.layout.recommend_entrances_item, grid, false);
            CircleImageView image = (CircleImageView) item.findViewById(MainResources.id.recommend_entrance_item_image);
            TextView name = (TextView) item.findViewById(MainResources.id.recommend_entrance_item_name);
            TextView nameBettingStation = (TextView) item.findViewById(MainResources.id.recommend_entrance_item_name_betting_station);
            TextView record = (TextView) item.findViewById(MainResources.id.recommend_entrance_item_record);
            TextView desc = (TextView) item.findViewById(MainResources.id.recommend_entrance_item_desc);
            TextView countTv = (TextView) item.findViewById(MainResources.id.recommend_entrance_item_count);

            ImageLoaders.loadImage(image, entrance.getImageUrl(), MainResources.drawable.recommend_ic_user_default);
            // The avatar and the whole tile both route to the entrance's target.
            image.setOnClickListener(v -> {
                IntentRouter.startTarget(item.getContext(), entrance.getRouteTarget());
            });
            name.setText(entrance.getName());
            nameBettingStation.setText(entrance.getName());
            record.setText(entrance.getDesc());
            desc.setText(entrance.getDesc());
            // Ordinary entrances show the regular name view and put the description in the record
            // view. Betting stations show the alternate name view and put it in the desc view. In
            // both cases the description view is hidden when the text is empty.
            name.setVisibility(isBettingStation ? View.GONE : View.VISIBLE);
            nameBettingStation.setVisibility(isBettingStation ? View.VISIBLE : View.GONE);
            record.setVisibility(isBettingStation || TextUtils.isEmpty(entrance.getDesc()) ? View.GONE : View.VISIBLE);
            desc.setVisibility(isBettingStation && !TextUtils.isEmpty(entrance.getDesc()) ? View.VISIBLE : View.GONE);
            // The count view appears only when a recommendable count is present.
            countTv.setVisibility(entrance.getCanRecommendCount() != null ? View.VISIBLE : View.GONE);
            item.setOnClickListener(v -> {
                IntentRouter.startTarget(getContext(), entrance.getRouteTarget());
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            // FILL gravity stretches each tile to the full size of its cell.
            params.setGravity(Gravity.FILL);
            grid.addView(item, params);
            // move to the next row once the last column is filled
            if (col == grid.getColumnCount() - 1) {
                col = 0;
                row++;
            } else {
                col++;
            }
        }
    }

}
