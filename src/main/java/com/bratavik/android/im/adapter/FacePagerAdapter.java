/*
 * Serves a fixed list of prebuilt grid pages to a ViewPager. Each page view is itself the key
 * object: it is added to the container when the pager asks for it and removed when the pager
 * destroys it.
 */
package com.bratavik.android.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/** The emoji keyboard's pages, one grid each. */
public class FacePagerAdapter extends PagerAdapter {

    private final List<GridView> pages;

    public FacePagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
