/*
 * Shows balance-change rows in a ListView from BalanceDetailResponse.ListBean items. The generic T
 * is cast to ListBean when binding. Rows are inflated once and reused through a tagged ViewHolder.
 * The adapter holds the caller's list, which updateData either replaces or appends to in place.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.response.me.BalanceDetailResponse;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class BalanceDetailAdapter<T> extends BaseAdapter {
    private List<T> objects = new  ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    public BalanceDetailAdapter(Context context, List<T> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }
    /**
     * If b is true the list contents are replaced; if false the items are appended. Both change
     * the list the caller passed in.
     */
    public void updateData(List<T> objects,boolean b){
        if(b){
            this.objects.clear();
            this.objects.addAll(objects);
        }else {
            this.objects.addAll(objects);
        }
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Inflating with the parent and false keeps the XML layout params without attaching
            // the row twice.
            convertView = layoutInflater.inflate(R.layout.item_recycler_balance_detail,parent,false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(T object, BalanceDetailAdapter<T>.ViewHolder holder) {
        BalanceDetailResponse.ListBean listBean = (BalanceDetailResponse.ListBean) object;
        // The color depends only on whether the amount text contains "+". For example, "+50" gets
        // the first color and "-20" the second. A null item content would throw here.
        if(listBean.getItemContent().contains("+")){
            holder.amount.setTextColor(Color.parseColor("#6090f0"));
        }else {
            holder.amount.setTextColor(Color.parseColor("#5a5a5a"));
        }
        holder.consume.setText(listBean.getShortTitle());
        holder.amount.setText(listBean.getItemContent());
        // The balance is shown after a fixed prefix by string concatenation, so a null balance
        // shows as "null".
        holder.balance.setText("余额： "+listBean.getCurrentBalance());
        holder.date.setText(listBean.getCreateDate());
    }

    class ViewHolder{
        private TextView consume;
        private TextView amount;
        private TextView balance;
        private TextView date;
        public ViewHolder(View view){
            consume = (TextView)view.findViewById(R.id.tv_balance_detail_consume);
            amount = (TextView)view.findViewById(R.id.tv_balance_detail_amount);
            balance = (TextView)view.findViewById(R.id.tv_balance_detail_balance);
            date = (TextView)view.findViewById(R.id.tv_balance_detail_date);
        }
    }
}
