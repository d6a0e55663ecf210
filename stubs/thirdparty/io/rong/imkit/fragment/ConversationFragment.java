// Stand-in for the RongCloud IM kit: the chat screen (message list and input bar) of the conversation
// named by the hosting activity's rong://<package>/conversation/<type>?targetId=.. uri; no network.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment implements RongIMClient.OnStoreChangedListener {
    private ListView mListView;
    private RongExtension mExtension;
    private final List<Message> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    private Conversation.ConversationType mType = Conversation.ConversationType.PRIVATE;
    private String mTargetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        readConversation();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(view, position, false);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return onMessageClick(view, position, true);
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mExtension = new RongExtension(context);
        mExtension.setConversation(this, mType, mTargetId);
        root.addView(mExtension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addOnStoreChangedListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeOnStoreChangedListener(this);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStoreChanged() {
        refresh();
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    private void readConversation() {
        Uri uri = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (uri == null) {
            return;
        }
        mTargetId = uri.getQueryParameter("targetId");
        Conversation.ConversationType type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
        if (type != null) {
            mType = type;
        }
    }

    private void refresh() {
        if (mTargetId == null || !isAdded()) {
            return;
        }
        RongIMClient client = RongIMClient.getInstance();
        mMessages.clear();
        mMessages.addAll(client.getHistoryMessages(mType, mTargetId));
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            mListView.setSelection(mMessages.size() - 1);
        }
        client.clearMessagesUnreadStatus(mType, mTargetId);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean onMessageClick(View row, int position, boolean longClick) {
        Message m = mMessages.get(position);
        IContainerItemProvider.MessageProvider template = RongIM.getMessageTemplate(m.getContent().getClass());
        if (template == null) {
            return false;
        }
        View item = ((ViewGroup) row).getChildAt(1);
        if (longClick) {
            template.onItemLongClick(item, position, m.getContent(), UIMessage.obtain(m));
        } else {
            template.onItemClick(item, position, m.getContent(), UIMessage.obtain(m));
        }
        return true;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        /**
         * In this stub, convertView is ignored and every row is built again from scratch, unlike
         * the IMKit message list adapter, which reuses row views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message m = mMessages.get(position);
            boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            TextView name = new TextView(context);
            name.setText(Summaries.nameOf(m.getSenderUserId()));
            row.addView(name);
            IContainerItemProvider.MessageProvider<?> template = RongIM.getMessageTemplate(m.getContent().getClass());
            if (template != null) {
                View item = template.newView(context, row);
                template.bindView(item, position, UIMessage.obtain(m));
                row.addView(item);
            } else {
                TextView body = new TextView(context);
                body.setText(Summaries.of(m.getContent()));
                row.addView(body);
            }
            return row;
        }
    }
}
