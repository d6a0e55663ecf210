/*
 * Feeds a grid from a list of image entries by inflating one cell layout per view and loading each
 * entry's image URL into it through HttpClient. Recycled cells keep their ImageView in the view
 * tag, so only newly inflated cells search the layout. The adapter keeps the caller's list itself,
 * not a copy.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.pub.business.response.more.PicHisesponse;
import com.android.pub.net.HttpClient;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * The pictures of one uploaded report, as grid cells.
 */
public class PicItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<PicHisesponse.ListBean.ImgUrlBean> mList;

    public PicItemAdapter(Context context, List<PicHisesponse.ListBean.ImgUrlBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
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
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_item, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.img_pic_item);
            // Tagging the ImageView lets a recycled cell skip findViewById in the else branch.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // Every bind starts a new image request, so a recycled cell is pointed at the current
        // row's URL.
        HttpClient.requestImage(imageView, mList.get(position).getImgUrl());
        return convertView;
    }
}
