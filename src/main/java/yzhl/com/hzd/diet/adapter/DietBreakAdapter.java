/*
 * Lists meals with a check box each, storing the state on each bean as isSign 1 for checked and 2
 * for unchecked. Each tick also updates one of two static id lists picked by flag: 1 for
 * listBreak, 2 for listExtra, any other value for neither. Being static, these lists are shared by
 * every instance, and each new adapter clears both. getListBreak and getListExtra rebuild their
 * list from the beans' isSign values instead of the incremental updates and return the shared list
 * itself.
 */
package yzhl.com.hzd.diet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.pub.business.response.diet.DietRecordResponse;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class DietBreakAdapter extends RecyclerView.Adapter<DietBreakAdapter.ExtralHolder> {
    private Context mContext;
    /**
     * 1 routes ticked ids into listBreak, 2 into listExtra; other values record no ids.
     */
    private int flag;
    private List<DietRecordResponse.ListBean.DayFoodBean.FoodDietBean> foodList;
    private static List<String> listBreak = new ArrayList<>();
    private static List<String> listExtra = new ArrayList<>();

    public DietBreakAdapter(Context context, List<DietRecordResponse.ListBean.DayFoodBean.FoodDietBean> foodList, int flag) {
        listBreak.clear();
        listExtra.clear();
        mContext = context;
        this.foodList = foodList;
        this.flag = flag;
    }

    @Override
    public ExtralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_diet_breakfast, parent, false);
        ExtralHolder holder = new ExtralHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExtralHolder holder, int position) {
        final DietRecordResponse.ListBean.DayFoodBean.FoodDietBean foodDietBean = foodList.get(position);
        holder.txtTitle.setText(foodDietBean.getName());
        // Concatenating with an empty string makes setText receive a String whatever getDish_food
        // returns; a null shows as "null".
        holder.txtDetail.setText("" + foodDietBean.getDish_food());
        // The listener is replaced before the checked state is restored below, so a recycled row's
        // old listener cannot write this row's state into the bean it showed before.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    foodDietBean.setIsSign(1);
                } else {
                    foodDietBean.setIsSign(2);
                }
                if (flag == 1) {
                    addList(listBreak, foodDietBean.getFoodId(), isChecked);
                } else if (flag == 2) {
                    addList(listExtra, foodDietBean.getFoodId(), isChecked);
                }
            }
        });
        // Only isSign 1 shows as checked; 2 or any other value leaves the box empty.
        if (foodDietBean.getIsSign() == 1) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        int len = 0;
        if (foodList != null) {
            len = foodList.size();
        }
        return len;
    }

    /**
     * Checking appends the id without testing for duplicates; unchecking removes one occurrence,
     * the last one found, and does nothing if the id is absent. For [a, b, a], unchecking a gives
     * [a, b].
     */
    public void addList(List<String> list, String foodId, boolean isCheckId) {
        if (isCheckId) {
            list.add(foodId);
        } else {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (foodId.equals(list.get(i))) {
                    index = i;
                }
            }
            if (index != -1) {
                list.remove(index);
            }
        }
    }

    /**
     * Ids are collected in list order from every bean whose isSign is 1, whatever flag this
     * adapter has.
     */
    public List<String> getListBreak() {
        listBreak.clear();
        for (int i = 0; i < foodList.size(); i++) {
            if (foodList.get(i).getIsSign() == 1) {
                listBreak.add(foodList.get(i).getFoodId());
            }
        }
        return listBreak;
    }

    /**
     * Same rule as getListBreak over the same beans; only the static list filled differs.
     */
    public List<String> getListExtra() {
        listExtra.clear();
        for (int i = 0; i < foodList.size(); i++) {
            if (foodList.get(i).getIsSign() == 1) {
                listExtra.add(foodList.get(i).getFoodId());
            }
        }
        return listExtra;
    }

    public class ExtralHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtDetail;
        private CheckBox mCheckBox;

        public ExtralHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_record_name);
            txtDetail = (TextView) itemView.findViewById(R.id.txt_record_detail);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_record_diet);
        }
    }
}
