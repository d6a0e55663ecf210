/*
 * Adds a chat-extension plugin entry with a fixed icon and title. When it is tapped, it reads the
 * current conversation type and target id from the extension. It then posts a MessageEvent
 * carrying the target id and the extension on the default EventBus, so a subscriber can handle the
 * action. onActivityResult does nothing.
 */
package yzhl.com.hzd.doctor.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.MessageEvent;

public class RongImPlugin implements IPluginModule {

    private String mTargetId;
    private Conversation.ConversationType mConversationType;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_redpacket_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "略表心意";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Both fields are overwritten on every click, so they only ever hold the conversation of
        // the most recent tap.
        mConversationType = extension.getConversationType();
        mTargetId = extension.getTargetId();
        Message.obtain(mTargetId, mConversationType, new TextMessage("5元红包"));
        // The event travels through EventBus.getDefault(), so only subscribers registered on that
        // default bus receive it.
        EventBus.getDefault().post(new MessageEvent(mTargetId,extension));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
