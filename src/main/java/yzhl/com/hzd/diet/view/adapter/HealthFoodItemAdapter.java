/*
 * Renders the dishes of one meal section, each showing its name joined with its week, the
 * dish_food text, and an image loaded from dish_food. Tapping a row opens
 * HealthFoodDetailActivity. The launch goes through the fragment's startActivityForResult with
 * FOOD_DETAIL, so the result returns to that fragment's onActivityResult. isOwn and the book id
 * are passed through as extras unchanged.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.ui.widget.MeasureListView;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.HealthFoodDetailActivity;
import yzhl.com.hzd.diet.view.impl.fragment.WeekOneFragment;

public class HealthFoodItemAdapter extends BaseAdapter {

	private List<HeathFoodBean> mList;
	private Context mContext;
	private int mIsOwn;
	private WeekOneFragment mWeekOneFragment;
	/**
	 * Request code the owning fragment matches when the detail screen returns.
	 */
	public static final int FOOD_DETAIL = 900;
	private int mBookId;

	public HealthFoodItemAdapter(List<HeathFoodBean> list, WeekOneFragment weekOneFragment, Context context, int isOwn,int bookId) {
		mList = list;
		mContext = context;
		mIsOwn = isOwn;
		mBookId=bookId;
		mWeekOneFragment=weekOneFragment;
	}

	@Override
	public int getCount() {
		int len=0;
		if (mList != null) {
			len = mList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// While the parent MeasureListView's flag is set, a recycled row is handed back as is,
		// with no rebinding and no new click listener.
		if (convertView != null && parent instanceof MeasureListView) {//这里必须将类型进行强制转换
			MeasureListView listView=(MeasureListView)parent;
			if (listView.flag) {
				return convertView;
			}
		}

		FoodItemViewHolder foodHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.health_food_item, parent, false);
			foodHolder = new FoodItemViewHolder(convertView);
			convertView.setTag(foodHolder);
		} else {
			foodHolder = (FoodItemViewHolder) convertView.getTag();
		}
		final HeathFoodBean food = mList.get(position);
		foodHolder.mFoodName.setText(food.getName() + food.getWeek());
		foodHolder.mFoodDetail.setText(food.getDish_food());
		// A non-empty dish_food is loaded as an image location, falling back to the launcher icon
		// on error; otherwise the launcher icon is shown directly.
		if(!StringUtil.isNullOrEmpty(food.getDish_food())){
			Picasso.with(mContext).load(food.getDish_food()).error(R.mipmap.ic_launcher).into(foodHolder.mFoodView);
		}else{
			Picasso.with(mContext).load(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(foodHolder.mFoodView);
		}
		// The listener is replaced on each bind so that it captures this position's food.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, HealthFoodDetailActivity.class);
				intent.putExtra("HealthFoodBean", food);
				intent.putExtra("isOwn", mIsOwn);
				intent.putExtra("BookId", mBookId);
				mWeekOneFragment.startActivityForResult(intent,FOOD_DETAIL);
			}
		});
		return convertView;
	}

	public class FoodItemViewHolder {
		private ImageView mFoodView;
		private TextView mFoodName;
		private TextView mFoodDetail;

		public FoodItemViewHolder(View view) {
			mFoodView = (ImageView) view.findViewById(R.id.img_item_food);
			mFoodName = (TextView) view.findViewById(R.id.txt_item_food_name);
			mFoodDetail = (TextView) view.findViewById(R.id.txt_food_detail);
		}
	}
}
