/*
 * Shows a paged list of store experts, filtered by a province and ordered by an order-by code,
 * with a title bar holding a back button, a recruit link and a province picker. onParseArguments
 * fixes the starting code and province from arguments or saved state, falling back to the store
 * configuration in BaseDataManager. onViewCreated builds the province popup and order-by tabs from
 * that configuration and subscribes to provinceSubject. It relies on createRightButton having run
 * first, since only that method assigns the header views it uses. Each new data source reads the
 * current code and province, so changing either clears and reloads the list.
 */
package com.bratavik.lottery.core.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.core.navigation2.IntentFactory;
import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.StatusFlags;
import app.core.ServiceLocator;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.StoreExpertInfo;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.requests.StoreExpertListRequest;
import com.bratavik.lottery.core.viewmodel.StoreExpertItem;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;

import java.util.ArrayList;

public class StoreExpertListFragment extends ItemListView<StoreExpertInfo, PagedResults<StoreExpertInfo>> implements TitleBarButtons {

    private static final String KEY_CODE = "CODE";

    private static final String KEY_PROVINCE = "PROVINCE";

    private TextView locationText;

    private View locationContainer;

    /**
     * Stays true until provinceSubject's first emission, which starts the initial load instead of
     * a clear-and-refresh.
     */
    private boolean firstLoad = true;

    private PopupWindow popupWindow;

    /**
     * Holds the selected province; its emissions drive the header text and list reloads.
     */
    private StateObservable<String> provinceSubject;

    /**
     * Code of the selected order-by option, sent with every request; null when neither arguments
     * nor configuration supply one.
     */
    private Integer storeCode;

    /**
     * Order-by choices from the store configuration; a tab's position indexes directly into this
     * list.
     */
    private ItemList<CodeNamePair> orderByOptions;

    private ItemList<String> provinces;

    private View recruitButton;

