/*
 * Lists provinces as rows, each with a province label and a city grid that is shown for at most
 * one row at a time. A tap on a label stores that row's position in selectedIndex and calls
 * notifyDataSetChanged. getView then fills and reveals the grid of the selected row with an
 * animation and hides every other grid. A tap on a city reports the selected province and the
 * tapped city to the OnCitySelectListener, if one is set. Each row's holder is tagged onto its
 * root, label and grid, so click callbacks can recover the row's current position.
 */
package com.bratavik.lottery.member.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.member.MemberResources.Anim;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Sentinel meaning no row is expanded; it is also a holder's position before its first bind.
     */
    private final static int NO_SELECTION = -1;

    /**
     * The key set is copied once, so row order and count are fixed at construction; city arrays
     * are still looked up in areas on every getView.
     */
    private final List<String> provinces;
    private final Map<String, String[]> areas;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Position of the expanded row, or NO_SELECTION when every grid is collapsed.
     */
    private int selectedIndex;

    /**
     * May stay null, in which case city taps are ignored.
     */
    private OnCitySelectListener citySelectListener;

    public AreaAdapter(Context context, Map<String, String[]> areas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.provinces = new ArrayList<>(areas.keySet());
        this.areas = areas;
        selectedIndex = NO_SELECTION;
    }

    public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    /**
     * Holds one row's views and the position it was last bound to, so a recycled row always
     * reports the position it currently shows.
     */
    private static class CityViewHolder {

        private final View root;

        private final TextView provinceText;

        private final GridView cityGrid;

        private int position;

        private CityViewHolder(View root, TextView provinceText, GridView cityGrid) {
            this.root = root;
            this.provinceText = provinceText;
            this.cityGrid = cityGrid;
            position = NO_SELECTION;
            // Using the same tag key on all three views lets fromView work both on a recycled
            // convertView and on the clicked label.
            this.root.setTag(Id.core_tags_view_holder, this);
            this.provinceText.setTag(Id.core_tags_view_holder, this);
            this.cityGrid.setTag(Id.core_tags_view_holder, this);
        }

        /**
         * Returns null for a view that carries no holder tag.
         */
        private static CityViewHolder fromView(View v) {
            return (CityViewHolder) v.getTag(Id.core_tags_view_holder);
        }

        /**
         * The grid's adapter must be the CityAdapter set in getView. The new array is shown first,
         * then the grid is animated into view.
         */
        public void showCities(String[] cities) {
            ((CityAdapter) cityGrid.getAdapter()).setCities(cities);
            Animation cityAnim =
                AnimationUtils.loadAnimation(cityGrid.getContext(), Anim.member_anim_cities);
            cityGrid.setAnimation(cityAnim);
            cityGrid.setVisibility(View.VISIBLE);
        }

        public void hideCities() {
            cityGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityViewHolder vh;

        if (convertView == null) {
            final View root = inflater.inflate(Layout.member_area_choose_item, parent, false);
            final TextView provinceText =
                (TextView) root.findViewById(Id.member_choose_province);
            provinceText.setOnClickListener(this);
            final GridView cityGrid = (GridView) root.findViewById(Id.member_choose_city);
            cityGrid.setAdapter(new CityAdapter(context));
            cityGrid.setOnItemClickListener(this);
            vh = new CityViewHolder(root, provinceText, cityGrid);
        } else {
            vh = CityViewHolder.fromView(convertView);
        }

        // Updated before any click can fire, so selectProvince reads the position this row now
        // shows.
        vh.position = position;

        String province = provinces.get(position);
        vh.provinceText.setText(province);

        // Both branches are needed because a recycled row may still have a visible grid from an
        // earlier position.
        if (position == selectedIndex) {
            vh.showCities(areas.get(province));
        } else {
            vh.hideCities();
        }

        return vh.root;
    }


    @Override
    public void onClick(View v) {
        if (Id.member_choose_province == v.getId()) {
            selectProvince(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (citySelectListener == null) {
            return;
        }

        // Only the selected row's grid is ever made visible, so the tapped grid belongs to
        // selectedIndex.
        String province = provinces.get(selectedIndex);
        CityAdapter cityAdapter = (CityAdapter) parent.getAdapter();
        // CityAdapter.getItem returns null for a position past the end of its array.
        String city = cityAdapter.getItem(position);

        citySelectListener.onCitySelected(province, city);
    }

    /**
     * Tapping the expanded province again changes nothing; it does not collapse it. Example: with
     * row 1 expanded, tapping row 3 sets selectedIndex to 3, and the refresh hides row 1's grid
     * and shows row 3's.
     */
    private void selectProvince(View v) {
        CityViewHolder vh = CityViewHolder.fromView(v);
        if (vh == null) {
            return;
        }

        if (vh.position != selectedIndex) {
            selectedIndex = vh.position;
            notifyDataSetChanged();
        }
    }

    /**
     * The index is stored as given, so that row starts expanded; NO_SELECTION keeps every grid
     * collapsed.
     */
    public AreaAdapter(Context context, Map<String, String[]> areas, int selectedIndex) {
        this(context, areas);
        this.selectedIndex = selectedIndex;
    }


    /**
     * Backs one row's grid; a null array counts as empty.
     */
    private static class CityAdapter extends BaseAdapter {

        private final Context context;

        private String[] cities;

        public CityAdapter(Context context) {
            this.context = context;
        }

        public void setCities(String[] cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities != null ? cities.length : 0;
        }

        @Override
        public String getItem(int position) {
            return cities != null && position < cities.length ? cities[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                // The 34 dp minimum height is converted to pixels with DensityUtil.dip2px;
                // setTextSize(float) takes the 13 in scaled pixels.
                textView.setMinHeight(DensityUtil.dip2px(context, 34.0f));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13.0f);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(cities[position]);
            return textView;
        }
    }


    public interface OnCitySelectListener {

        void onCitySelected(String province, String city);

    }
}
