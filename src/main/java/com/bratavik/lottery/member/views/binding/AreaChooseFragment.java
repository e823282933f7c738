/*
 * Shows a list of provinces with their cities, built from the cached basic data, and hands the
 * user's pick back to the calling activity. onViewCreated calls initViews, which builds an ordered
 * province-to-cities map with buildAreaMap and gives it to an AreaAdapter. The adapter reports
 * choices back to this fragment through its city-select listener. onCitySelected then puts the
 * province and city into a result Intent under PROVINCE_KEY and CITY_KEY, sets RESULT_OK on the
 * host activity and finishes.
 */
package com.bratavik.lottery.member.views.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.adapter.AreaAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class AreaChooseFragment extends BaseFragment implements AreaAdapter.OnCitySelectListener {


    /**
     * Extra key under which the caller finds the chosen province name in the result Intent.
     */
    public static final String PROVINCE_KEY = "province";

    /**
     * Extra key under which the caller finds the chosen city name in the result Intent.
     */
    public static final String CITY_KEY = "city";

    /**
     * Dialog event holding a first and a second index. The constructor is protected, so instances
     * come only from subclasses or this package.
     */
    public static class ProvinceCityIndex implements BaseDialogFragment.DialogEvent {

        private final int firstIndex;
        private final int secondIndex;

        protected ProvinceCityIndex(int firstIndex, int secondIndex) {
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
        }

        public int getSecondIndex() {
            return secondIndex;
        }

        public int getFirstIndex() {
            return firstIndex;
        }

    }

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private void initViews(View view) {
        // The map is rebuilt on every view creation, so the list reflects the basic data as it
        // stands at that moment.
        final AreaAdapter adapter = new AreaAdapter(getActivity(),
                buildAreaMap(), 0);
        // This fragment must be registered as the listener, or a city tap would never reach
        // onCitySelected.
        adapter.setOnCitySelectListener(this);
        final ListView provinceCityListView = (ListView) view
                .findViewById(R.id.member_choose_province_city);
        provinceCityListView.setAdapter(adapter);

    }

    public static AreaChooseFragment create() {
        return new AreaChooseFragment();
    }

    /**
     * 构造省份城市的Map
     */
    private Map<String, String[]> buildAreaMap() {
        // getAreas may return null. In that case the loop is skipped, the map stays empty and the
        // list shows nothing.
        final ItemList<BasicData.Area> provinceCities = BaseDataManager.getInstance().getBasicData()
                .getAreas();
        // LinkedHashMap keeps provinces in the order the data lists them. If a province name
        // appears twice, the later city array replaces the earlier one, but the entry keeps its
        // first position.
        final Map<String, String[]> provinceCityMap = new LinkedHashMap<String, String[]>();
        if (null != provinceCities) {
            for (BasicData.Area area : provinceCities) {
                // Each province's city collection is turned into an array, which is the value type
                // the adapter takes.
                provinceCityMap.put(area.getProvince(), area.getCities().toArray());
            }
        }
        return provinceCityMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_area_choose, container, false);
    }

    @Override
    public void onDestroyView() {
        // The null and unsubscribed checks keep a second teardown from calling unsubscribe again
        // on the same set.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    @Override
    public void onCitySelected(String province, String city) {
        // The Intent only carries the two extras back; the caller reads them from the activity
        // result.
        final Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
        intent.putExtra(AreaChooseFragment.PROVINCE_KEY, province);
        intent.putExtra(AreaChooseFragment.CITY_KEY, city);
        // The result is set before finish() is called, so it is already in place when this screen
        // closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
