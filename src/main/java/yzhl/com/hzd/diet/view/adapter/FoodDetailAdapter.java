/*
 * Shows one row per food in a dish, with its name, its eaten amount as a whole number plus unit,
 * and a colored taboo label. Each row has a button that opens ChangeFoodActivity for that food.
 * The dish and book ids live in fields that updateBookId replaces, and click handlers read those
 * fields only when tapped, so a row bound before an update still sends the newer ids. Results come
 * back to the hosting activity under request code 200.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DishFoodBean;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.ChangeFoodActivity;

public class FoodDetailAdapter extends BaseAdapter {

	public List<DishFoodBean> mFoodBeanList;
	public Activity mContext;
	private int mDishId;
	private int mBookId;

	public FoodDetailAdapter(List<DishFoodBean> list, Activity context, int dishId, int bookId) {
		mFoodBeanList = list;
		mContext = context;
		mDishId = dishId;
		mBookId = bookId;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before any data arrives.
		int len = 0;
		if (mFoodBeanList != null) {
			len = mFoodBeanList.size();
		}
		return len;
	}

	/**
	 * Redraws every row after swapping both ids.
	 */
	public void updateBookId(int dishId, int bookId) {
		mBookId = bookId;
		mDishId = dishId;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mFoodBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FoodDetailHolder holder;
		// A holder is inflated and cached only for new rows, and recycled rows reuse the tagged
		// holder. Every field below must therefore be set again for each position.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.food_detail_item, parent, false);
			holder = new FoodDetailHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FoodDetailHolder) convertView.getTag();
		}
		final DishFoodBean dishFoodBean = mFoodBeanList.get(position);
		String foodName = dishFoodBean.getFoodName();
		holder.mFoodName.setText(foodName);
		String unit = dishFoodBean.getFoodUnit();
		// The eaten amount is truncated to an int, so an amount of 150.7 with unit "g" shows
		// "(150g)".
		holder.mFoodNum.setText(String.format("(%d" + unit + ")", (int) dishFoodBean.getEatNum()));
		holder.mFoodTaboo.setText(dishFoodBean.getTaboo());
		String taboo = dishFoodBean.getTaboo();
		// Visibility is reset first because a recycled row may have been hidden for a previous
		// food's unmatched taboo value.
		holder.mFoodTaboo.setVisibility(View.VISIBLE);
		// Only the three literal values "忌吃", "少吃" and "宜吃" get a color; any other text leaves the
		// label invisible.
		if (taboo.equals("忌吃")) {
			holder.mFoodTaboo.setTextColor(Color.RED);
		} else if (taboo.equals("少吃")) {
			holder.mFoodTaboo.setTextColor(mContext.getResources().getColor(R.color.color_red));
		} else if (taboo.equals("宜吃")) {
			holder.mFoodTaboo.setTextColor(Color.GREEN);
		} else {
			holder.mFoodTaboo.setVisibility(View.INVISIBLE);
		}
		holder.mBtnChange.setBackgroundResource(R.mipmap.food_detail_from);
		holder.mBtnChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mDishId and mBookId are read here, at click time, not when the row was bound.
				Intent intent = new Intent(mContext, ChangeFoodActivity.class);
				intent.putExtra("ChangeFoodBean", dishFoodBean);
				intent.putExtra("DishId", mDishId);
				intent.putExtra("BookId", mBookId);
				mContext.startActivityForResult(intent, 200);
			}
		});

		return convertView;
	}

	class FoodDetailHolder {

		private TextView mFoodName;
		private TextView mFoodNum;
		private TextView mFoodTaboo;
		private Button mBtnChange;

		public FoodDetailHolder(View view) {
			mFoodName = (TextView) view.findViewById(R.id.food_detail_name);
			mFoodNum = (TextView) view.findViewById(R.id.food_detail_eatnum);
			mFoodTaboo = (TextView) view.findViewById(R.id.food_detail_taboo);
			mBtnChange = (Button) view.findViewById(R.id.food_detail_change);
		}

	}

}
