/*
 * Shows booking slots as list rows. Each row has a date, a remaining-count line with the
 * registered number in red, and a button whose label, colour, background and clickability follow
 * the slot's status. Only bookable rows forward clicks, tagged with their position, to the
 * listener given to setOnBtnClickListener. UpdateList either refills the list or appends to it,
 * then redraws.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AngleLovePlaneBean;

import java.util.List;

import yzhl.com.hzd.R;

public class AngleLoveAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<AngleLovePlaneBean> mList;
    private AngleLoveAdapter.BtnClickListener mBtnClickListener;

    public interface BtnClickListener {
        void getBtnClickListener(View v);
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        mBtnClickListener = btnClickListener;
    }

    public AngleLoveAdapter(Context context, List<AngleLovePlaneBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    public void UpdateList(Boolean refresh, List<AngleLovePlaneBean> list) {
        // Both branches modify the same list object in place. Refresh clears it first, and the
        // other branch only appends, so earlier pages stay.
        if (refresh) {
            mList.clear();
            mList.addAll(list);
        } else if (!refresh) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.angle_love_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AngleLovePlaneBean planeBean = mList.get(position);
        holder.txtLoveDate.setText(planeBean.getDate());
        // For example, registered 3 and total 10 gives the count text with 3 in red and "/10"
        // after it. Html.fromHtml then turns the font tag into coloured text.
        String count = String.format("剩余预约：<font color=\"#FF0000\">%s</font>",
                planeBean.getRegisteredNumber())
                + "/" + planeBean.getTotalNumber();
        holder.txtLoveCount.setText(Html.fromHtml(count));
        //预约状态：1可预约，2已预约，3已满
        int status = planeBean.getStatus();
        // Clickability is reset first because a recycled row may have been made unclickable for a
        // full or booked slot.
        holder.btnLoveOrder.setClickable(true);
        if (status == 1) {
            holder.btnLoveOrder.setText("预约");
            holder.btnLoveOrder.setTextColor(0xff0000ff);
            holder.btnLoveOrder.setBackgroundResource(R.mipmap.angle_love_order);
            // Rows with status 2 or 3 may keep a listener from a recycled view, but
            // setClickable(false) stops taps from firing it. Any other status value leaves the
            // recycled row's state as it was.
            holder.btnLoveOrder.setOnClickListener(this);
            holder.btnLoveOrder.setTag(position);
        } else if (status == 2) {
            holder.btnLoveOrder.setClickable(false);
            holder.btnLoveOrder.setText("已预约");
            holder.btnLoveOrder.setTextColor(0xff000000);
            holder.btnLoveOrder.setBackgroundResource(R.mipmap.angle_love_complete);
        } else if (status == 3) {
            holder.btnLoveOrder.setClickable(false);
            holder.btnLoveOrder.setText("已满");
            holder.btnLoveOrder.setTextColor(0xff000000);
            holder.btnLoveOrder.setBackgroundResource(R.mipmap.angle_love_complete);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // setOnBtnClickListener must be called before the first tap, because the listener is
        // called without a null check. The clicked view's tag holds the row position.
        mBtnClickListener.getBtnClickListener(v);
    }

    class ViewHolder {
        private TextView txtLoveDate, txtLoveCount;
        private Button btnLoveOrder;

        public ViewHolder(View view) {
            txtLoveDate = (TextView) view.findViewById(R.id.txt_love_date);
            txtLoveCount = (TextView) view.findViewById(R.id.txt_love_count);
            btnLoveOrder = (Button) view.findViewById(R.id.btn_love_order);
        }
    }
}
