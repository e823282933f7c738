/*
 * Backs a multi-select image grid in which each path gets a thumbnail from the injected
 * SampleImageCache and a flag icon showing whether it is selected. Selection lives in
 * selectedData, a Boolean list kept index-parallel to the paths. setImagePathList resets it to all
 * false, toggleSelected flips entries under a cap of ten, and getSelectedCount and getSelectedData
 * read it back. prepareDrawable asks the cache for thumbnails ahead of display, at the same size
 * getView uses.
 */
package com.bratavik.android.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.SampleImageCache;
import com.bratavik.android.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IMAssetChooseAdapter extends BaseAdapter {
	
	private final static int THUMB_SIZE_DP = 80;
	
	private Context mContext;
	
	private List<String> imagePathList;
	
	private List<Boolean> selectedData;
	
	private SampleImageCache cache;
	
	public IMAssetChooseAdapter(Context context) {
		mContext = context;
	}
	
	private int getThumbSize() {
		return DensityUtil.dip2px(mContext, THUMB_SIZE_DP);
	}

	@Override
	public int getCount() {
		return imagePathList == null ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		if(imagePathList != null && position < imagePathList.size()) {
			return imagePathList.get(position);
		}
		return null;
	}
	
	public int getSelectedCount() {
		int selectedCount = 0;
		if(selectedData != null) {
			 int size = selectedData.size();
			 for(int i = 0; i < size; i++) {
				 if(selectedData.get(i)) {
					 selectedCount++;
				 }
			 }
		}
		return selectedCount;
	}
	
	/**
	 * Paths come back in grid order, not the order in which they were selected. The i <
	 * imagePathList.size() guard skips any flag that has no matching path.
	 */
	public ArrayList<String> getSelectedData() {
		ArrayList<String> dataList = new ArrayList<String>(10);
		if(selectedData != null && imagePathList != null) {
			 int size = selectedData.size();
			 for(int i = 0; i < size; i++) {
				 if(selectedData.get(i) && i < imagePathList.size()) {
					 dataList.add(imagePathList.get(i));
				 }
			 }
		}
		return dataList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// This runs only after setImagePathList has supplied a list, because getCount returns 0
		// before that.
		String path = imagePathList.get(position);
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.im_asset_choose_item, null);
			holder.mainImage = (ImageView) convertView.findViewById(R.id.asset_choose_item_main_img);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.asset_choose_item_flag_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mainImage.setTag(path);
		if(cache != null) {
			cache.loadImage(getThumbSize(), path, holder.mainImage);
		}
		// A recycled view's flag is set again from selectedData on every bind, so it shows this
		// row's state rather than the previous row's.
		if(selectedData != null && position < selectedData.size()) {
			holder.flagImage.setImageResource(selectedData.get(position) ? 
					R.drawable.im_choose_selected : R.drawable.im_choose_normal);
		}
		return convertView;
	}
	
	public void prepareDrawable(List<String> paths) {
		if(cache != null) {
			cache.prepareDrawable(getThumbSize(), paths);
		}
	}

	public void setCache(SampleImageCache cache) {
		this.cache = cache;
	}

	public void setImagePathList(List<String> imagePathList) {
		// A null list is ignored and the previous paths and selection are kept. Otherwise the
		// caller's list is kept by reference and every selection is cleared.
		if(imagePathList != null) {
			this.imagePathList = imagePathList;
			int size = imagePathList.size();
			selectedData = new ArrayList<Boolean>(size);
			for(int i = 0; i < size; i++) {
				selectedData.add(false);//初始状态为false
			}
		}
	}

	public void toggleSelected(int position) {
		if(selectedData != null && position < selectedData.size()) {
			// at most 10 images can be selected; deselecting is always allowed
			if(getSelectedCount() < 10 || selectedData.get(position)) {
				selectedData.set(position, !selectedData.get(position));
			}
		}
	}

	private class ViewHolder {
		ImageView mainImage;
		ImageView flagImage;
	}

}
