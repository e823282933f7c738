/*
 * Feeds a grid with one cell per CustomKeyboardType constant, in declaration order. Each cell is
 * inflated from the keyboard item layout and reused through a ViewHolder kept in the view's tag. A
 * constant whose text is empty shows the delete icon in place of its label, and both views'
 * visibility is set on every bind so recycled cells don't keep the previous state.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.defines.CustomKeyboardType;

public class KeyboardAdapter extends BaseAdapter{
	private final LayoutInflater inflater;
	
	public KeyboardAdapter(Context context) {   
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The key count follows the enum, so adding a constant adds a key without changes here.
		return CustomKeyboardType.values().length;
	}
	
	@Override
	public Object getItem(int position) {
		return CustomKeyboardType.values()[position];
	}
	
	@Override
	public long getItemId(int position) {
		// Positions double as ids, since the keys come from a fixed enum order.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflated with attachToRoot false because the grid itself adds the returned view.
			convertView = inflater.inflate(ResourceIds.LayoutRes.core_custom_keyboard_item, parent, false);
			holder.deleteIcon = (ImageView) convertView.findViewById(ResourceIds.IdResources.core_custom_keyboard_item_delete);
			holder.textView = (TextView) convertView.findViewById(ResourceIds.IdResources.core_custom_keyboard_item_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CustomKeyboardType keyboardItem = (CustomKeyboardType) getItem(position);
		// Text is set even when empty, which clears a label left over from a recycled cell.
		holder.textView.setText(keyboardItem.getText());
		// keys without text are shown as the delete icon
		if(TextUtils.isEmpty(keyboardItem.getText())){
			holder.textView.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}else{
			holder.textView.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	final class ViewHolder{
		TextView textView;
		ImageView deleteIcon;
	}
}
