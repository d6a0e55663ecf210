// Stand-in for the RongCloud IM kit: the app-facing chat client over the in-memory store of
// RongIMClient; no network. The chat screens are opened with rong://<package>/... view intents.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class RongIM {

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    public interface OnSendMessageListener {
        /** May change the message; returning null cancels the send. */
        Message onSend(Message message);

        /** @param sentMessageErrorCode null when the message was sent */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM sInstance = new RongIM();
    private static volatile UserInfoProvider sUserInfoProvider;
    private static volatile boolean sCacheUserInfo;
    private static final Map<String, UserInfo> sUserInfoCache = new ConcurrentHashMap<>();
    private static final List<Class<? extends MessageContent>> sMessageTypes = new ArrayList<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> sTemplates = new ConcurrentHashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> mUnreadObservers = new LinkedHashMap<>();
    private volatile OnSendMessageListener mSendMessageListener;

    private RongIM() {
        RongIMClient.getInstance().addOnStoreChangedListener(new RongIMClient.OnStoreChangedListener() {
            @Override
            public void onStoreChanged() {
                notifyUnreadObservers();
            }
        });
    }

    public static void init(Context context) {
        // Only stores the application context in RongContext, unlike RongCloud's RongIM.init,
        // which also initializes the client with the app key read from the manifest.
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (sMessageTypes) {
            if (!sMessageTypes.contains(type)) {
                sMessageTypes.add(type);
            }
        }
    }

    /** Registers the template that draws the message type named by the provider's @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag missing on " + provider.getClass().getName());
        }
        sTemplates.put(tag.messageContent(), provider);
    }

    /** The template registered for the content's type, or null. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentType) {
        return sTemplates.get(contentType);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = mSendMessageListener;
        final Message toSend = listener == null ? message : listener.onSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
                if (listener != null) {
                    listener.onSent(m, null);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
                if (listener != null && m != null) {
                    // This stub always reports UNKNOWN, whatever errorCode the client gave, and so
                    // does sendImageMessage; RongCloud's kit instead maps the client error to the
                    // matching code, such as NOT_IN_GROUP or REJECTED_BY_BLACKLIST.
                    listener.onSent(m, SentMessageErrorCode.UNKNOWN);
                }
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        final OnSendMessageListener listener = mSendMessageListener;
        Message message = Message.obtain(targetId, type, content);
        final Message toSend = listener == null ? message : listener.onSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendImageMessage(toSend, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
                if (listener != null && m != null) {
                    listener.onSent(m, SentMessageErrorCode.UNKNOWN);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
                if (listener != null) {
                    listener.onSent(m, null);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                if (callback != null) {
                    callback.onProgress(m, progress);
                }
            }
        });
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            sUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** From the cache, else from the provider (cached when setUserInfoProvider asked so); may be null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = sUserInfoCache.get(userId);
        UserInfoProvider provider = sUserInfoProvider;
        if (info == null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                refreshUserInfoCache(info);
            }
        }
        return info;
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        synchronized (mUnreadObservers) {
            mUnreadObservers.put(observer, types);
        }
        notifyUnreadObservers();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (mUnreadObservers) {
            mUnreadObservers.remove(observer);
        }
    }

    /** Opens the private chat: rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens the conversation list: rong://<package>/conversationlist */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void notifyUnreadObservers() {
        final Map<IUnReadMessageObserver, Conversation.ConversationType[]> copy;
        synchronized (mUnreadObservers) {
            copy = new LinkedHashMap<>(mUnreadObservers);
        }
        for (final Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : copy.entrySet()) {
            final int count = RongIMClient.getInstance().getTotalUnreadCount(e.getValue());
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean stillObserving;
                    synchronized (mUnreadObservers) {
                        stillObserving = mUnreadObservers.containsKey(e.getKey());
                    }
                    if (stillObserving) {
                        e.getKey().onCountChanged(count);
                    }
                }
            });
        }
    }
}
