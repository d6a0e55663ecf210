// Stand-in for the RongCloud IM kit: the connected user's conversation list (name, last message,
// unread count); a tap opens the chat through RongIM.startPrivateChat; no network.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements RongIMClient.OnStoreChangedListener {
    private final List<Conversation> mConversations = new ArrayList<>();
    private final ListAdapter mAdapter = new ListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = mConversations.get(position);
                // A tap opens only private conversations here and does nothing for other types,
                // unlike RongCloud's list, which opens a conversation of any type.
                if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), Summaries.nameOf(c.getTargetId()));
                }
            }
        });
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
    public void onStoreChanged() {
        refresh();
    }

    private void refresh() {
        if (!isAdded()) {
            return;
        }
        mConversations.clear();
        mConversations.addAll(RongIMClient.getInstance().getConversationList());
        mAdapter.notifyDataSetChanged();
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public Object getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Conversation c = mConversations.get(position);
            StringBuilder text = new StringBuilder(Summaries.nameOf(c.getTargetId()));
            if (c.getUnreadMessageCount() > 0) {
                text.append(" (").append(c.getUnreadMessageCount()).append(')');
            }
            text.append('\n').append(Summaries.of(c.getLatestMessageContent()));
            row.setText(text);
            row.setPadding(24, 24, 24, 24);
            return row;
        }
    }
}
