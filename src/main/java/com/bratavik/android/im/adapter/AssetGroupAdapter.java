/*
 * Binds a list of AlbumVO entries to rows that show the album's first image as a thumbnail, its
 * name and its image count. The list and the SampleImageCache are set through setters after
 * construction. Until a list is set the adapter reports no rows, and until a cache is set rows
 * show text only. Row views are recycled through a ViewHolder kept as the view tag.
 */
package com.bratavik.android.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.SampleImageCache;
import com.bratavik.android.im.model.AlbumVO;
import com.bratavik.android.im.util.DensityUtil;

import java.util.List;

public class AssetGroupAdapter extends BaseAdapter {
	
	private static final int THUMB_SIZE_DP = 80;
	
	private Context mContext;
	
	private SampleImageCache cache;
	
	private List<AlbumVO> albumVOList;
	
	public AssetGroupAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Converted from THUMB_SIZE_DP on each call, and the same value is passed to every loadImage
	 * request.
	 */
	private int getThumbSize() {
		return DensityUtil.dip2px(mContext, THUMB_SIZE_DP);
	}

	@Override
	public int getCount() {
		return albumVOList != null ? albumVOList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if(albumVOList != null && position < albumVOList.size()) {
			return albumVOList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// There is no null check here because getCount returns 0 while albumVOList is null, so the
		// list view asks for no rows until a list is set.
		AlbumVO vo = albumVOList.get(position);
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.im_asset_group_item, null);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.asset_group_item_img);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.asset_group_item_name);
			holder.countTxt = (TextView) convertView.findViewById(R.id.asset_group_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image view is tagged with the path before loadImage is called, so a recycled row
		// carries the path of the album it now shows.
		holder.albumImage.setTag(vo.getFirstImagePath());
		holder.nameTxt.setText(vo.getName());
		holder.countTxt.setText(String.format("(%d张)", vo.getCount()));
		if(cache != null) {
			cache.loadImage(getThumbSize(), vo.getFirstImagePath(), holder.albumImage);
		}
		return convertView;
	}
	
	public void setAlbumVOList(List<AlbumVO> albumVOList) {
		this.albumVOList = albumVOList;
	}

	public void setCache(SampleImageCache cache) {
		this.cache = cache;
	}

	private class ViewHolder {
		ImageView albumImage;
		TextView nameTxt;
		TextView countTxt;
	}

}
