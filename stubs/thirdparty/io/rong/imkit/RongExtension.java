// Stand-in for the RongCloud IM kit: the chat input bar (text box, send button, plugin buttons); no network.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Builds in code a plain bar: a text box and a send button, with one row of plugin buttons below
 * them. It has no voice, emoji or extension panels, unlike RongCloud's RongExtension.
 */
public class RongExtension extends LinearLayout {
    private EditText mInput;
    private Button mSend;
    private LinearLayout mPluginBar;
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public RongExtension(Context context) {
        super(context);
        init(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RongExtension(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setHint("请输入消息");
        inputRow.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSend = new Button(context);
        mSend.setText("发送");
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInput();
            }
        });
        inputRow.addView(mSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPluginBar = new LinearLayout(context);
        mPluginBar.setOrientation(HORIZONTAL);
        addView(mPluginBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Binds the bar to a conversation and shows the plugins registered for its type. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        mFragment = fragment;
        mConversationType = type;
        mTargetId = targetId;
        mPlugins.clear();
        mPlugins.addAll(RongExtensionManager.getInstance().pluginsFor(type));
        mPluginBar.removeAllViews();
        for (final IPluginModule plugin : mPlugins) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(plugin.obtainTitle(getContext()));
            Drawable d = plugin.obtainDrawable(getContext());
            item.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(mFragment, RongExtension.this);
                }
            });
            mPluginBar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Every plugin gets the raw request code. RongCloud's bar instead decodes a plugin
        // position from the code's upper bits, which its startActivityForPluginResult sets, and
        // passes only that plugin the low bits.
        for (IPluginModule plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendInput() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mTargetId == null) {
            return;
        }
        mInput.setText("");
        Message message = Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, null);
    }
}
