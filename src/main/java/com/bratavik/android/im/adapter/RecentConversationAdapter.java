/*
 * Builds each row from two lists held by the setters. Positions below the customer-service count
 * index that list, and the rest index the conversations, shifted by that count. Avatars load
 * through a Volley ImageLoader that uses the shared avatar cache and either the conversation
 * manager's queue or the message adapter's fallback queue. The setters only swap data; the caller
 * must call notifyDataSetChanged for the list to redraw.
 */
package com.bratavik.android.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bratavik.android.im.R;
import com.bratavik.android.im.cache.AvatarImageCache;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.manager.FaceManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.model.CustomerServiceVO;
import com.bratavik.android.im.util.TimeUtil;
import com.bratavik.android.im.widget.CustomNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recent-conversation list: customer-service rows first, then the conversations.
 * The view type picks the swipe menu: 0 pinned and 1 unpinned (pin and delete), 2 pinned and 3
 * unpinned while search results show (pin only), 4 a customer-service row (no menu).
 */
public class RecentConversationAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader avatarLoader;
    /**
     * Kept non-null by its setter, like the customer-service list below, so getCount and getItem
     * never check for null.
     */
    private List<IMConversation> conversationList = new ArrayList<>();
    private List<CustomerServiceVO> customerServiceVOList = new ArrayList<>();
    /**
     * Makes getItemViewType return 2 and 3 instead of 0 and 1.
     */
    private boolean searchDisplaying;

    public RecentConversationAdapter(Context context) {
        this.context = context;
        RequestQueue queue = IMConversationManager.getInstance().getConversationQueue();
        // The manager's queue is null without an application context; the fallback queue keeps the
        // loader usable in that case.
        avatarLoader = new ImageLoader(queue == null ? MessageItemAdapter.getFallbackQueue(context) : queue, AvatarImageCache.getInstance());
    }

    public void setConversationList(List<IMConversation> conversationList) {
        this.conversationList = conversationList == null ? new ArrayList<IMConversation>() : conversationList;
    }

    public void setCustomerServiceVOList(List<CustomerServiceVO> customerServiceVOList) {
        this.customerServiceVOList = customerServiceVOList == null ? new ArrayList<CustomerServiceVO>() : customerServiceVOList;
    }

    public void setSearchDisplaying(boolean searchDisplaying) {
        this.searchDisplaying = searchDisplaying;
    }

    @Override
    public int getCount() {
        return customerServiceVOList.size() + conversationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getItemViewType treats as a customer-service row
        // (type 4).
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // Example: with 2 customer-service rows, position 1 is the second of them and position 5
        // is conversation index 3.
        return position < customerServiceVOList.size() ? customerServiceVOList.get(position)
                : conversationList.get(position - customerServiceVOList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 4, or the list's view recycling
        // breaks.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (!(item instanceof IMConversation)) {
            return 4;
        }
        IMConversation conversation = (IMConversation) item;
        // Pinned means a setting whose setTop is above 0; a missing setting counts as unpinned.
        boolean pinned = conversation.getSettingVO() != null && conversation.getSettingVO().getSetTop() > 0;
        // Example: search showing and not pinned gives 2 + 1 = 3; no search and pinned gives 0 + 0
        // = 0.
        return (searchDisplaying ? 2 : 0) + (pinned ? 0 : 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still show another item's state, so each branch below sets every
        // field, visibility included.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_item_recent_conversation, parent, false);
        CustomNetworkImageView avatar = (CustomNetworkImageView) view.findViewById(R.id.recent_item_avatar);
        TextView name = (TextView) view.findViewById(R.id.recent_item_name);
        TextView message = (TextView) view.findViewById(R.id.recent_item_message);
        TextView time = (TextView) view.findViewById(R.id.recent_item_time);
        TextView unread = (TextView) view.findViewById(R.id.recent_item_unread);
        View noDisturb = view.findViewById(R.id.recent_item_no_disturb);

        // Set on every bind so that a reused view shows the default avatar, both while loading and
        // on error.
        avatar.setDefaultImageResId(R.drawable.im_default_avatar_on);
        avatar.setErrorImageResId(R.drawable.im_default_avatar_on);
        Object item = getItem(position);
        String picture = null;
        if (item instanceof CustomerServiceVO) {
            CustomerServiceVO vo = (CustomerServiceVO) item;
            picture = vo.getAvatar();
            name.setText(vo.getName());
            message.setText(null);
            time.setText(null);
            unread.setVisibility(View.GONE);
            noDisturb.setVisibility(View.GONE);
        } else {
            IMConversation conversation = (IMConversation) item;
            picture = conversation.getUserInfo() == null ? null : conversation.getUserInfo().getPicture();
            name.setText(conversation.getUserInfo() == null ? null : conversation.getUserInfo().getUserName());
            IMMessage last = conversation.getLastMessage();
            message.setText(describe(last));
            time.setText(last == null ? null : TimeUtil.toSimpleFormatStr(last.getSendTime()));
            int count = conversation.getUnreadMessagesCount();
            // Counts above 99 show as the text 99+, so 150 shows 99+; a count of 0 hides the
            // badge.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            noDisturb.setVisibility(conversation.getSettingVO() != null && conversation.getSettingVO().getIsNonDisturb()
                    ? View.VISIBLE : View.GONE);
        }
        String head = IMDynamicConfig.getInstance().getServerHttpUrlHead();
        // A relative path gets the server head put before it, with one leading slash dropped, so
        // "/img/a.png" becomes the head followed by "img/a.png".
        if (!TextUtils.isEmpty(picture) && !picture.startsWith("http") && !TextUtils.isEmpty(head)) {
            picture = head + (picture.startsWith("/") ? picture.substring(1) : picture);
        }
        // Anything that still does not start with http, because no head is known or the path is
        // empty, is passed as null rather than as a relative URL.
        avatar.setImageUrl(TextUtils.isEmpty(picture) || !picture.startsWith("http") ? null : picture, avatarLoader);
        return view;
    }

    /**
     * Preview text of the last message: fixed labels for image and audio, text bodies passed
     * through FaceManager.stringToFace, and null for anything else.
     */
    private CharSequence describe(IMMessage message) {
        if (message == null) {
            return null;
        }
        if (message.getMsgType() == IMMessageType.IMAGE) {
            return "[图片]";
        }
        if (message.getMsgType() == IMMessageType.AUDIO) {
            return "[语音]";
        }
        if (message.getBody() instanceof IMMessageBodyText) {
            return FaceManager.stringToFace(context, ((IMMessageBodyText) message.getBody()).getText());
        }
        return null;
    }
}
