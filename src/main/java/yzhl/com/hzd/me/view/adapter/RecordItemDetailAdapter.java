/*
 * Shows the entries of one data record in a ListView, each row being a name and its result text.
 * Each row's two text views are found once and kept in a holder stored as the view's tag, so
 * recycled rows only have their text replaced. The list is used as given and never changed here,
 * and a null list gives zero rows.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.me.LogInfoBean;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * 数据记录详情列表适配器
 *
 */
public class RecordItemDetailAdapter extends BaseAdapter {

	private List<LogInfoBean> mList;
	private Context mContext;

	public RecordItemDetailAdapter(List<LogInfoBean> list,Context context){
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		int len = 0;
		if(mList!=null){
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

		RecordItemDetailViewHolder holder;
		// Inflation happens only when no recycled view is offered, which keeps findViewById calls
		// out of scrolling. Later binds fetch the holder from the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.record_update_item,parent,false);
			holder = new RecordItemDetailViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (RecordItemDetailViewHolder) convertView.getTag();
		}
		// 数据渲染
		LogInfoBean logInfoBean = mList.get(position);
		holder.mTitle.setText(logInfoBean.getName());
		holder.mValue.setText(logInfoBean.getResult());
		return convertView;
	}

	/**
	 * ViewHolder
	 */
	public class RecordItemDetailViewHolder{
		private TextView mTitle;
		private TextView mValue;

		/**
		 * Both lookups assume the record_update_item layout. Any other layout would leave the
		 * fields null and make binding fail.
		 */
		public RecordItemDetailViewHolder(View view) {
			mTitle = (TextView) view.findViewById(R.id.record_item_detail_title);
			mValue = (TextView) view.findViewById(R.id.record_item_detail_content);
		}
	}
}
