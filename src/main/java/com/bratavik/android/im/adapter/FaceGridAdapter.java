/*
 * Shows a grid of face bitmaps followed by one extra cell that holds a delete icon, reusing cell
 * views through a ViewHolder.
 */
package com.bratavik.android.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratavik.android.im.R;

import java.util.ArrayList;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<Bitmap> mList;
	
	public FaceGridAdapter(Context context, List<Bitmap> list) {
		mContext = context;
		// A null list becomes an empty one, so the other methods can call mList.size() without
		// checks.
		mList = list == null ? new ArrayList<Bitmap>(0) : list;
	}
	
	/**
	 * Returns null for the trailing delete cell, which lets callers tell it apart from a face.
	 */
	public Bitmap getBitmapData(int position) {
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public int getCount() {
		// One cell is added for the delete icon, but only when there is at least one face: 20
		// faces give 21 cells, and none give 0.
		return mList.size() < 1 ? 0 : mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Position mList.size() is the delete cell, and its drawable is decoded from resources
		// each time that cell is bound.
		Bitmap bitmap = position < mList.size() ? 
				mList.get(position) : BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.im_face_del);
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.im_face_item, null);
			holder = new ViewHolder();
			holder.faceImg = (ImageView) convertView.findViewById(R.id.face_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.faceImg.setImageBitmap(bitmap);
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView faceImg;
	}

}
