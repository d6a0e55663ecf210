/*
 * Binds a list of after-sale records to ListView rows. Every item is cast to AfterSaleServiceBean
 * when bound, so T must be that type in practice. getView inflates a row or reuses a recycled one
 * through a ViewHolder tag. initializeViews then sets text, colours and images from the bean's
 * numeric codes. Delete, progress-note and action-button clicks all go to this adapter's onClick
 * and then to the single Callback, each view tagged with the position or the bean so the callback
 * can tell rows apart. updateList replaces or appends pages of data.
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

import com.android.pub.business.bean.ActionButtonBean;
import com.android.pub.business.bean.doctor.AfterSaleServiceBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class AfterSaleListAdapter<T> extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * and the caller share one list object.
     */
    private List<T> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the holder of the row currently being bound. It is reassigned on every bind and read
     * only inside initializeViews.
     */
    private ViewHolder mViewHolder;

    private Callback mCallback;

    public interface Callback {
        void click(View view);
    }

    public AfterSaleListAdapter(Context context, List<T> objects, Callback callback) {

        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.mCallback = callback;
    }

    /**
     * 更新列表数据
     *
     * @param page
     * @param list
     */
    public void updateList(Boolean refresh, int page, List<T> list) {
        // A refresh on page 0 clears the current list and then switches to the new list object.
        // Clearing also empties the caller's list if it is the same object that was passed to the
        // constructor.
        if (refresh && page == 0) {
            objects.clear();
            objects = list;
        } else if (page != 0) {
            // Any page other than 0 appends, whatever refresh says; for example, page 2 with 10
            // items grows the list by 10. With page 0 and refresh false, neither branch runs: the
            // data stays the same but the rows still redraw.
            objects.addAll(list);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        // The unchecked cast is harmless here because the list is declared as List<T>.
        return (T) (objects.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //convertView == null创建新视图 ，反之复用视图
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_after_sale_list, null);
            // The holder is stored as the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(position, (T) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final int position, T object, ViewHolder holder) {
        mViewHolder = holder;
        // Binding throws ClassCastException if T is anything other than AfterSaleServiceBean.
        AfterSaleServiceBean afterSaleServiceBean = (AfterSaleServiceBean) object;

        mViewHolder.tv_order_paytime.setText(afterSaleServiceBean.getApplyDate());

        int orderStatus = afterSaleServiceBean.getApplyType();//1 退款 2 重新预约  申请状态
        // Values other than 1 or 2 set no text, so a recycled row keeps the label from its
        // previous item.
        if (orderStatus == 1) {
            mViewHolder.tv_order_state.setText("退款");
        } else if (orderStatus == 2) {
            mViewHolder.tv_order_state.setText("重新预约");
        }

        mViewHolder.btn_order_delete.setOnClickListener(this);
        // The delete button is tagged with the row position, while the other clickable views are
        // tagged with the bean. The callback must read the tag according to which view was
        // clicked.
        mViewHolder.btn_order_delete.setTag(position);

        int serviceType = afterSaleServiceBean.getTaskType();
        // Task type 5 is shown as phone consultation in blue and type 4 as text-and-image
        // consultation in red. Any other type leaves the colours and image from a recycled row
        // unchanged.
        if (serviceType == 5) {

            mViewHolder.tv_order_type.setText("电话咨询");
            mViewHolder.tv_order_type.setTextColor(0xff4bc3fb);//蓝色字颜色
            mViewHolder.rl_all_item.setBackgroundColor(0xfff9fdff);//item背景颜色
            mViewHolder.iv_order_img.setImageResource(R.drawable.item_order_call);//img

        } else if (serviceType == 4) {

            mViewHolder.tv_order_type.setText("图文咨询");
            mViewHolder.rl_all_item.setBackgroundColor(0xfffffcfc);//item背景颜色
            mViewHolder.tv_order_type.setTextColor(0xffff759b);//红色字颜色
            mViewHolder.iv_order_img.setImageResource(R.drawable.item_order_zixun);//img

        }

        mViewHolder.tv_order_reason.setText(afterSaleServiceBean.getTaskTitle());

        mViewHolder.tv_order_doctor.setText(afterSaleServiceBean.getDoctorName());

        mViewHolder.tv_order_result.setText(afterSaleServiceBean.getServiceStatus());

        int progress = afterSaleServiceBean.getProgress();
        // Progress 1 to 4 map to accepting, accepted, under appeal and resolved. Other values
        // leave the previous text in place.
        if (progress == 1) {
            mViewHolder.tv_sale_progress.setText("受理中");
        } else if (progress == 2) {
            mViewHolder.tv_sale_progress.setText("受理完成");
        } else if (progress == 3) {
            mViewHolder.tv_sale_progress.setText("申诉中");
        } else if (progress == 4) {
            mViewHolder.tv_sale_progress.setText("已解决");
        }

        // Each note is followed by a newline; for example, ["a", "b"] becomes "a\nb\n". An empty
        // note list shows empty text.
        String string = "";
        for (int i = 0; i < afterSaleServiceBean.getProgressNote().size(); i++) {
            string = string + afterSaleServiceBean.getProgressNote().get(i) + "\n";
        }
        mViewHolder.tv_progressNote.setText(string);

        mViewHolder.tv_order_tips.setText(afterSaleServiceBean.getActionNote());

        mViewHolder.ll_progressNote.setOnClickListener(this);
        // The note area is tagged with the whole bean, so the callback can read all the progress
        // notes without a position lookup.
        mViewHolder.ll_progressNote.setTag(afterSaleServiceBean);

        ArrayList<ActionButtonBean> buttonBeanArrayList = afterSaleServiceBean.getActionButton();
        // Only the first action is used: its name becomes the right button's label, and the button
        // is tagged with the bean. Any further actions are ignored.
        for (int i = 0; i < buttonBeanArrayList.size(); i++) {
            if (i == 0) {
                mViewHolder.btn_order_right.setText(buttonBeanArrayList.get(i).getButtonName());
                mViewHolder.btn_order_right.setOnClickListener(this);
                mViewHolder.btn_order_right.setTag(afterSaleServiceBean);
            }
        }

        // Zero actions hide the button and one or more show it.
        if (buttonBeanArrayList.size() == 0) {
            mViewHolder.btn_order_right.setVisibility(View.GONE);
        } else {
            mViewHolder.btn_order_right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // One callback serves every clickable view in every row, so it must tell them apart by
        // view id and tag.
        mCallback.click(v);

    }


    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private LinearLayout rl_all_item, ll_progressNote;

        private TextView tv_order_paytime;
        private TextView tv_order_doctor;
        private TextView tv_order_reason;
        private TextView tv_order_result;
        private TextView tv_order_state, tv_sale_progress, tv_progressNote, tv_order_type, tv_order_tips;
        private ImageView iv_order_img;
        private Button btn_order_delete, btn_order_right;

        public ViewHolder(View view) {

            rl_all_item = (LinearLayout) view.findViewById(R.id.rl_all_item);
            ll_progressNote = (LinearLayout) view.findViewById(R.id.ll_progressNote);

            tv_order_paytime = (TextView) view.findViewById(R.id.tv_order_paytime);
            tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);

            btn_order_delete = (Button) view.findViewById(R.id.btn_order_delete);

            iv_order_img = (ImageView) view.findViewById(R.id.iv_order_img);
            tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            tv_order_reason = (TextView) view.findViewById(R.id.tv_order_reason);
            tv_order_doctor = (TextView) view.findViewById(R.id.tv_order_doctor);
            tv_order_result = (TextView) view.findViewById(R.id.tv_order_result);
            tv_sale_progress = (TextView) view.findViewById(R.id.tv_sale_progress);
            tv_progressNote = (TextView) view.findViewById(R.id.tv_progressNote);
            tv_order_tips = (TextView) view.findViewById(R.id.tv_order_tips);
            btn_order_right = (Button) view.findViewById(R.id.btn_order_right);


        }
    }

    public ArrayList<AfterSaleServiceBean> getList() {
        // The cast succeeds only while the backing list is an ArrayList; any other List
        // implementation throws ClassCastException.
        return (ArrayList<AfterSaleServiceBean>) objects;
    }


}
