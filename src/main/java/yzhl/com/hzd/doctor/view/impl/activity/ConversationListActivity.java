/*
 * Shows the chat client's conversation list and keeps it current. loadData replaces mList with the
 * client's list and refreshes the adapter, which reads mList on every call. loadData runs in
 * onResume and also, while the screen is resumed, whenever the store-change listener fires, since
 * that listener is added in onResume and removed in onPause. A tap clears the chat's unread state,
 * then opens it titled with the name from the user info provider.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 我的消息: the chats of the connected user, the latest first, each with the last message, its
 * time and the unread count. A tap opens the chat with that doctor. The list follows new messages
 * while the screen is shown.
 */
public class ConversationListActivity extends AbsActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Replaced, not edited, by each loadData; starts empty so the adapter has something to count
     * before the first load.
     */
    private List<Conversation> mList = new ArrayList<>();
    private ConversationAdapter mAdapter;
    private TextView mEmptyView;

    private final RongIMClient.OnStoreChangedListener mStoreListener = new RongIMClient.OnStoreChangedListener() {
        @Override
        public void onStoreChanged() {
            // The callback is passed to the UI thread because loadData changes views and the list
            // the adapter reads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    };

    @Override
    public void onServerMessage(Message msg) {
    }

    /**
     * Nothing to prepare: all data comes from the chat client in loadData.
     */
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation_list);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.conversation_list_bar);
        titleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        titleBar.setTitleText("我的消息", 0xFF5A5A5A);
        titleBar.setSettingImage(R.drawable.arr_left_blue);
        titleBar.setOnSettingListener(this);

        mEmptyView = (TextView) findViewById(R.id.txt_conversation_empty);
        ListView listView = (ListView) findViewById(R.id.listview_conversation);
        mAdapter = new ConversationAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mList = RongIMClient.getInstance().getConversationList();
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when the client has no chats.
        mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a chat shows its new messages and read state.
        loadData();
        // Registered after the first load and removed again in onPause, so one registration exists
        // per visible period and a paused screen does no reloads.
        RongIMClient.getInstance().addOnStoreChangedListener(mStoreListener);
    }

    @Override
    protected void onPause() {
        RongIMClient.getInstance().removeOnStoreChangedListener(mStoreListener);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's setting image carries the back arrow set in initViews, so tapping it
            // closes the screen.
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added, so the position indexes mList directly.
        Conversation conversation = mList.get(position);
        // Unread is cleared before the chat opens, so on return loadData shows the row without a
        // badge.
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                conversation.getTargetId());
        ConversationActivity.startPrivateChat(this, conversation.getTargetId(),
                getConversationTitle(conversation.getTargetId()), "", "", "", "");
    }

    /**
     * The name the user info provider gives for the id (doctor name and department), else the id.
     */
    private String getConversationTitle(String targetId) {
        UserInfo info = RongIM.getInstance().getUserInfo(targetId);
        // Falls back to the raw target id when the provider has no info or no name.
        return info != null && info.getName() != null ? info.getName() : targetId;
    }

    /**
     * Summary for the last message: a text message's own text, a fixed tag for image, voice or any
     * other type, and an empty string when there is no message.
     */
    private static String getSummary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content != null) {
            return "[消息]";
        }
        return "";
    }

    /**
     * Today's messages show the time of day, older ones the date.
     */
    private static String formatTime(long time) {
        // A zero or negative time shows as an empty string.
        if (time <= 0) {
            return "";
        }
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        // E.g. a message today at 14:05 shows "14:05", and one from an earlier day on 3 March
        // shows "03-03"; the year is never shown.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Reads the outer mList on each call, so a notifyDataSetChanged after loadData is all it needs
     * to show the new list.
     */
    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationListActivity.this)
                        .inflate(R.layout.item_conversation_list, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Conversation conversation = mList.get(position);
            holder.title.setText(getConversationTitle(conversation.getTargetId()));
            holder.content.setText(getSummary(conversation.getLatestMessageContent()));
            holder.time.setText(formatTime(conversation.getSentTime()));
            int unread = conversation.getUnreadMessageCount();
            if (unread > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows "99+", 7 shows "7".
                holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } else {
                // Hidden for zero so a recycled row never keeps an older badge.
                holder.unread.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's four text views so findViewById runs once per inflated row.
     */
    private static class Holder {
        TextView title;
        TextView content;
        TextView time;
        TextView unread;

        Holder(View view) {
            title = (TextView) view.findViewById(R.id.txt_conversation_title);
            content = (TextView) view.findViewById(R.id.txt_conversation_content);
            time = (TextView) view.findViewById(R.id.txt_conversation_time);
            unread = (TextView) view.findViewById(R.id.txt_conversation_unread);
        }
    }
}
