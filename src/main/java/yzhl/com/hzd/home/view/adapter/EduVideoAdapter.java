/*
 * Shows one row per VideoInfo, with a null list giving no rows. Each row has the video's title
 * next to a fixed video drawable instead of a loaded thumbnail. It uses the same row layout and
 * Holder pattern as the image adapter.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.home.VideoInfo;

import java.util.List;

import yzhl.com.hzd.R;

public class EduVideoAdapter extends BaseAdapter {
    private List<VideoInfo> eduImages;
    private LayoutInflater layoutInflater;

    public EduVideoAdapter(Context context, List<VideoInfo> eduImages) {
        this.eduImages = eduImages;
        // The inflater is fetched once from the context and reused for every row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return eduImages == null ? 0 : eduImages.size();
    }

    @Override
    public Object getItem(int position) {
        return eduImages.get(position);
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
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.edu_iamge_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.edu_item_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.edu_item_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        VideoInfo eduImage = (VideoInfo) getItem(position);
        holder.textView.setText(eduImage.getTitle());
        // Every row gets the same local drawable, so nothing is loaded from the network.
        holder.imageView.setImageResource(R.drawable.edu_video);
        return convertView;
    }

    class Holder {
        TextView textView;
        ImageView imageView;
    }
}
