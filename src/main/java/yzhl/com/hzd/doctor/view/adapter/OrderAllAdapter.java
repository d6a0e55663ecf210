/*
 * Feeds a list of order rows. Each row shows the order date and status, the consultation type, the
 * doctor, a result area or a not-started area, the amount, a note and up to three action buttons
 * supplied with the order. Rows are recycled through a ViewHolder kept in the view's tag, and
 * initializeViews rewrites the row's views on every bind. Every clickable view in a row is tagged
 * with its position and reports clicks to this adapter, which passes the view to the Callback; the
 * receiver can read the tag and look the order up through getList. updateList either replaces the
 * data for a refreshed first page or appends later pages.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.AllOrderResponse;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * 所有订单
 */

public class OrderAllAdapter<T> extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing rows for the list. Each element is cast to AllOrderResponse.ListBean when bound, so
     * in practice T must be that type.
     */
    private List<T> objects = new ArrayList<T>();
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Receives every click from any row's delete, action or whole-row view.
     */
    private Callback mCallback;

    private int mSeconds;
    private ViewHolder mViewHolder;


    /**
     * The caller's list is stored by reference, not copied, so it becomes the adapter's backing
     * list.
     */
    public OrderAllAdapter(Context context, List<T> classItems, Callback callback) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = classItems;
        this.mCallback = callback;
    }

    /**
     * pageIndex 0 with isRefresh true swaps in classItems as the whole list. Any non-zero
     * pageIndex appends classItems to the current rows, whatever isRefresh is. pageIndex 0 without
     * a refresh leaves the data unchanged but still notifies the list.
     */
    public void updateList(Boolean isRefresh, int pageIndex, List<T> classItems) {
        if (isRefresh && pageIndex == 0) {
            objects.clear();
            objects = classItems;
        } else if (pageIndex != 0) {
            objects.addAll(classItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; the ViewHolder is built once per new row and reused
            // through the tag when the view is recycled.
            convertView = layoutInflater.inflate(R.layout.item_order_all, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Runs for both fresh and recycled rows, so every view a row can change has to be set
        // again here.
        initializeViews(position, getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final int position, T object, ViewHolder holder) {
        mViewHolder = holder;
        // Throws ClassCastException if the adapter was filled with any other type.
        final AllOrderResponse.ListBean listBean = (AllOrderResponse.ListBean) object;

        holder.rl_all_item.setOnClickListener(this);
        // The row position rides in the tag so the Callback can tell which order was tapped.
        holder.rl_all_item.setTag(position);

        // 支付时间
        holder.tv_order_paytime.setText(listBean.getOrderDate());
        // 订单状态
        int orderstatus = listBean.getOrderStatus();
        // Statuses 1 to 4 hide the delete button, and statuses 5 and 6 show it.
        if (orderstatus == 1) {
            holder.tv_order_state.setText("待支付");
            holder.btn_order_delete.setVisibility(View.GONE);
        } else if (orderstatus == 2) {
            holder.tv_order_state.setText("已预约");
            holder.btn_order_delete.setVisibility(View.GONE);
        } else if (orderstatus == 3) {
            holder.tv_order_state.setText("已重新预约");
            holder.btn_order_delete.setVisibility(View.GONE);
        } else if (orderstatus == 4) {
            holder.tv_order_state.setText("服务中");
            holder.btn_order_delete.setVisibility(View.GONE);
        } else if (orderstatus == 5) {
            holder.tv_order_state.setText("服务结束");
            holder.btn_order_delete.setVisibility(View.VISIBLE);
        } else if (orderstatus == 6) {
            holder.tv_order_state.setText("已取消");
            holder.btn_order_delete.setVisibility(View.VISIBLE);
        }
        //删除按钮
        holder.btn_order_delete.setOnClickListener(this);
        holder.btn_order_delete.setTag(position);

        // SystemPush 为 2 时不显示护士预约
        if (listBean.getSystemPush() == 2) {
            holder.tv_order_nurse_subscribe.setVisibility(View.GONE);
        } else {
            holder.tv_order_nurse_subscribe.setVisibility(View.VISIBLE);
        }

        // 订单类型(4,图文咨询,5.电话咨询)
        int tasktype = listBean.getTaskType();
        // Type 5 gets the phone-consult label, colours and icon, and type 4 gets the
        // image-and-text consult set.
        if (tasktype == 5) {
            holder.tv_order_type.setText("电话咨询");
            holder.tv_order_type.setTextColor(0xff4bc3fb);
            holder.rl_all_item.setBackgroundColor(0xfff9fdff);
            holder.iv_order_img.setImageResource(R.drawable.item_order_call);
        } else if (tasktype == 4) {
            holder.tv_order_type.setText("图文咨询");
            holder.rl_all_item.setBackgroundColor(0xfffffcfc);
            holder.tv_order_type.setTextColor(0xffff759b);
            holder.iv_order_img.setImageResource(R.drawable.item_order_zixun);
        }

        // 订单事由
        holder.tv_order_reason.setText(listBean.getTaskTitle());
        // 医生名字
        holder.tv_order_doctor.setText(listBean.getDoctorName());
        // 医生职称
        holder.tv_order_doctor_jobtitle.setText(listBean.getJobTitle() + "");
        // 服务结束显示结果区域，否则按订单类型显示未开始区域
        if (orderstatus == 5) {
            holder.ll_result_nostart_img.setVisibility(View.GONE);
            holder.ll_result_nostart.setVisibility(View.GONE);
            holder.ll_result_finish.setVisibility(View.VISIBLE);
        } else {
            holder.ll_result_finish.setVisibility(View.GONE);
            // Before the service ends, type 4 shows the image-style not-started area and every
            // other type shows the plain one.
            if (tasktype == 4) {
                holder.ll_result_nostart.setVisibility(View.GONE);
                holder.ll_result_nostart_img.setVisibility(View.VISIBLE);
            } else {
                holder.ll_result_nostart_img.setVisibility(View.GONE);
                holder.ll_result_nostart.setVisibility(View.VISIBLE);
            }
        }
        // The result text is filled even when its area is hidden.
        holder.tv_order_result.setText(listBean.getTaskResult());
        // 时间
        holder.tv_order_time.setText(listBean.getTaskDate());
        // 货币类型
        holder.tv_order_money_tips.setText(listBean.getTipPricePrefix() + "");
        // 金额
        holder.tv_order_money.setText(listBean.getTipPrice());
        //订单提示
        holder.tv_order_tips.setText(listBean.getActionNote());

        // 设置按钮
        ArrayList<AllOrderResponse.ButtonBean> actionButton = listBean.getActionButton();
        // Buttons are filled from the right: index 0 goes to the right button, 1 to the middle and
        // 2 to the left, and each carries the row position.
        for (int i = 0; i < actionButton.size(); i++) {
            if (i == 0) {
                holder.btn_order_right.setText(actionButton.get(i).getButtonName());
                holder.btn_order_right.setOnClickListener(this);
                holder.btn_order_right.setTag(position);
            }
            if (i == 1) {
                holder.btn_order_middle.setText(actionButton.get(i).getButtonName());
                holder.btn_order_middle.setOnClickListener(this);
                holder.btn_order_middle.setTag(position);
            }
            if (i == 2) {
                holder.btn_order_left.setText(actionButton.get(i).getButtonName());
                holder.btn_order_left.setOnClickListener(this);
                holder.btn_order_left.setTag(position);
            }
        }
        // Shown buttons match the count. For example, a size of 2 shows the right and middle
        // buttons and hides the left one.
        if (actionButton.size() == 0) {
            holder.btn_order_right.setVisibility(View.GONE);
            holder.btn_order_left.setVisibility(View.GONE);
            holder.btn_order_middle.setVisibility(View.GONE);
        } else if (actionButton.size() == 1) {
            holder.btn_order_right.setVisibility(View.VISIBLE);
            holder.btn_order_left.setVisibility(View.GONE);
            holder.btn_order_middle.setVisibility(View.GONE);
        } else if (actionButton.size() == 2) {
            holder.btn_order_right.setVisibility(View.VISIBLE);
            holder.btn_order_left.setVisibility(View.GONE);
            holder.btn_order_middle.setVisibility(View.VISIBLE);
        } else if (actionButton.size() == 3) {
            holder.btn_order_right.setVisibility(View.VISIBLE);
            holder.btn_order_left.setVisibility(View.VISIBLE);
            holder.btn_order_middle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click the adapter handles ends up here, with the tapped view passed on unchanged.
        mCallback.click(v);
    }


    /**
     * Caches the row's child views so that findViewById runs only once for each inflated row.
     */
    protected class ViewHolder {
        private LinearLayout rl_all_item;
        private TextView tv_order_paytime;
        private TextView tv_order_nurse_subscribe;
        private TextView tv_order_state;
        private Button btn_order_delete;
        private ImageView iv_order_img;
        private TextView tv_order_type;
        private TextView tv_order_reason;
        private TextView tv_order_doctor;
        private TextView tv_order_doctor_jobtitle;
        private LinearLayout ll_result_nostart;
        private LinearLayout ll_result_finish;
        private LinearLayout ll_result_nostart_img;
        private TextView tv_order_result;
        private TextView tv_order_time;
        private TextView tv_order_money_tips;
        private TextView tv_order_money;
        private TextView tv_order_tips;
        private Button btn_order_left;
        private Button btn_order_middle;
        private Button btn_order_right;

        public ViewHolder(View v) {
            rl_all_item = (LinearLayout) v.findViewById(R.id.rl_all_item);
            tv_order_paytime = (TextView) v.findViewById(R.id.tv_order_paytime);
            tv_order_nurse_subscribe = (TextView) v.findViewById(R.id.tv_order_nurse_subscribe);
            tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
            btn_order_delete = (Button) v.findViewById(R.id.btn_order_delete);
            iv_order_img = (ImageView) v.findViewById(R.id.iv_order_img);
            tv_order_type = (TextView) v.findViewById(R.id.tv_order_type);
            tv_order_reason = (TextView) v.findViewById(R.id.tv_order_reason);
            tv_order_doctor = (TextView) v.findViewById(R.id.tv_order_doctor);
            tv_order_doctor_jobtitle = (TextView) v.findViewById(R.id.tv_order_doctor_jobtitle);
            ll_result_nostart = (LinearLayout) v.findViewById(R.id.ll_result_nostart);
            ll_result_finish = (LinearLayout) v.findViewById(R.id.ll_result_finish);
            ll_result_nostart_img = (LinearLayout) v.findViewById(R.id.ll_result_nostart_img);
            tv_order_result = (TextView) v.findViewById(R.id.tv_order_result);
            tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
            tv_order_money_tips = (TextView) v.findViewById(R.id.tv_order_money_tips);
            tv_order_money = (TextView) v.findViewById(R.id.tv_order_money);
            tv_order_tips = (TextView) v.findViewById(R.id.tv_order_tips);
            btn_order_left = (Button) v.findViewById(R.id.btn_order_left);
            btn_order_middle = (Button) v.findViewById(R.id.btn_order_middle);
            btn_order_right = (Button) v.findViewById(R.id.btn_order_right);
        }
    }

    /**
     * The backing list must really be an ArrayList of ListBean, or the cast throws.
     */
    public ArrayList<AllOrderResponse.ListBean> getList() {
        ArrayList<AllOrderResponse.ListBean> list = (ArrayList<AllOrderResponse.ListBean>) objects;
        return list;
    }

    /**
     * Implemented by the list's owner; click gets the tapped view, whose tag holds the row
     * position.
     */
    public interface Callback {
        void click(View v);
    }
}
