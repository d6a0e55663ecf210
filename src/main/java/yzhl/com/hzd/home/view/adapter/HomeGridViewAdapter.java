/*
 * Fills a six-cell home menu grid from two fixed, parallel lists: getIconList supplies drawable
 * ids and getTitleList supplies the labels, paired by index. Both lists are rebuilt on every call,
 * so getCount and getView each create fresh lists each time they run. getItem returns null, so
 * click handling has to work from the position rather than from an item object.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class HomeGridViewAdapter extends BaseAdapter {

    private Context mContext;

    public HomeGridViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count follows the title list, six entries; the icon list must keep the same length
        // and order because getView reads both at the same index.
        return getTitleList() != null ? getTitleList().size() : 0;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // without adding it to the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_gridview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell reuses its cached holder instead of finding its views again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<Integer> mIconList = getIconList();
        List<String> mTitleList = getTitleList();
        // Example: position 0 pairs home_sugar_ic with "记录血糖", the first entry of each list.
        viewHolder.mIcon.setImageResource(mIconList.get(position));
        viewHolder.mTitle.setText(mTitleList.get(position));
        return convertView;
    }

    /**
     * Order matters: the nth icon belongs to the nth title in getTitleList.
     */
    public List<Integer> getIconList() {
        List<Integer> mIconList = new ArrayList<Integer>();
        mIconList.add(R.drawable.home_sugar_ic);
        mIconList.add(R.drawable.home_treatment_ic);
        mIconList.add(R.drawable.home_diet_ic);
        mIconList.add(R.drawable.home_first_education_ic);
        mIconList.add(R.drawable.home_lecture_ic);
        mIconList.add(R.drawable.home_topic_ic);
        return mIconList;
    }

    public List<String> getTitleList() {
        List<String> mTitleList = new ArrayList<String>();
        mTitleList.add("记录血糖");
        mTitleList.add("治疗方案");
        mTitleList.add("饮食运动");
        mTitleList.add("首日教育");
        mTitleList.add("患教讲座");
        mTitleList.add("微话题");
        return mTitleList;
    }

    class ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;

        public ViewHolder(View view) {
            mIcon = (ImageView) view.findViewById(R.id.img_home_gridview);
            mTitle = (TextView) view.findViewById(R.id.txt_home_gridview);
        }
    }
}
