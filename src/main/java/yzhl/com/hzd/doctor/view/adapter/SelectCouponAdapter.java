/*
 * Lists coupons for selection. Each row shows a date, a bullet list of descriptions, a selected
 * mark and a coupon-type style. The one-argument constructor fills the list with ten empty beans,
 * and the two-argument one adopts the caller's list. updateData replaces or extends the list.
 * getView styles each row by two string codes: isUser picks the coloured or grey look, and
 * couponType picks the title and label. getList returns the live backing list.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.SelectCouponListBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SelectCouponAdapter extends BaseAdapter {

    /**
     * Backing rows, read by position in getView and shared through getList.
     */
    private List<SelectCouponListBean.SelectCouponBean> objects = new ArrayList<SelectCouponListBean.SelectCouponBean>();
    private Context context;
    private LayoutInflater layoutInflater;

    public SelectCouponAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        // Seeds ten default beans, so the list starts with ten rows.
        for (int i = 0; i < 10; i++) {
            SelectCouponListBean.SelectCouponBean bean = new SelectCouponListBean.SelectCouponBean();
            objects.add(bean);
        }
    }

    /**
     * The caller's list becomes the backing list without being copied.
     */
    public SelectCouponAdapter(Context context, List<SelectCouponListBean.SelectCouponBean> classItems) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = classItems;
    }

    /**
     * type 0 clears the list before adding, which replaces the whole content. Any other type
     * appends, for example for a further page.
     */
    public void updateData(List<SelectCouponListBean.SelectCouponBean> list, int type) {
        if (type == 0) {
            objects.clear();
        }
        objects.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public SelectCouponListBean.SelectCouponBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows look up their views once and store the holder in the tag. Recycled rows take
        // the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_coupon, null);
            viewHolder.nowUse = (TextView) convertView.findViewById(R.id.tv_unuse_now_use);
            viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top_layout);
            viewHolder.ticketLable = (ImageView) convertView.findViewById(R.id.iv_ticket_lable);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_unuse_item_title);
            viewHolder.introsLayout = (LinearLayout) convertView.findViewById(R.id.ll_intros_layout);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_unuse_date);
            viewHolder.usedIcon = (ImageView) convertView.findViewById(R.id.iv_ticket_used);
            viewHolder.iv_balance_selected = (ImageView) convertView.findViewById(R.id.iv_balance_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        SelectCouponListBean.SelectCouponBean bean = objects.get(position);
        bean.getStatus();
        // isSelect, isUser and couponType are compared by calling equals on the value, so each
        // must be non-null.
        String isUser = bean.getIsUser();
        String type = bean.getCouponType();
        viewHolder.date.setText(bean.getCouponDate());
        List<String> intros = bean.getCouponDesc();
        // Cleared first because a recycled row still holds the bullets of the coupon it showed
        // before.
        viewHolder.introsLayout.removeAllViews();

        // Only "1" shows the selected mark. Resource 0 clears the image for every other value.
        if(bean.getIsSelect().equals("1")){
            viewHolder.iv_balance_selected.setImageResource(R.drawable.balance_select_yes);
        }else{
            viewHolder.iv_balance_selected.setImageResource(0);
        }
        // Each description line becomes a horizontal row made of a "• " text view and the line's
        // text, both in the same grey.
        for (int i = 0; i < intros.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            TextView textView1 = new TextView(context);
            textView1.setText("• ");
            textView1.setTextColor(Color.parseColor("#5a5a5a"));

            TextView textView2 = new TextView(context);
            textView2.setText(intros.get(i));
            textView2.setTextColor(Color.parseColor("#5a5a5a"));

            linearLayout.addView(textView1);
            linearLayout.addView(textView2);
            viewHolder.introsLayout.addView(linearLayout);
        }
        // "1" gets the coloured style for its type and hides the used icon. Types "1", "2" and "3"
        // each have their own label, background, button colours and title.
        if (isUser.equals("1")) {
            viewHolder.usedIcon.setVisibility(View.GONE);
            if (type.equals("1")) {//满减
                viewHolder.ticketLable.setImageResource(R.drawable.manjian_text);
                viewHolder.topLayout.setBackgroundResource(R.drawable.manjian_layout);
                viewHolder.nowUse.setTextColor(Color.parseColor("#5299f2"));
                viewHolder.nowUse.setBackgroundResource(R.drawable.now_use_blue);
                viewHolder.title.setText("满减券");
                viewHolder.title.setTextColor(Color.parseColor("#5299f2"));
            } else if (type.equals("2")) {//折扣
                viewHolder.ticketLable.setImageResource(R.drawable.zhekou_text);
                viewHolder.topLayout.setBackgroundResource(R.drawable.zhekou_layout);
                viewHolder.nowUse.setTextColor(Color.parseColor("#009200"));
                viewHolder.nowUse.setBackgroundResource(R.drawable.now_use_green);
                viewHolder.title.setText("折扣卡");
                viewHolder.title.setTextColor(Color.parseColor("#009200"));
            } else if (type.equals("3")) {//关爱卡
                viewHolder.ticketLable.setImageResource(R.drawable.guanaika_text);
                viewHolder.topLayout.setBackgroundResource(R.drawable.guanaika_layout);
                viewHolder.nowUse.setTextColor(Color.parseColor("#f79d3c"));
                viewHolder.nowUse.setBackgroundResource(R.drawable.now_use_orenge);
                viewHolder.title.setText("关爱卡");
                viewHolder.title.setTextColor(Color.parseColor("#f79d3c"));
            }


        } else {
            // Any isUser other than "1" shows the used icon on a grey background and sets only the
            // title and label for the type.
            viewHolder.usedIcon.setVisibility(View.VISIBLE);
            viewHolder.topLayout.setBackgroundResource(R.drawable.ticke_gray_layout);
            viewHolder.title.setTextColor(Color.parseColor("#5a5a5a"));
            if (type.equals("1")) {//满减
                viewHolder.title.setText("满减券");
                viewHolder.ticketLable.setImageResource(R.drawable.manjian_text);

            } else if (type.equals("2")) {//折扣
                viewHolder.title.setText("折扣卡");
                viewHolder.ticketLable.setImageResource(R.drawable.zhekou_text);
            } else if (type.equals("3")) {//关爱卡
                viewHolder.title.setText("关爱卡");
                viewHolder.ticketLable.setImageResource(R.drawable.guanaika_text);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView nowUse;
        private LinearLayout topLayout;
        private ImageView ticketLable;
        private TextView title;
        private LinearLayout introsLayout;
        private TextView date;
        private ImageView usedIcon;
        private ImageView iv_balance_selected;

    }

    /**
     * Returns the backing list itself, so changes to it affect the rows shown.
     */
    public List<SelectCouponListBean.SelectCouponBean> getList() {
        return objects;
    }
}
