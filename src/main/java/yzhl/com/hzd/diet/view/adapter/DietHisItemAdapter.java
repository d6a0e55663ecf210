/*
 * Backs a list view with one row per food of a history record. Each new row inflates
 * item_diet_his_item and keeps a Holder with its three text views as the row's tag. Recycled rows
 * reuse that Holder, and getView only rewrites the name, the weight in 克 and the calories in 千卡.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.response.diet.DietHistoryResponse;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * The foods of one diet history record: name, weight and calories on one row each.
 */
public class DietHisItemAdapter extends BaseAdapter {

    private List<DietHistoryResponse.ListBean.FoodBean> mFoodList;
    private Context mContext;

    public DietHisItemAdapter(Context context, List<DietHistoryResponse.ListBean.FoodBean> foods) {
        mContext = context;
        mFoodList = foods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return mFoodList == null ? 0 : mFoodList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFoodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflated with the parent but attachToRoot false, so the row gets the parent's layout
        // params without being added to it here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diet_his_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DietHistoryResponse.ListBean.FoodBean food = mFoodList.get(position);
        holder.name.setText(food.getFoodName());
        // Appends the unit to the value's string form: 克 for weight, 千卡 for calories.
        holder.weight.setText(food.getWeight() + "克");
        holder.calorie.setText(food.getCalorie() + "千卡");
        return convertView;
    }

    /**
     * Stored as the view's tag, so recycled rows skip the three findViewById lookups.
     */
    class Holder {
        private TextView name;
        private TextView weight;
        private TextView calorie;

        Holder(View view) {
            name = (TextView) view.findViewById(R.id.diet_his_item_name);
            weight = (TextView) view.findViewById(R.id.diet_his_item_weight);
            calorie = (TextView) view.findViewById(R.id.diet_his_item_calorie);
        }
    }
}
