/*
 * Lists one day's sport entries, each showing a step count or minutes, the sport type and
 * calories, and supports replacing or appending data.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.SportDayBean;
import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

public class SportDayAdpater extends BaseAdapter {
	private List<SportDayBean> sportList;               //运动列表
	private LayoutInflater layoutInflater;

	public SportDayAdpater(Context context, List<SportDayBean> SportDayBeanList) {

		this.sportList = SportDayBeanList;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 更新数据
	 *
	 * @param isRefresh      是否是刷新
	 * @param datas
	 */
	public void updateData(boolean isRefresh, List<SportDayBean> datas) {
		// Refresh swaps in the caller's list; appending needs a non-null current list, and empty
		// or null input changes nothing and does not notify.
		if (isRefresh) { //刷新
			LogUtil.debug("updateData", "updateData  isRefresh");
			sportList = datas;
		} else { //加载
//			请求到的数据为空则不更新
			if (datas == null || datas.isEmpty()) return;
			sportList.addAll(datas);
		}

		this.notifyDataSetChanged();
		LogUtil.debug("updateData", "updateData  notifyDataSetChanged");
	}

	@Override
	public int getCount() {
		return sportList == null ?  0: sportList.size();
	}

	@Override
	public Object getItem(int position) {
		return sportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.sport_day_item, null);
			holder.minTv = (TextView) convertView.findViewById(R.id.sport_item_min);
			holder.sportNameTv = (TextView) convertView.findViewById(R.id.sport_item_sportName);
			holder.caloriesTv = (TextView) convertView.findViewById(R.id.sport_item_calories);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SportDayBean entity = sportList.get(position);
		// isStep equal to 1 puts the step count in the minutes field: stepNum 5000 shows "5000".
		// Any other value shows the sport minutes.
		if(entity.getIsStep() == 1){
			holder.minTv.setText("" + entity.getStepNum());
		} else {
			holder.minTv.setText("" + entity.getSportMin());
		}
		holder.sportNameTv.setText(entity.getSportType());

		// Concatenating with "" passes text to setText rather than a number that the int overload
		// would treat as a resource id.
		holder.caloriesTv.setText(""+ entity.getCalorie());
		return convertView;
	}

	class Holder {
		TextView minTv;             //运动时间或步数
		TextView sportNameTv;       //运动类型
		TextView caloriesTv;        //卡路里

	}
}
