/*
 * Shows one day's diet as six fixed sections: breakfast, breakfast snacks, lunch, lunch snacks,
 * dinner and dinner snacks. Each section has a title, an icon and a nested list of dishes.
 * initData fills three lists in the same order from the response and the resources, so index i in
 * each list refers to the same section. Each section's nested MeasureListView gets its own
 * HealthFoodItemAdapter, which receives the fragment, the response's isOwn flag and the cookbook's
 * book id so its rows can open the detail screen.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.business.response.diet.HealthFoodResponse;
import com.android.pub.ui.widget.MeasureListView;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.fragment.WeekOneFragment;

public class HealthFoodAdapter extends BaseAdapter {

	private Context mContext;
	private HealthFoodResponse mFoodResponse;
	private List<List<HeathFoodBean>> mListData=new ArrayList<>();
	private WeekOneFragment mWeekOneFragment;
	private List<String> mListName=new ArrayList<>();
	private List<Integer> mImageList=new ArrayList<>();

	/**
	 * Sections are built only once here from the given response, and nothing refills them, so a
	 * new response needs a new adapter.
	 */
	public HealthFoodAdapter(HealthFoodResponse response, Context context, WeekOneFragment activity, ListView listView) {
		mFoodResponse = response;
		mContext = context;
		mWeekOneFragment=activity;
		initData();
	}

	/**
	 * The three add sequences must stay aligned, because getView looks up title, icon and dishes
	 * by the same position. A null meal list is still added, and the nested adapter treats it as
	 * zero rows.
	 */
	private void initData(){
		List<HeathFoodBean> breakfast=mFoodResponse.getBreakfast();
		List<HeathFoodBean> breakfastSnacks=mFoodResponse.getBreakfastSnacks();
		List<HeathFoodBean> lunch=mFoodResponse.getLunch();
		List<HeathFoodBean> lunchSnacks=mFoodResponse.getLunchSnacks();
		List<HeathFoodBean> dinner=mFoodResponse.getDinner();
		List<HeathFoodBean> dinnerSnacks=mFoodResponse.getDinnerSnacks();
		mListData.add(breakfast);
		mListData.add(breakfastSnacks);
		mListData.add(lunch);
		mListData.add(lunchSnacks);
		mListData.add(dinner);
		mListData.add(dinnerSnacks);
		Resources resources=mContext.getResources();
		mListName.add(resources.getString(R.string.food_breakfast));
		mListName.add(resources.getString(R.string.food_breakfast_add));
		mListName.add(resources.getString(R.string.food_lunch));
		mListName.add(resources.getString(R.string.food_lunch_add));
		mListName.add(resources.getString(R.string.food_dinner));
		mListName.add(resources.getString(R.string.food_dinner_add));
		mImageList.add(R.mipmap.food_breakfast);
		mImageList.add(R.mipmap.food_breakfast_add);
		mImageList.add(R.mipmap.food_lunch);
		mImageList.add(R.mipmap.food_lunch_add);
		mImageList.add(R.mipmap.food_dinner);
		mImageList.add(R.mipmap.food_dinner_add);
	}
	@Override
	public int getCount() {
		// After construction this is always six, since mListData is created at declaration and
		// filled only in initData.
		int len=0;
		if (mListData != null) {
			len = mListData.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.health_food_listview_item, parent, false);
			holder = new FoodViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FoodViewHolder) convertView.getTag();
		}
		holder.mTxtTitle.setText(mListName.get(position));
		int id=mImageList.get(position);
		holder.mImgType.setImageResource(id);
		//声明一个适配器
		Log.i("diet_dev",position+"...........");
		// A fresh nested adapter is built on every bind, so a recycled section view never keeps
		// the previous section's dishes.
		HealthFoodItemAdapter adapter=new HealthFoodItemAdapter(mListData.get(position),mWeekOneFragment,mContext,mFoodResponse.getIsOwn(),mFoodResponse.getCookBook().getBookId());
		holder.mListView.setAdapter(adapter);
		return convertView;
	}

	class FoodViewHolder {

		private TextView mTxtTitle;
		private ImageView mImgType;
		private MeasureListView mListView;

		public FoodViewHolder(View view) {
			mTxtTitle = (TextView) view.findViewById(R.id.txt_food_name);
			mImgType = (ImageView) view.findViewById(R.id.img_food_type);
			mListView=(MeasureListView)view.findViewById(R.id.listview_health_foods_item);
		}
	}
}
