/*
 * Shows a list of chosen foods, each row giving name, weight in grams and calories, and lets the
 * user remove a row with its delete icon or tap it to pass it to a listener. The adapter works on
 * the caller's list itself, so removals and additions through updateList change that same list,
 * and getFoodList hands it back with those edits.
 */
package yzhl.com.hzd.diet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.diet.DietRecordResponse;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class AddFoodsAdapter extends RecyclerView.Adapter<AddFoodsAdapter.BreakHolder> {
    private Context mContext;
    private List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> foodList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    /**
     * The given list replaces the empty default, so passing null leaves no list and getItemCount
     * then reports zero.
     */
    public AddFoodsAdapter(Context context, List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> food) {
        mContext = context;
        foodList = food;
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Appends at the end and redraws every row, not just the new one.
     */
    public void updateList(DietRecordResponse.ListBean.DayFoodBean.FoodBean food) {
        foodList.add(food);
        notifyDataSetChanged();
    }

    @Override
    public BreakHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_diet_delete, parent, false);
        BreakHolder holder = new BreakHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BreakHolder holder, final int position) {
        // The bean and position are captured for the click handlers; because each change calls
        // notifyDataSetChanged, all rows are rebound and the captured positions are refreshed.
        final DietRecordResponse.ListBean.DayFoodBean.FoodBean foodBean = foodList.get(position);
        // A bean named Rice with weight 150 shows as "Rice:150g".
        holder.txtTitle.setText(foodBean.getFoodName() + ":" + foodBean.getWeight() + "g");
        holder.txtDetail.setText("热量:" + foodBean.getCalorie() + "千卡");
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured at bind time rather than by the bean, relying on
                // the full redraw after each removal to keep indexes current.
                foodList.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener set through setOnItemClickListener receives the bean and its row
                // index.
                mClickListener.itemClick(foodBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        int len = 0;
        if (foodList != null) {
            len = foodList.size();
        }
        return len;
    }

    public List<DietRecordResponse.ListBean.DayFoodBean.FoodBean> getFoodList() {
        return foodList;
    }

    /**
     * Caches the four views of one row so binding does not look them up again.
     */
    public class BreakHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtDetail;
        private LinearLayout layout;
        private ImageView imgDelete;

        public BreakHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_ll);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_record_name);
            txtDetail = (TextView) itemView.findViewById(R.id.txt_record_detail);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_diet_delete);
        }
    }

    public interface OnItemClickListener {
        public void itemClick(DietRecordResponse.ListBean.DayFoodBean.FoodBean food, int position);
    }
}
