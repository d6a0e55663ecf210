package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.pub.business.bean.me.RecordBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.ScrollerListview;

/**
 * 我的日志: one row per record, listing its log entries through RecordListItemAdapter.
 */
public class MyRecordListAdapter extends BaseAdapter {
    private List<RecordBean> mList = new ArrayList<>();
    private Context mContext;

    public MyRecordListAdapter(List<RecordBean> list, Context context) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * A refresh replaces the records, a load-more appends them. Null counts as an empty page.
     */
    public void UpdateList(boolean isRefresh, List<RecordBean> list) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ScrollerListview logList;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_record_list, parent, false);
            logList = (ScrollerListview) convertView.findViewById(R.id.listview_my_record_log);
            convertView.setTag(logList);
        } else {
            logList = (ScrollerListview) convertView.getTag();
        }
        // A new adapter on every bind, so a recycled row never keeps the previous record's logs.
        logList.setAdapter(new RecordListItemAdapter(mContext, mList.get(position).getLog()));
        return convertView;
    }
}
