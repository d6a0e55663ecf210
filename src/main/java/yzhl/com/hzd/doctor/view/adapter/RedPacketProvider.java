/*
 * Draws RedPacketMessage items in a RongCloud conversation. newView inflates the bubble and stores
 * a ViewHolder in its tag, and bindView later reads that holder to show the message's
 * pattMonNumber. The provider also supplies a fixed summary line and a toast on tap, and does
 * nothing on long press.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pub.util.screen.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import yzhl.com.hzd.R;

/**
 * 自定义融云消息IContainerItemProvider
 */

@ProviderTag(messageContent = RedPacketMessage.class, showProgress = false, showReadState = true, showSummaryWithName = false)
public class RedPacketProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    @Override
    public void bindView(View v, int position, RedPacketMessage content, UIMessage message) {
        // Relies on newView having stored the holder in this view's tag.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        String txtcount = content.getPattMonNumber();
        viewHolder.txtCount.setText(txtcount);
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage data) {
        // The same fixed text is used for every message, whatever the message's fields hold.
        return new SpannableString("[ 您收到了红包 ]");
    }

    @Override
    public void onItemClick(View view, int position, RedPacketMessage content, UIMessage message) {
        // Only shows a toast; the tap does not act on the message's fields.
        ToastUtil.showShortToast(view.getContext(), "您收到了红包");
    }

    @Override
    public void onItemLongClick(View view, int position, RedPacketMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent. The holder is attached so that bindView can skip the view
        // lookups.
        View redView = LayoutInflater.from(context).inflate(R.layout.red_packet, null);
        ViewHolder viewhHolder = new ViewHolder(redView);
        redView.setTag(viewhHolder);
        return redView;
    }

    /**
     * Holds the single text view that shows the message's pattMonNumber.
     */
    private class ViewHolder {
        private TextView txtCount;

        public ViewHolder(View view) {
            txtCount = (TextView) view.findViewById(R.id.txt_red_packet_count);
        }
    }
}
