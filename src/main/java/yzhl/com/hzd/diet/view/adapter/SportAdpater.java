/*
 * Lists days of sport records: each row shows its date, or 今天 when it is today, above a nested
 * MeasureListView. Each nested list is backed by a SportDayAdpater cached by outer position in
 * commentAdapterMap. getChildItem reads through that cache so a shared item-click listener can
 * reach the tapped entry.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.SportBean;
import com.android.pub.business.bean.SportDayBean;
import com.android.pub.ui.widget.MeasureListView;
import com.android.pub.util.screen.LogUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yzhl.com.hzd.R;

public class SportAdpater extends BaseAdapter {
	private Context context;
	private List<SportBean> sportList;               //运动列表
	private LayoutInflater layoutInflater;
	/**
	 * Child adapters keyed by outer position and reused on later getView calls. Refresh clears
	 * them because positions then refer to new days; appending leaves existing positions valid.
	 */
	private Map<Integer, SportDayAdpater> commentAdapterMap = new HashMap<>();
	private AdapterView.OnItemClickListener onItemClickListener;

	public SportAdpater(Context context,List<SportBean> SportBeanList) {
		this.context = context;
		this.sportList = SportBeanList;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 更新数据
	 *
	 * @param isRefresh      是否是刷新
	 * @param datas
	 */
	public void updateData(boolean isRefresh, List<SportBean> datas) {
		if (isRefresh) { //刷新
			LogUtil.debug("updateData", "updateData  isRefresh");
			// Refresh adopts the caller's list; appending adds to the current list, which must
			// then be non-null and mutable.
			sportList = datas;
			commentAdapterMap.clear();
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
			convertView = layoutInflater.inflate(R.layout.sport_item, null);
			holder.sport_item_date = (TextView) convertView.findViewById(R.id.sport_item_date);
			holder.sport_item_list = (MeasureListView) convertView.findViewById(R.id.sport_item_list);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SportBean entity = sportList.get(position);
		String time = entity.getDay();
		// Today's date formatted as yyyy-MM-dd; the day string must match this exactly to show 今天.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		String format = sdf.format(date);
		if(format.equals(time)){
			holder.sport_item_date.setText("今天");
		} else {
			holder.sport_item_date.setText(time);
		}


		SportDayAdpater diagnosesAdapter = commentAdapterMap.get(position);
		if (diagnosesAdapter == null) {
			diagnosesAdapter = new SportDayAdpater(context, entity.getSport());   //设置数据

			commentAdapterMap.put(position, diagnosesAdapter);
		}
		holder.sport_item_list.setAdapter(diagnosesAdapter);
		// The outer position is kept on the child list so the shared click listener can call
		// getChildItem(position, childPosition).
		holder.sport_item_list.setTag(position);
		holder.sport_item_list.setOnItemClickListener(onItemClickListener);
		return convertView;
	}

	class Holder {
		TextView sport_item_date;   //时间
		MeasureListView sport_item_list;   //运动列表

	}

	/**
	 * Works only for positions bound by getView since the last refresh; otherwise the map returns
	 * null and the call fails.
	 */
	public SportDayBean getChildItem(int position, int childPosition) {
		SportDayAdpater diagnosesAdapter = commentAdapterMap.get(position);
		return (SportDayBean)diagnosesAdapter.getItem(childPosition);
	}

}
