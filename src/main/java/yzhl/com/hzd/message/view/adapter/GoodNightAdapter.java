/*
 * List adapter that always shows three fixed rows. Each row shows a task label and a task name
 * chosen by its position. Rows are inflated from good_night_item and recycled through a view
 * holder stored in each row's tag.
 */
package yzhl.com.hzd.message.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yzhl.com.hzd.R;

public class GoodNightAdapter extends BaseAdapter {
	private List<String> mTaskList;
	private Context mCOntext;

	public GoodNightAdapter(List<String> list, Context mCOntext) {
		this.mCOntext = mCOntext;
	}

	@Override
	public int getCount() {
		// getView sets text only for positions 0, 1 and 2, so this count has to stay in step with
		// those branches.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloViewHolder viewHolder;
		// A row is inflated only when there is no recycled view. Because the holder is stored in
		// the tag, a recycled row skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mCOntext).inflate(R.layout.good_night_item, parent, false);
			viewHolder = new HelloViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HelloViewHolder) convertView.getTag();
		}
		// Every position from 0 to 2 rewrites both text views, so a recycled row never keeps text
		// from its earlier position.
		if (position == 0) {
			viewHolder.mTaskName.setText("记录血糖");
			viewHolder.mTaskCount.setText("任务一");
		} else if (position == 1) {
			viewHolder.mTaskName.setText("身高体重");
			viewHolder.mTaskCount.setText("任务二");
		} else if (position == 2) {
			viewHolder.mTaskName.setText("我的消息");
			viewHolder.mTaskCount.setText("任务三");
		}
		return convertView;
	}

	class HelloViewHolder {

		/**
		 * 第几个任务
		 */
		private TextView mTaskCount;
		/**
		 * 任务名称
		 */
		private TextView mTaskName;

		public HelloViewHolder(View view) {
			mTaskCount = (TextView) view.findViewById(R.id.txt_task_count);
			mTaskName = (TextView) view.findViewById(R.id.txt_task_name);

		}
	}
}
