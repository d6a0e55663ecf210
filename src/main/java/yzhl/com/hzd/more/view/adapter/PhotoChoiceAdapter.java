/*
 * RecyclerView adapter for a photo picker: each cell loads its image through a shared ImageLoader
 * and shows a mark when its PhotoBean flag is set. Tapping either the mark or the image toggles
 * the flag, refuses the toggle with a toast when the limit is reached, and then always reports the
 * bean and selectList to ClickCheckBox. The adapter never adds to or removes from selectList
 * itself, so the limit holds only if the receiver keeps that list up to date.
 */
package yzhl.com.hzd.more.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.pub.album.utils.ImageLoader;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.PhotoBean;

public class PhotoChoiceAdapter extends RecyclerView.Adapter<PhotoChoiceAdapter.PhotoViewHolder> {
    private List<PhotoBean> list;
    private ClickCheckBox clickBox;
    /**
     * Handed to the callback on every tap; its size is what the limit check compares against
     * selectNum.
     */
    private ArrayList<PhotoBean> selectList = new ArrayList<>();
    private Context mContext;
    private int selectNum;

    public PhotoChoiceAdapter(List<PhotoBean> list, Context context, ClickCheckBox clickBox, int selectNum) {
        this.list = list;
        this.mContext = context;
        this.clickBox = clickBox;
        this.selectNum = selectNum;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_item, parent, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        return photoViewHolder;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's own list object
     * changes too.
     */
    public void updateDate(List<PhotoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {

        final PhotoBean bean = list.get(position);
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(bean.getPath(), holder.mImageView);
        // Resource 0 clears the background, so a reused holder does not keep a previous cell's
        // mark.
        if (bean.isFlag()) {
            holder.mCheckBox.setBackgroundResource(R.drawable.order_pressed_orange);
        } else {
            holder.mCheckBox.setBackgroundResource(0);
        }

        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first; when selecting would pass the limit it is reset to false
                // and a toast names selectNum, e.g. with selectNum 9 and nine already in
                // selectList the toast reads "不能超过9张".
                bean.setFlag(!bean.isFlag());
                if (bean.isFlag()) {
                    if (selectList.size() < selectNum) {
                        holder.mCheckBox.setBackgroundResource(R.drawable.order_pressed_orange);
                    } else {
                        bean.setFlag(false);
                        ToastUtil.showShortToast(mContext, "不能超过" + selectNum + "张");
                    }
                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                }
                // Runs after every tap, refused ones included, so the receiver sees the bean with
                // its final flag.
                clickBox.getCheckBox(v, bean, selectList);
            }

        });
        // Same logic as the mark's listener, so tapping the photo toggles selection just as
        // tapping the mark does.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bean.setFlag(!bean.isFlag());
                if (bean.isFlag()) {
                    if (selectList.size() < selectNum) {
                        holder.mCheckBox.setBackgroundResource(R.drawable.order_pressed_orange);
                    } else {
                        bean.setFlag(false);
                        ToastUtil.showShortToast(mContext, "不能超过" + selectNum + "张");
                    }
                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                }
                clickBox.getCheckBox(v, bean, selectList);
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView mCheckBox;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_item_photo);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_item_photo);
        }
    }

    /**
     * 返回选中的图片
     */
    public interface ClickCheckBox {
        void getCheckBox(View v, PhotoBean bean, ArrayList<PhotoBean> selectlist);
    }

}