    @Override
    protected PagedDataSource<PagedResults<StoreExpertInfo>> createDataSource() {
        // Reads provinceSubject, so it needs onParseArguments to have created it first.
        return StoreExpertListRequest.create().setParams(new StoreExpertListRequest.Params(storeCode, provinceSubject.get()));
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, this::finish);
    }

    @Override
    public View createRightButton(Context context) {
        // Inflated with no parent, so the header root's layout params are not resolved against a
        // container.
        final View header = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_store_expert_list_header, null);
        recruitButton = header.findViewById(ResourceIds.IdResources.store_expert_list_header_recruit);
        locationContainer = header.findViewById(ResourceIds.IdResources.store_expert_list_header_location_container);
        locationText = (TextView) header.findViewById(ResourceIds.IdResources.store_expert_list_header_location);
        recruitButton.setOnClickListener((View view) -> {
            // Opens a text detail screen with the registration caption, loading the registration
            // web URL.
            startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent("店长专家注册", AppConstants.WebUrls.REG_STATION_URL));
        });
        return header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_store_expert_list, container, false);
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Arguments take precedence over saved state; missing keys leave storeCode and location
        // null.
        final Bundle data = args == null ? savedInstanceState : args;
        String location = null;
        if (data != null) {
            if (data.containsKey(KEY_CODE)) {
                storeCode = data.getInt(KEY_CODE);
            }
            if (data.containsKey(KEY_PROVINCE)) {
                location = data.getString(KEY_PROVINCE);
            }
        }
        // Without store configuration, provinces and orderByOptions stay null and both pickers are
        // hidden in onViewCreated.
        if (BaseDataManager.getInstance().getBasicData() != null
                && BaseDataManager.getInstance().getBasicData().getStore() != null) {
            BasicData.StoreConfig config = BaseDataManager.getInstance().getBasicData().getStore();
            provinces = config.getProvinces();
            // A passed or saved province wins over the configured default.
            if (TextUtils.isEmpty(location)) {
                location = config.getDefaulProvince();
            }
            if (config.getOrderBy() != null) {
                orderByOptions = config.getOrderBy().getValues();
                // Fall back to the configured default ordering when none was passed in
                if (!ItemList.isNullOrEmpty(orderByOptions) && storeCode == null) {
                    // Example: with options [A:10, B:20] and default index 1, storeCode becomes
                    // 20.
                    storeCode = orderByOptions.get(config.getOrderBy().getDefaultIndex()).getCode();
                }
            }
        }
        // Without a location, provinceSubject is created with no starting value rather than an
        // empty string.
        if (TextUtils.isEmpty(location)) {
            provinceSubject = StateObservable.create();
        } else {
            provinceSubject = StateObservable.create(location);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys are written only when present, so onParseArguments can tell absent values apart via
        // containsKey.
        if (storeCode != null) {
            outState.putInt(KEY_CODE, storeCode);
        }
        if (!TextUtils.isEmpty(provinceSubject.get())) {
            outState.putString(KEY_PROVINCE, provinceSubject.get());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no configured provinces the picker is hidden; otherwise each tap rebuilds the
        // option list from the current selection.
        if (ItemList.isNullOrEmpty(provinces)) {
            locationContainer.setVisibility(View.GONE);
        } else {
            locationContainer.setOnClickListener((v) -> {
                ArrayList<OptionInfo> locations = new ArrayList<>();
                OptionInfo selected = null;
                String location = provinceSubject.get();
                // Each option's index is its position in provinces; the entry equal to the current
                // province is marked selected, and none is marked if nothing matches.
                for (int i = 0; i < provinces.size(); i++) {
                    String province = provinces.get(i);
                    if (TextUtils.equals(location, province)) {
                        selected = new OptionInfo(i, location);
                    }
                    locations.add(new OptionInfo(i, province));
                }
                // The callback dismisses the popup and sets the chosen province, which emits on
                // provinceSubject and reloads the list.
                popupWindow = FilterPopups.showPopup(getActivity(),
                        locations, selected, 4, s -> {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            provinceSubject.set((String) s.getValue());
                        });
                // The popup is anchored to the recruit button in the header.
                PopupHelper.showPopup(popupWindow, recruitButton);
            });
            locationContainer.setVisibility(View.VISIBLE);
        }

        TabLayout orderByTabLayout = (TabLayout) view.findViewById(ResourceIds.IdResources.store_list_order_by);
        if (ItemList.isNullOrEmpty(orderByOptions)) {
            orderByTabLayout.setVisibility(View.GONE);
        } else {
            TabLayout.Tab selectValue = null;
            for (CodeNamePair pair : orderByOptions) {
                TabLayout.Tab tab = orderByTabLayout.newTab();
                tab.setText(pair.getName());
                // storeCode is non-null here, because a non-empty orderByOptions makes
                // onParseArguments fill it from the default index when none was passed in.
                if (storeCode.intValue() == pair.getCode()) {
                    selectValue = tab;
                }
                orderByTabLayout.addTab(tab);
            }
            orderByTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Looks up the option by tab position, replaces storeCode and reloads from the
                    // first page.
                    storeCode = orderByOptions.get(tab.getPosition()).getCode();
                    StoreExpertListFragment.this.clearData();
                    StoreExpertListFragment.this.refresh();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // Selects the tab whose code matched storeCode, if any did.
            if (selectValue != null) {
                selectValue.select();
            }
            orderByTabLayout.setVisibility(View.VISIBLE);
        }

        // The first emission triggers the initial load; later ones reload the list
        provinceSubject.compose(bindUntilDestroyView()).subscribe((String province) -> {
            // Shows the province in the header before loading.
            locationText.setText(province);
            if (firstLoad) {
                firstLoad = false;
                refreshOnFirstLayout();
            } else {
                // Discards the loaded pages so the new data source starts over with the new
                // province.
                clearData();
                refresh();
            }
        });

    }

    /**
     * Writes only a non-null code and a non-empty province, so absent values fall back to
     * configuration in onParseArguments.
     */
    protected static Bundle createArguments(Integer storeCode, String province) {
        final Bundle data = new Bundle();
        if (storeCode != null) {
            data.putInt(KEY_CODE, storeCode);
        }
        if (!TextUtils.isEmpty(province)) {
            data.putString(KEY_PROVINCE, province);
        }
        return data;
    }

    @Override
    protected ItemBindingAdapter<StoreExpertInfo> createAdapter() {
        // Each row binds a StoreExpertItem built from this fragment and the row's data; the view
        // type is ignored.
        return BindingAdapter.create(
                ResourceIds.LayoutResources.core_store_expert_list_item, StatusFlags.VALUE_ON,
                (viewType, data) -> {
                    return new StoreExpertItem(StoreExpertListFragment.this, data);
                }, null);

    }

    /**
     * Either parameter may be null to use the configured defaults.
     */
    public static StoreExpertListFragment newInstance(Integer storeCode, String province) {
        StoreExpertListFragment fragment = new StoreExpertListFragment();
        fragment.setArguments(createArguments(storeCode, province));
        return fragment;
    }
}
