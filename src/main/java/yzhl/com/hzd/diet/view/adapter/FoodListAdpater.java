/*
 * Lists foods with their name, weight in grams and a computed energy value. Entries can be
 * replaced, appended, cleared or removed, and each change is followed by a redraw. All rows share
 * one click listener on their delete view, and that view's tag carries the row position so the
 * listener can tell which entry was tapped. getFoodList returns the same list the adapter draws
 * from.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.FoodBean;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

public class FoodListAdpater extends BaseAdapter {
	private List<FoodBean> foodList;
	private View.OnClickListener onClickListener;

	/**
	 * The listener is attached only when a row is first inflated, so rows created before this call
	 * never get it; set it before rows are drawn.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private LayoutInflater layoutInflater;

	public FoodListAdpater(Context context, List<FoodBean> foodList) {
		this.foodList = foodList;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With isRefresh, the given list replaces the current one by reference, null included, and a
	 * redraw follows. Otherwise a null or empty batch returns early with no redraw, and any other
	 * batch is appended to the current list.
	 */
	public void updateData(boolean isRefresh, List<FoodBean> data) {
		if (isRefresh) {
			LogUtil.debug("updateData", "updateData  isRefresh");
			foodList = data;
		} else {
			if (data == null || data.isEmpty()) {
				return;
			} else {
				foodList.addAll(data);
			}
		}
		notifyDataSetChanged();
		LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
	}

	/**
	 * Returns without a redraw when there is nothing to clear.
	 */
	public void deleteAll() {
		if (foodList == null || foodList.isEmpty()) {
			return;
		} else {
			LogUtil.debug("updateData", "updateData  isRefresh");
			foodList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * p is a list index, such as the position stored in a delete view's tag.
	 */
	public void deleteData(int p) {
		foodList.remove(p);
		notifyDataSetChanged();
		LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
	}

	/**
	 * With isRefresh the item is not added, and the call only redraws.
	 */
	public void updateData(boolean isRefresh, FoodBean data) {
		if (!isRefresh) {
			foodList.add(data);
		}
		notifyDataSetChanged();
		LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
	}

	@Override
	public int getCount() {
		return foodList == null ? 0 : foodList.size();
	}

	@Override
	public FoodBean getItem(int i) {
		return foodList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.food_item, null);
			holder.food_item_name = (TextView) convertView.findViewById(R.id.food_item_name);
			holder.food_item_weight = (TextView) convertView.findViewById(R.id.food_item_weight);
			holder.food_item_energy = (TextView) convertView.findViewById(R.id.food_item_energy);
			holder.food_item_delete = (TextView) convertView.findViewById(R.id.food_item_delete);
			if (onClickListener != null) {
				holder.food_item_delete.setOnClickListener(onClickListener);
			}
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The tag is refreshed on every bind because a recycled view moves between positions.
		holder.food_item_delete.setTag(Integer.valueOf(position));
		FoodBean entity = foodList.get(position);
		holder.food_item_name.setText(entity.getFoodName());
		holder.food_item_weight.setText(entity.getWeight() + "克");
		// Weight times energy times the edible part, divided by 10000. For example, if
		// toSmallFloat yields 80, then 200 g at energy 50 gives 200*50*80/10000 = 80 kcal.
		float energy = (float) entity.getWeight() * entity.getEnergy() * NumberUtils.toSmallFloat(entity.getEdiblePart()) / 10000;//食物可食部千卡
		// 		    × 实际用餐量克/100;
		holder.food_item_energy.setText("热量   " + NumberUtils.toSmallInteger(NumberUtils.round2str(energy, 0)) + "千卡");
		return convertView;
	}

	public List<FoodBean> getFoodList() {
		return foodList;
	}

	class Holder {
		TextView food_item_name;
		TextView food_item_weight;
		TextView food_item_energy;
		TextView food_item_delete;
	}
}
