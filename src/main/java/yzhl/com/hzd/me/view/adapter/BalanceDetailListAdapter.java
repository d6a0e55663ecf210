/*
 * Shows balance-change rows in a RecyclerView with the same layout and coloring as
 * BalanceDetailAdapter. It adds item clicks. The adapter itself is the click listener on every
 * row. onBindViewHolder writes the row's position into the row's tag, and onClick reads the tag
 * back and passes it to the registered OnItemClickListener.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pub.business.response.me.BalanceDetailResponse;

import java.util.List;

import yzhl.com.hzd.R;

public class BalanceDetailListAdapter extends RecyclerView.Adapter  implements View.OnClickListener{
    private Context context;
    private OnItemClickListener listener;
    private List<BalanceDetailResponse.ListBean> items;

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored. The tag is always an Integer set in
        // onBindViewHolder, so the (int) unboxing works.
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public BalanceDetailListAdapter(Context context, List<BalanceDetailResponse.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_balance_detail, parent, false);
        // One shared listener serves all rows. Which row was clicked comes from the tag, not from
        // the listener.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is written again on every bind so a recycled view reports the position it now
        // shows.
        holder.itemView.setTag(position);
        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // items must not be null; the constructor does not replace it with an empty list.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView consume;
        private TextView amount;
        private TextView balance;
        private TextView date;
        public ViewHolder(View itemView) {
            super(itemView);
            consume = (TextView)itemView.findViewById(R.id.tv_balance_detail_consume);
            amount = (TextView)itemView.findViewById(R.id.tv_balance_detail_amount);
            balance = (TextView)itemView.findViewById(R.id.tv_balance_detail_balance);
            date = (TextView)itemView.findViewById(R.id.tv_balance_detail_date);
        }
        private void setData(int position){
            BalanceDetailResponse.ListBean listBean = items.get(position);
            // Same rule as the ListView version: text containing "+" gets the first color,
            // anything else the gray one.
            if(listBean.getItemContent().contains("+")){
                amount.setTextColor(Color.parseColor("#6090f0"));
            }else {
                amount.setTextColor(Color.parseColor("#5a5a5a"));
            }
            consume.setText(listBean.getShortTitle());
            amount.setText(listBean.getItemContent());
            balance.setText("余额： "+listBean.getCurrentBalance());
            date.setText(listBean.getCreateDate());
        }
    }
}
