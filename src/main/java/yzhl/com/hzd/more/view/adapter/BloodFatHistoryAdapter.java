/*
 * List adapter for blood-lipid history rows: each row shows a record date and four lipid values,
 * each followed by the mmol/L suffix. The adapter draws from the list the caller passes in, and
 * updateData either swaps it for a new one or appends a page to it, then asks the list view to
 * redraw. Rows reuse inflated views through a Holder kept in the view tag.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

public class BloodFatHistoryAdapter extends BaseAdapter {
    //mmol/L
    public static final String UNIT= " mmol/L";
    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case getCount reports 0 and no row is built.
     */
    private List<History> historyList ;

    public BloodFatHistoryAdapter(Context context,List<History> historyList){
        this.historyList=historyList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A refresh keeps datas as given, even null or empty, holding that reference; a non-refresh
     * call appends to the current list and returns early, without a redraw, when there is nothing
     * to add.
     */
    public  void updateData(boolean isRefresh,List<History> datas){
        if(isRefresh) {
            LogUtil.debug("updateData", "updateData  isRefresh" );
            historyList=datas;
        }else{
            if(datas==null || datas.isEmpty()){
                return ;
            }
            historyList.addAll(datas);
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData", "updateData  notifyDataSetChanged" );
    }
    @Override
    public int getCount() {
        return historyList==null? 0: historyList.size();
    }
    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated only when no recycled row is offered; the Holder stored as tag spares
        // repeated findViewById calls on reuse.
        if(convertView==null){
            holder=new Holder();
            convertView=layoutInflater.inflate(R.layout.blood_fat_history_item,null);
            holder.history_item_date=(TextView)convertView.findViewById(R.id.history_item_date);
            holder.history_item_teco=(TextView)convertView.findViewById(R.id.history_item_teco);
            holder.history_item_tg=(TextView)convertView.findViewById(R.id.history_item_tg);
            holder.history_item_hdl=(TextView)convertView.findViewById(R.id.history_item_hdl);
            holder.history_item_ldl=(TextView)convertView.findViewById(R.id.history_item_ldl);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        History entity=historyList.get(position);
        // Values are joined to the suffix as they come from History, so a Tcho of 5.2 shows as
        // "5.2 mmol/L".
        holder.history_item_teco.setText(entity.getTcho()+UNIT);
        holder.history_item_tg.setText(entity.getTg()+UNIT);
        holder.history_item_hdl.setText(entity.getHdl()+UNIT);
        holder.history_item_ldl.setText(entity.getLdl()+UNIT);

        holder.history_item_date.setText(entity.getRecordDate());

        return convertView;
    }

    /**
     * Keeps the row's five text views for recycled rows.
     */
    class Holder {
        TextView  history_item_teco;
        TextView  history_item_tg;
        TextView  history_item_hdl;
        TextView  history_item_ldl;


        TextView  history_item_date;
    }

}
