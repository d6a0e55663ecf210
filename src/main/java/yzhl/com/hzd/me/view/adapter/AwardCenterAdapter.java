/*
 * Renders coupon rows in a ListView from AwardCenterListResponse.ListBean items. The class is
 * generic in T, but initializeViews casts every element to ListBean. getView inflates
 * item_ticket_unuse only when no recycled row is given and keeps a ViewHolder in the view's tag.
 * initializeViews then rebinds the row each time from the coupon's status and type. Status picks
 * "usable" or "used" styling, and type picks the label image, background, title and colors. The
 * adapter works directly on the list given to the constructor, and updateData changes that list in
 * place.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.me.AwardCenterListResponse;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.view.impl.activity.HospitalListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;

public class AwardCenterAdapter<T> extends BaseAdapter {
    /**
     * The empty ArrayList is replaced in the constructor, so the adapter holds the caller's list.
     * Passing null would make getCount throw.
     */
    private List<T> objects = new  ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    public AwardCenterAdapter(Context context, List<T> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }
    /**
     * When b is true the items are replaced; when false the new items are appended. For example,
     * 10 rows plus an update of 5 with b false gives 15 rows. Either way the caller's list object
     * is changed.
     */
    public void updateData(List<T> objects,boolean b){
        if(b){
            this.objects.clear();
            this.objects.addAll(objects);
        }else {
            this.objects.addAll(objects);
        }
        // Without this call the ListView would keep showing the old count and rows.
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view. The holder is stored in the
        // tag so later binds skip findViewById.
        if(convertView == null) {
            // Inflating with a null parent means the root element's layout_* attributes from the
            // XML are not applied to this row.
            convertView = layoutInflater.inflate(R.layout.item_ticket_unuse,null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(T object, AwardCenterAdapter<T>.ViewHolder holder) {
        // This cast throws ClassCastException if the list holds anything other than ListBean.
        AwardCenterListResponse.ListBean ticketBean = (AwardCenterListResponse.ListBean) object;
        final int status = ticketBean.getCouponStatus();
        final int type = ticketBean.getCouponType();
        holder.date.setText(ticketBean.getEndDate());
        List<String> intros = ticketBean.getIntro();
        // A recycled row still holds the previous item's intro lines. Without clearing them, lines
        // would pile up each time the row is reused.
        holder.introsLayout.removeAllViews();
        // The listener is replaced on every bind and captures this row's type. Type 1 opens
        // MyDoctorActivity with extra "type"=1, type 3 opens HospitalListActivity, and any other
        // type does nothing when tapped.
        holder.nowUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 1){
                    Intent intent = new Intent(context, MyDoctorActivity.class);
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }else if(type == 3){
                    Intent intent = new Intent(context, HospitalListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Each intro string becomes one horizontal line made of a bullet TextView and a text
        // TextView. Two strings give two lines; a null list leaves the block empty.
        if(intros != null){
            for(int i = 0;i<intros.size();i++){
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(l_params);
                TextView textView1 = new TextView(context);
                textView1.setText("• ");
                textView1.setTextColor(Color.parseColor("#5a5a5a"));
                TextView textView2 = new TextView(context);
                textView2.setText(intros.get(i));
                textView2.setTextColor(Color.parseColor("#5a5a5a"));
                linearLayout.addView(textView1);
                linearLayout.addView(textView2);
                holder.introsLayout.addView(linearLayout);
            }
        }
        //可用
        if(status == 1){
            holder.usedIcon.setVisibility(View.GONE);
            holder.nowUse.setVisibility(View.VISIBLE);
            // A type outside 1–3 sets none of these views, so a recycled row keeps the previous
            // item's label, background, title and colors.
            if(type == 1){
                holder.ticketLable.setImageResource(R.drawable.manjian_text);
                holder.topLayout.setBackgroundResource(R.drawable.manjian_layout);
                holder.nowUse.setTextColor(Color.parseColor("#5299f2"));
                holder.nowUse.setBackgroundResource(R.drawable.now_use_blue);
                holder.title.setText("满减券");
                holder.title.setTextColor(Color.parseColor("#5299f2"));
            }else if(type == 2){
                holder.ticketLable.setImageResource(R.drawable.zhekou_text);
                holder.topLayout.setBackgroundResource(R.drawable.zhekou_layout);
                holder.nowUse.setTextColor(Color.parseColor("#009200"));
                holder.nowUse.setBackgroundResource(R.drawable.now_use_green);
                holder.title.setText("折扣卡");
                holder.title.setTextColor(Color.parseColor("#009200"));
            }else if(type == 3){
                holder.ticketLable.setImageResource(R.drawable.guanaika_text);
                holder.topLayout.setBackgroundResource(R.drawable.guanaika_layout);
                holder.nowUse.setTextColor(Color.parseColor("#f79d3c"));
                holder.nowUse.setBackgroundResource(R.drawable.now_use_orenge);
                holder.title.setText("关爱卡");
                holder.title.setTextColor(Color.parseColor("#f79d3c"));
            }

        }else if(status == 2 || status == 3 || status ==4){
            holder.usedIcon.setVisibility(View.VISIBLE);
            holder.nowUse.setVisibility(View.GONE);
            holder.topLayout.setBackgroundResource(R.drawable.ticke_gray_layout);
            holder.title.setTextColor(Color.parseColor("#5a5a5a"));
            if(type == 1){
                holder.title.setText("满减券");
                holder.ticketLable.setImageResource(R.drawable.manjian_text);
            }else if(type == 2){
                holder.title.setText("折扣卡");
                holder.ticketLable.setImageResource(R.drawable.zhekou_text);
            }else if(type == 3){
                holder.title.setText("关爱卡");
                holder.ticketLable.setImageResource(R.drawable.guanaika_text);
            }
            // The stamp image differs by status: 2, 3 and 4 each have their own drawable.
            if(status == 2){
                holder.usedIcon.setImageResource(R.drawable.ticket_used);
            }else if(status == 3){
                holder.usedIcon.setImageResource(R.drawable.ticket_shixiao);
            }else if(status == 4){
                holder.usedIcon.setImageResource(R.drawable.ticket_guoqi);
            }

        }
    }

    /**
     * Holds the seven views of item_ticket_unuse. It is made once per inflated row and kept in the
     * row's tag.
     */
    class ViewHolder{

        private TextView nowUse;
        private LinearLayout topLayout;
        private ImageView ticketLable;
        private TextView title;
        private LinearLayout introsLayout;
        private TextView date;
        private  ImageView usedIcon;
        public ViewHolder(View view){
            nowUse = (TextView)view.findViewById(R.id.tv_unuse_now_use);
            topLayout = (LinearLayout)view.findViewById(R.id.ll_top_layout);
            ticketLable = (ImageView)view.findViewById(R.id.iv_ticket_lable);
            title = (TextView)view.findViewById(R.id.tv_unuse_item_title);
            introsLayout = (LinearLayout)view.findViewById(R.id.ll_intros_layout);
            date = (TextView)view.findViewById(R.id.tv_unuse_date);
            usedIcon = (ImageView)view.findViewById(R.id.iv_ticket_used);
        }
    }
}
