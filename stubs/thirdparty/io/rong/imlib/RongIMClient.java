// Stand-in for the RongCloud IM SDK: an in-memory message store shared in the JVM; no network.
// connect() accepts any non-empty token; the user id is the part after the token's last ':'
// (the whole token when it has none). Callbacks and listeners run on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Fakes the SDK client over one static list of Records shared by all callers. Sends and
 * deliverIncoming add to that list at once, on the calling thread. History, conversation and
 * unread queries filter it for the user set by the last connect. Only callbacks and store-change
 * notices are posted to the main looper, so a query made right after sendMessage already sees the
 * message before onSuccess has run. Read state is kept per user in each Record, and the sender
 * always counts as having read its own message.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        NOT_CONNECTED(30001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ConnectCallback {
        /** @param userId the id the token stands for */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still waiting to be delivered after this one */
        boolean onReceived(Message message, int left);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Told whenever the store changes (a message added, read state cleared). */
    public interface OnStoreChangedListener {
        void onStoreChanged();
    }

    /** One stored message: who sent it to whom, and which users have read it. */
    private static final class Record {
        final int id;
        final Conversation.ConversationType type;
        final String senderId;
        final String targetId;
        final MessageContent content;
        final long time;
        final Set<String> readBy = new HashSet<>();

        Record(int id, Conversation.ConversationType type, String senderId, String targetId, MessageContent content, long time) {
            this.id = id;
            this.type = type;
            this.senderId = senderId;
            this.targetId = targetId;
            this.content = content;
            this.time = time;
        }

        /** The other party (private chats) or the group id, seen by user, or null when user is not in it. */
        String conversationIdFor(String user) {
            if (type != Conversation.ConversationType.PRIVATE) {
                return targetId;
            }
            if (user.equals(senderId)) {
                return targetId;
            }
            if (user.equals(targetId)) {
                return senderId;
            }
            return null;
        }
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static final List<Record> sStore = new ArrayList<>();
    private static int sNextId = 1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStoreChangedListener> mStoreListeners = new CopyOnWriteArrayList<>();
    private volatile String mCurrentUserId;
    private volatile OnReceiveMessageListener mReceiveListener;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = sInstance;
        if (token == null || token.trim().isEmpty()) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        // No server check is made, so onError is never called from connect; only a null or blank
        // token reaches onTokenIncorrect, where the SDK would check the token with its server.
        final String userId = token.substring(token.lastIndexOf(':') + 1);
        client.mCurrentUserId = userId;
        client.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                client.notifyStoreChanged();
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sInstance.mReceiveListener = listener;
    }

    /**
     * Puts a private message from senderUserId to the connected user into the store and delivers
     * it to the receive listener, as if the other side had sent it. Returns the message as the
     * connected user sees it, or null when nobody is connected.
     */
    public static Message deliverIncoming(String senderUserId, MessageContent content) {
        final RongIMClient client = sInstance;
        String me = client.mCurrentUserId;
        if (me == null || senderUserId == null || content == null) {
            return null;
        }
        Record r = add(Conversation.ConversationType.PRIVATE, senderUserId, me, content);
        final Message received = client.toMessage(r, me);
        client.post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener l = client.mReceiveListener;
                if (l != null) {
                    l.onReceived(received, 0);
                }
                client.notifyStoreChanged();
            }
        });
        return received;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * Only forgets the user: the store and both kinds of listener stay and no callback runs, so a
     * later connect as another user sees the same shared messages.
     */
    public void disconnect() {
        mCurrentUserId = null;
    }

    /**
     * pushContent and pushData are ignored and nothing goes over the network: a valid message is
     * stored at once, then onAttached and onSuccess run back to back on the main looper.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final String me = mCurrentUserId;
        if (me == null || message == null || message.getTargetId() == null || message.getContent() == null) {
            final ErrorCode code = me == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR;
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, code);
                    }
                }
            });
            return;
        }
        store(message, me);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
                notifyStoreChanged();
            }
        });
    }

    /**
     * Nothing is uploaded: onProgress is called once, with 100, between onAttached and onSuccess,
     * and the push strings are ignored.
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        final String me = mCurrentUserId;
        if (me == null || message == null || message.getTargetId() == null || message.getContent() == null) {
            final ErrorCode code = me == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR;
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, code);
                    }
                }
            });
            return;
        }
        store(message, me);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                }
                notifyStoreChanged();
            }
        });
    }

    /** The connected user's messages with targetId, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        String me = mCurrentUserId;
        if (me == null || targetId == null) {
            return out;
        }
        synchronized (sStore) {
            for (Record r : sStore) {
                if (r.type == type && targetId.equals(r.conversationIdFor(me))) {
                    out.add(toMessage(r, me));
                }
            }
        }
        return out;
    }

    /** The connected user's conversations, the most recent first. */
    public List<Conversation> getConversationList() {
        List<Conversation> out = new ArrayList<>();
        String me = mCurrentUserId;
        if (me == null) {
            return out;
        }
        Map<String, Record> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        synchronized (sStore) {
            for (Record r : sStore) {
                String other = r.conversationIdFor(me);
                if (other == null) {
                    continue;
                }
                String key = r.type.getName() + ":" + other;
                latest.put(key, r);
                int n = unread.containsKey(key) ? unread.get(key) : 0;
                unread.put(key, n + (isUnread(r, me) ? 1 : 0));
            }
        }
        for (Map.Entry<String, Record> e : latest.entrySet()) {
            Record r = e.getValue();
            out.add(new Conversation(r.type, r.conversationIdFor(me), toMessage(r, me), unread.get(e.getKey())));
        }
        Collections.sort(out, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return b.getLatestMessage().getMessageId() - a.getLatestMessage().getMessageId();
            }
        });
        return out;
    }

    /** Unread messages of the connected user in conversations of the given types (all when none given). */
    public int getTotalUnreadCount(Conversation.ConversationType... types) {
        String me = mCurrentUserId;
        if (me == null) {
            return 0;
        }
        int n = 0;
        synchronized (sStore) {
            for (Record r : sStore) {
                if (isUnread(r, me) && r.conversationIdFor(me) != null && ofType(r.type, types)) {
                    n++;
                }
            }
        }
        return n;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String me = mCurrentUserId;
        if (me == null || targetId == null) {
            return false;
        }
        boolean changed = false;
        synchronized (sStore) {
            for (Record r : sStore) {
                if (r.type == type && targetId.equals(r.conversationIdFor(me)) && isUnread(r, me)) {
                    r.readBy.add(me);
                    changed = true;
                }
            }
        }
        if (changed) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyStoreChanged();
                }
            });
        }
        return true;
    }

    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        mStoreListeners.add(listener);
    }

    public void removeOnStoreChangedListener(OnStoreChangedListener listener) {
        mStoreListeners.remove(listener);
    }

    private void store(Message message, String me) {
        Record r = add(message.getConversationType() == null ? Conversation.ConversationType.PRIVATE
                : message.getConversationType(), me, message.getTargetId(), message.getContent());
        message.setMessageId(r.id);
        message.setSenderUserId(me);
        message.setSentTime(r.time);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
    }

    private static Record add(Conversation.ConversationType type, String sender, String target, MessageContent content) {
        synchronized (sStore) {
            Record r = new Record(sNextId++, type, sender, target, content, System.currentTimeMillis());
            r.readBy.add(sender);
            sStore.add(r);
            return r;
        }
    }

    private static boolean isUnread(Record r, String me) {
        if (r.readBy.contains(me)) {
            return false;
        }
        MessageTag tag = r.content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & 2) != 0;
    }

    private static boolean ofType(Conversation.ConversationType type, Conversation.ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private Message toMessage(Record r, String me) {
        Message m = Message.obtain(r.conversationIdFor(me), r.type, r.content);
        m.setMessageId(r.id);
        m.setSenderUserId(r.senderId);
        m.setSentTime(r.time);
        boolean mine = me.equals(r.senderId);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(mine ? Message.SentStatus.SENT : (r.readBy.contains(me) ? Message.SentStatus.READ
                : Message.SentStatus.RECEIVED));
        m.setRead(r.readBy.contains(me));
        return m;
    }

    private void notifyStoreChanged() {
        for (OnStoreChangedListener l : mStoreListeners) {
            l.onStoreChanged();
        }
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }
}
