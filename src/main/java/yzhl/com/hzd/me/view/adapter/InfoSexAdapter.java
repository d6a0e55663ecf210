/*
 * ListView adapter that shows each string of a given list as one text row and returns that string
 * from getItem. It holds the caller's list itself, not a copy, so edits made to that list show
 * after notifyDataSetChanged.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * Choices shown as plain text rows (sex, disease type). getItem returns the row's text.
 */
public class InfoSexAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;

    public InfoSexAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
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
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_sex, parent, false);
            textView = (TextView) convertView.findViewById(R.id.txt_info_sex_item);
            // The TextView is cached as the row's tag, so a recycled row skips findViewById and
            // only has its text reset.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(mList.get(position));
        return convertView;
    }
}
