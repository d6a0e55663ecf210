/*
 * Binds a list of risk assessment entries to rows that show a picture, a name, the question count
 * and the number of participants. Rows are reused through a ViewHolder kept in the view's tag.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.disease.RiskListResponse;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class RiskItemAdapter extends BaseAdapter {

    private List<RiskListResponse.ListBean> objects;
    private Context context;
    private LayoutInflater layoutInflater;

    public RiskItemAdapter(Context context, List<RiskListResponse.ListBean> objects) {
        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * With flag true the adapter's own list object is cleared and refilled, so the list passed to
     * the constructor is changed in place; notifyDataSetChanged then redraws the rows.
     */
    public void updateData(boolean flag,List<RiskListResponse.ListBean> list){
        if(flag){
            objects.clear();
            objects.addAll(list);
        }else if(0 != 0){
            objects.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public RiskListResponse.ListBean getItem(int position) {

        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //使用缓存
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters from the XML are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.risk_ratio_item, null);
            //将viewHolder存到View中
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        //取出数据,进行填充
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(RiskListResponse.ListBean object, ViewHolder holder) {
        // The picture is scaled to fit the ImageView's size and is only requested when the URL is
        // non-empty.
        if(!StringUtil.isNullOrEmpty(object.getImage())){
            Picasso.with(context).load(object.getImage()).fit().placeholder(R.drawable.photo_default).into(holder.imgRaskAlbum);
        }
        holder.txtRiskTitle.setText(object.getName());
        // The counts are framed in fixed Chinese text: 5 questions gives 风险评估(5项), and 120
        // participants gives 已有120人参与.
        holder.txtRiskCount.setText("风险评估("+object.getQuestionsCount()+"项)");
        holder.txtRiskPeople.setText("已有"+object.getJoinCount()+"人参与");
    }

    /**
     * 创建ViewHolder类
     */
    protected class ViewHolder {
        private ImageView imgRaskAlbum;
        private TextView txtRiskTitle;
        private TextView txtRiskCount;
        private TextView txtRiskPeople;

        //构造函数
        public ViewHolder(View view){
            imgRaskAlbum = view.findViewById(R.id.img_rask_album);
            txtRiskTitle = view.findViewById(R.id.txt_risk_title);
            txtRiskCount = view.findViewById(R.id.txt_risk_count);
            txtRiskPeople = view.findViewById(R.id.txt_risk_people);
        }
    }
}
