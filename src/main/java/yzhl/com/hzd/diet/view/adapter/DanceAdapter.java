/*
 * Shows a list of DanceBean items as rows whose detail section expands only for items marked open.
 * updateData(int) makes the chosen row the only open one, and updateData(int, String) rewrites one
 * item's time. Both change the shared beans and then ask the list to redraw. getView sets the
 * title on every row; for open rows it also fills in the underlined title, the time and the note,
 * and for closed rows it hides the detail layout.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DanceBean;

import java.util.List;

import yzhl.com.hzd.R;

public class DanceAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so the setOpen and setTime calls below change the
     * caller's beans as well.
     */
    private List<DanceBean> eduImages;
    private LayoutInflater layoutInflater;

    public DanceAdapter(Context context, List<DanceBean> eduImages) {
        this.eduImages = eduImages;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 更新视图
     *
     * @param position
     */
    public void updateData(int position) {
        // Every item is closed before one is opened, so at most one row is ever expanded; for
        // example, opening 2 after 0 leaves only 2 open. An out-of-range position throws from get,
        // but only after all items have already been closed.
        for (DanceBean eduImage : eduImages) {
            eduImage.setOpen(false);
        }
        eduImages.get(position).setOpen(true);
        notifyDataSetChanged();
    }
    /**
     * Changes one item's time text and leaves unchanged which row is open.
     */
    public void updateData(int position,String timeStr) {
        DanceBean danceBean=eduImages.get(position);
        danceBean.setTime(timeStr);
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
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
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();

            convertView = layoutInflater.inflate(R.layout.dance_item, null);

            holder.dance_item_title = (TextView) convertView.findViewById(R.id.dance_item_title);
            holder.dance_item_big_title = (TextView) convertView.findViewById(R.id.dance_item_big_title);
            holder.dance_item_time = (TextView) convertView.findViewById(R.id.dance_item_time);
            holder.dance_item_note= (TextView) convertView.findViewById(R.id.dance_item_note);
            holder.parent = (LinearLayout) convertView.findViewById(R.id.dance_item_parent);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DanceBean eduImage = (DanceBean) getItem(position);
        holder.dance_item_title.setText(eduImage.getTitle());

        // Closed rows only hide the detail layout. Their text views keep whatever they showed
        // before, since they cannot be seen.
        if (eduImage.isOpen()) {
            holder.parent.setVisibility(View.VISIBLE);
            // The title is wrapped in an underline tag and parsed by Html.fromHtml, so any markup
            // characters inside the title are parsed as HTML too.
            holder.dance_item_big_title.setText(Html.fromHtml("<u>"+eduImage.getTitle()+"</u>"));
            holder.dance_item_time.setText("时长："+eduImage.getTime());
            holder.dance_item_note.setText(eduImage.getNote());
        } else {
            holder.parent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows can skip findViewById.
     */
    class Holder {
        TextView dance_item_title;
        TextView dance_item_big_title;
        TextView dance_item_time;
        TextView dance_item_note;
        LinearLayout parent;

    }

}
