/*
 * Lists data records, each row showing the record's operation time and title above a nested list
 * of its entries. On every bind, the row's ScrollerListview gets a fresh RecordItemDetailAdapter
 * built from that record's getLogInfo list, so the detail rows always match the record now at that
 * position. Holders cached in the view tag limit lookups to one per inflated row, and a null
 * record list gives zero rows.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.me.LogBean;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.ScrollerListview;

/**
 * 数据记录列表适配器
 *
 */
public class RecordListItemAdapter extends BaseAdapter{


	private List<LogBean> mLogList;
	private Context mcontext;

	public RecordListItemAdapter(Context context,List<LogBean> Log){
		this.mcontext = context;
		this.mLogList = Log;
	}

	@Override
	public int getCount() {
		int len = 0;
		if(mLogList!=null){
			len = mLogList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return mLogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecordDetailViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mcontext)
					.inflate(R.layout.record_list_item,parent,false);
			holder = new RecordDetailViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (RecordDetailViewHolder) convertView.getTag();
		}
		// 数据渲染
		LogBean Log = mLogList.get(position);
		holder.date.setText(Log.getOpTime());
		holder.title.setText(Log.getOpTitle());
		// One adapter is created per bind, so scrolling creates a new adapter each time a row is
		// shown. The entry list is handed over as is, and the detail adapter keeps that same list
		// reference.
		final RecordItemDetailAdapter adapter = new RecordItemDetailAdapter(Log.getLogInfo(),mcontext);
		holder.mListView.setAdapter(adapter);
		return convertView;
	}

	class RecordDetailViewHolder{
		public RecordDetailViewHolder(View view) {
			// The nested list, date and title views must all exist in record_list_item for binding
			// to work.
			mListView = (ScrollerListview) view.findViewById(R.id.listview_record_my_item_detail);
			date = (TextView) view.findViewById(R.id.txt_record_item_date);
			title = (TextView) view.findViewById(R.id.txt_record_item_title);
		}
		private ScrollerListview mListView;
		private TextView date;
		private TextView title;
	}
}
