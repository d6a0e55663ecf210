// Stand-in for the RongCloud IM kit: one-line summaries and display names for the chat views; no network.
package io.rong.imkit.fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

final class Summaries {
    private Summaries() {
    }

    static CharSequence of(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof RichContentMessage) {
            return "[图文] " + ((RichContentMessage) content).getTitle();
        }
        IContainerItemProvider.MessageProvider<?> template =
                content == null ? null : RongIM.getMessageTemplate(content.getClass());
        return template != null ? template.summaryOf(content) : "[消息]";
    }

    static String nameOf(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }
}
