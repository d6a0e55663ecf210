/*
 * Shows one row per EduBean, with a null list giving no rows. Each row has the bean's title and an
 * image loaded from its thumb URL through HttpClient.requestImage. Rows are recycled through a
 * Holder kept in the view's tag.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.response.home.EduBean;
import com.android.pub.net.HttpClient;

import java.util.List;

import yzhl.com.hzd.R;

public class EduImageAdapter extends BaseAdapter {
    private List<EduBean> eduImages;
    private LayoutInflater layoutInflater;

    public EduImageAdapter(Context context, List<EduBean> eduImages) {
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
        // getItem reads the list directly, so position 0 is the first bean.
        EduBean eduImage = (EduBean) getItem(position);
        holder.textView.setText(eduImage.getTitle());
        // Each bind requests the current bean's thumb into the recycled ImageView.
        HttpClient.requestImage(holder.imageView, eduImage.getThumb());
        return convertView;
    }

    class Holder {
        TextView textView;
        ImageView imageView;
    }
}
