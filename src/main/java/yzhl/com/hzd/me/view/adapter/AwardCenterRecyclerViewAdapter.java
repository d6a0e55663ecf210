/*
 * Binds coupon items into a RecyclerView using the same item_ticket_unuse layout and the same
 * status/type styling as the ListView coupon adapter. Data arrives through refreshData, which
 * swaps in a whole new list. The inner ViewHolder reads the adapter's context and list when it
 * binds. No click handling is attached to the use button here. The type 1 text color value differs
 * from the one in AwardCenterAdapter.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.me.AwardCenterListResponse;

import java.util.List;

import yzhl.com.hzd.R;

public class AwardCenterRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is null until refreshData is called, and getItemCount treats null as empty.
     */
    private List<AwardCenterListResponse.ListBean> list;
    public AwardCenterRecyclerViewAdapter(Context context) {
        this.context = context;
    }
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up on the
     * next bind. The whole data set is then marked as changed.
     */
    public void refreshData(List<AwardCenterListResponse.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the XML layout params while leaving
        // it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_unuse, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    /**
     * This is a non-static inner class so setData can reach the adapter's list and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView nowUse;
        private LinearLayout topLayout;
        private ImageView ticketLable;
        private TextView title;
        private LinearLayout introsLayout;
        private TextView date;
        private ImageView usedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nowUse = (TextView)itemView.findViewById(R.id.tv_unuse_now_use);
            topLayout = (LinearLayout)itemView.findViewById(R.id.ll_top_layout);
            ticketLable = (ImageView)itemView.findViewById(R.id.iv_ticket_lable);
            title = (TextView)itemView.findViewById(R.id.tv_unuse_item_title);
            introsLayout = (LinearLayout)itemView.findViewById(R.id.ll_intros_layout);
            date = (TextView)itemView.findViewById(R.id.tv_unuse_date);
            usedIcon = (ImageView)itemView.findViewById(R.id.iv_ticket_used);
        }
        private void setData(int position){
            final int status;
            // Each field is read from list at bind time. The list must still contain this
            // position, which refreshData keeps in step through notifyDataSetChanged.
            status = list.get(position).getCouponStatus();
            final int type;
            type = list.get(position).getCouponType();
            date.setText(list.get(position).getEndDate());
            List<String> intros;
            intros = list.get(position).getIntro();
            // This clears intro lines left from the item this holder showed before, so they don't
            // build up.
            introsLayout.removeAllViews();

            // Each intro string becomes one line with a bullet and the text. A null list shows no
            // lines.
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
                    introsLayout.addView(linearLayout);
                }
            }


            // Status 1 shows the use button and hides the stamp, and types 1–3 each set their own
            // label, background and colors. A type outside 1–3 leaves these views as the recycled
            // holder had them.
            if(status == 1){
                usedIcon.setVisibility(View.GONE);
                nowUse.setVisibility(View.VISIBLE);
                if(type == 1){
                    ticketLable.setImageResource(R.drawable.manjian_text);
                    topLayout.setBackgroundResource(R.drawable.manjian_layout);
                    nowUse.setTextColor(Color.parseColor("#62b3f6"));
                    nowUse.setBackgroundResource(R.drawable.now_use_blue);
                    title.setText("满减券");
                    title.setTextColor(Color.parseColor("#62b3f6"));
                }else if(type == 2){
                    ticketLable.setImageResource(R.drawable.zhekou_text);
                    topLayout.setBackgroundResource(R.drawable.zhekou_layout);
                    nowUse.setTextColor(Color.parseColor("#009200"));
                    nowUse.setBackgroundResource(R.drawable.now_use_green);
                    title.setText("折扣卡");
                    title.setTextColor(Color.parseColor("#009200"));
                }else if(type == 3){
                    ticketLable.setImageResource(R.drawable.guanaika_text);
                    topLayout.setBackgroundResource(R.drawable.guanaika_layout);
                    nowUse.setTextColor(Color.parseColor("#f79d3c"));
                    nowUse.setBackgroundResource(R.drawable.now_use_orenge);
                    title.setText("关爱卡");
                    title.setTextColor(Color.parseColor("#f79d3c"));
                }

            }else if(status == 2 || status == 3 || status ==4 ){
                usedIcon.setVisibility(View.VISIBLE);
                nowUse.setVisibility(View.GONE);
                topLayout.setBackgroundResource(R.drawable.ticke_gray_layout);
                title.setTextColor(Color.parseColor("#5a5a5a"));
                if(type == 1){
                    title.setText("满减券");
                    ticketLable.setImageResource(R.drawable.manjian_text);
                }else if(type == 2){
                    title.setText("折扣卡");
                    ticketLable.setImageResource(R.drawable.zhekou_text);
                }else if(type == 3){
                    title.setText("关爱卡");
                    ticketLable.setImageResource(R.drawable.guanaika_text);
                }
                if(status == 2){
                    usedIcon.setImageResource(R.drawable.ticket_used);
                }else if(status == 3){
                    usedIcon.setImageResource(R.drawable.ticket_shixiao);
                }else if(status == 4){
                    usedIcon.setImageResource(R.drawable.ticket_guoqi);
                }

            }
        }
    }
}
