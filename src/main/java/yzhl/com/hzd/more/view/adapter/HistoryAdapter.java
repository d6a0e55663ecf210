/*
 * List adapter for single-value health history rows: setRecordType picks how each History becomes
 * a value string, and its standard flag picks the text colour and arrow. updateData either swaps
 * in a new list or appends a page, and getHistoryList exposes the list being drawn. Recycled rows
 * keep their views in a Holder stored as the view tag.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Starts at 0, which matches no case in getView, so setRecordType must be called before rows
     * are drawn for the value text to be set.
     */
    private int recordType;
    private List<History> historyList ;
    private LayoutInflater layoutInflater;
    /**
     * Read once in the constructor; abnormal is used for high and for low readings alike.
     */
    private int abnormalColor;
    private int normalColor;

    public HistoryAdapter(Context context,List<History> historyList){
        abnormalColor=context.getResources().getColor(R.color.color_E46B6B);
        normalColor=context.getResources().getColor(R.color.color_8AE080);
        this.historyList=historyList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the list object the adapter draws from, so changes made through it appear after the
     * next data-set notification.
     */
    public List<History> getHistoryList(){
        return historyList;
    }
    /**
     * Refresh keeps datas as given, even null, while appending ignores null or empty pages and
     * then skips the redraw.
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
            if(convertView==null){
                holder=new Holder();
                convertView=layoutInflater.inflate(R.layout.history_item,null);
                holder.history_item_date=(TextView)convertView.findViewById(R.id.history_item_date);
                holder.history_item_value=(TextView)convertView.findViewById(R.id.history_item_value);
                holder.history_item_arrow=(ImageView)convertView.findViewById(R.id.history_item_arrow);
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            History entity=historyList.get(position);
            // Type 1 shows systolic/diastolic, type 2 only BMI, and types 4 to 6 add their unit;
            // type 3 and other values have no case here and leave the value text as it was.
            switch (recordType){
                case 1:
                    holder.history_item_value.setText(entity.getSbp() + "mmHg"+ "/" +entity.getDbp()+"mmHg");
                    break;
                case 2:
                    holder.history_item_value.setText(entity.getBmi() + "");
                    break;
                case 4:
                    holder.history_item_value.setText(entity.getHba1c() + " %" );
                    break;
                case 5:
                    holder.history_item_value.setText(entity.getAib() + "mg/d" );
                    break;
                case 6:
                    holder.history_item_value.setText(entity.getScr() + "μmol/L" );
                    break;
                default:
            }
            holder.history_item_date.setText("  "+entity.getRecordDate());
            // 1 正常，2 偏高，其他 偏低
            if(entity.getStandard()== 1){
                // Standard 1 uses the normal colour with a transparent arrow image, 2 shows an up
                // arrow, and every other value, 0 included, is treated as low with a down arrow.
                holder.history_item_value.setTextColor(normalColor);
                holder.history_item_arrow.setImageResource(R.drawable.transparent_bg);
            }else if(entity.getStandard()== 2){
                holder.history_item_value.setTextColor(abnormalColor);
                holder.history_item_arrow.setImageResource(R.drawable.history_up);
            }else{
                holder.history_item_value.setTextColor(abnormalColor);
                holder.history_item_arrow.setImageResource(R.drawable.history_down);
            }
            return convertView;
    }

        /**
         * Not followed by a redraw; a change made after rows are shown takes effect when rows are
         * next bound.
         */
        public void setRecordType(int recordType){
            this.recordType=recordType;
        }
        class Holder {
            TextView  history_item_value;
            TextView  history_item_date;
            ImageView  history_item_arrow;
        }

}
