/*
 * Adapter for picked photos that appends one add cell after the photos while fewer than count are
 * held. Photo cells load a remote URL or a local file through Picasso, delete themselves from the
 * delete icon, and open ImgActivity with the full list on tap. The adapter shares its list with
 * the caller and, after each change, reports the list back through CallBackOnClick, which also
 * receives add-cell taps.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.impl.ImgActivity;

public class MorePhotoAdapter extends BaseAdapter {
    private static final int ONE_ITEM = 0;
    private static final int TWO_ITEM = 1;
    private ArrayList<PhotoBean> list;
    private CallBackOnClick mBackOnClick;
    private Context mContext;
    /**
     * Upper limit on photos; the add cell is dropped once the list reaches it.
     */
    private int count;

    /**
     * The raw ArrayList is stored unchecked and must hold PhotoBean items, since getView reads
     * each entry as one.
     */
    public MorePhotoAdapter(ArrayList list, CallBackOnClick bacllOnClick, Context context,int count) {
        this.list = list;
        this.mBackOnClick = bacllOnClick;
        mContext = context;
        this.count=count;
    }

    /**
     * Appends without checking count, then redraws and reports the whole list with a new ImageView
     * that belongs to no layout.
     */
    public void updateList(List<PhotoBean> newList){
        list.addAll(newList);
        notifyDataSetChanged();
        mBackOnClick.backOnclick(new ImageView(mContext),list);
    }

    @Override
    public int getCount() {
        Log.i("photos",list.size()+"...");
        // With count 9, three photos give 4 cells, the last being the add cell, and nine photos
        // give 9 cells with no add cell.
        return list.size() < count ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The add cell sits at the index just past the last photo; with an empty list that is position
     * 0.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;

    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TWO_ITEM : ONE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle photo cells and the add cell separately, so a convertView
        // always matches its type's layout.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Log.i("photos", viewType + "....position..." + position);
        switch (viewType) {
            case ONE_ITEM:
                PicViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.upload_picture, parent, false);
                    viewHolder = new PicViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (PicViewHolder) convertView.getTag();
                }
                // Paths starting with "http" are fetched as URLs, anything else as a local file; a
                // failed load shows the default photo.
                if(list.get(position).getPath().startsWith("http")) {
                    Picasso.with(convertView.getContext())
                            .load(list.get(position).getPath()).fit()
                            .error(R.drawable.photo_default)
                            .into(viewHolder.imgSelect);
                }else{
                    Picasso.with(convertView.getContext())
                            .load(new File(list.get(position).getPath())).fit()
                            .error(R.drawable.photo_default)
                            .into(viewHolder.imgSelect);
                }
                viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time; notifyDataSetChanged
                        // rebinds the cells, so remaining cells get listeners with their new
                        // positions.
                        list.remove(position);
                        notifyDataSetChanged();
                        mBackOnClick.backOnclick(v, list);
                    }
                });

                viewHolder.imgSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImgActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole shared list goes in the bundle, with the tapped index as a
                        // separate extra.
                        bundle.putSerializable("imgList", list);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TWO_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.picture_default, parent, false);
                    DefaultHolder holder = new DefaultHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    DefaultHolder tag = (DefaultHolder) convertView.getTag();
                }
                // Hides the add cell when the list holds exactly count photos.
                if(list==null || list.size()!=count) {
                    convertView.setVisibility(View.VISIBLE);
                }else {
                    convertView.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * 用来互传值
     */
    public interface CallBackOnClick {
        void backOnclick(View v, List<PhotoBean> selectlist);
    }

    class PicViewHolder {
        private ImageView imgSelect;
        private ImageView imgDelete;

        public PicViewHolder(View view) {
            imgSelect = (ImageView) view.findViewById(R.id.img_pic_select);
            imgDelete = (ImageView) view.findViewById(R.id.img_pic_delete);
        }

    }

    class DefaultHolder implements View.OnClickListener {
        private ImageView mDefault;

        public DefaultHolder(View view) {
            mDefault = (ImageView) view.findViewById(R.id.img_pic_default);
            mDefault.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends a new, empty list rather than the current photos, along with the tapped
            // default image.
            mBackOnClick.backOnclick(v, new ArrayList<PhotoBean>());
        }
    }
}
