/*
 * Replaces URLSpan's default click action by handing the parsed Uri to an optional listener. A tag
 * set on the clicked view under im_tag_msg_url_ignore_id suppresses exactly one click: that click
 * does nothing except clear the tag. With no listener set, a click does nothing.
 */
package com.bratavik.android.im.widget;

import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.bratavik.android.im.R;

/**
 * @desc 消息中链接样式
 */
public class IMURLSpan extends URLSpan {

    private URLSpanClickListener spanClickListener;

    public IMURLSpan(String url) {
        super(url);
    }

    public IMURLSpan(Parcel src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        // The tag is cleared here, so only this one click is swallowed and the next one goes
        // through.
        if (widget.getTag(R.id.im_tag_msg_url_ignore_id) != null) {
            widget.setTag(R.id.im_tag_msg_url_ignore_id, null);
        } else {
            // super.onClick is never called. Without a listener the link is not opened.
            Uri uri = Uri.parse(getURL());
            if (spanClickListener != null) {
                spanClickListener.onSpanURLClick(uri);
            }
        }
    }

    public void setSpanClickListener(URLSpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public interface URLSpanClickListener {
        void onSpanURLClick(Uri uri);
    }

}
