package yzhl.com.hzd.diet.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.pub.business.bean.Item;
import com.android.pub.ui.widget.RoundAngleImageView;
import com.android.pub.util.screen.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yzhl.com.hzd.R;

/**
 * Backs a photo grid that ends with an add-photo tile while fewer than five photos are held. New
 * photos go in just before that tile; when a fifth arrives the tile is dropped, and deleting a
 * photo brings it back. Each tile loads its image through Picasso and, except the add tile, shows
 * a delete button whose tag carries the row index for onClick. getFileIds joins the codes of the
 * held photos with commas.
 */
public class DietRecordAdapter extends BaseAdapter implements View.OnClickListener {

    private String TAG = DietRecordAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private ArrayList<Item> mPhotos;
    private Context context;
    /**
     * The add tile is recognised by this value throughout the adapter; the item below is static,
     * so every adapter instance shares it.
     */
    public static String addImageUrl = "file:///android_asset/photo_ic.png";
    public static Item addImageItem = new Item();

    public DietRecordAdapter(Context mContext) {

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPhotos = new ArrayList<Item>();
        context = mContext;
        // Each constructor rewrites the shared item, giving it code "0".
        addImageItem.setValue(addImageUrl);
        addImageItem.setCode("0");
        mPhotos.add(addImageItem);
    }

    public void addPhoto(Item mPhoto) {
        // Inserts before the last entry. Trace: [p1, p2, p3, p4, add] plus p5 gives six entries,
        // so the tile is removed and five photos remain.
        mPhotos.add(mPhotos.size() - 1, mPhoto);
        if (mPhotos.size() >= 6) {
            mPhotos.remove(mPhotos.size() - 1);
        } else {
            // Puts the add tile back at the end when the last entry is not it.
            if (!addImageUrl.equals(mPhotos.get(mPhotos.size() - 1).getValue())) {
                mPhotos.add(addImageItem);
            }
        }
        notifyDataSetChanged();
    }

    public void deletePhoto(int position) {
        mPhotos.remove(position);
        // Deleting from five photos leaves four with no tile, so the tile is appended again; when
        // the tile is already last nothing is added.
        if (!addImageUrl.equals(mPhotos.get(mPhotos.size() - 1).getValue())) {
            mPhotos.add(addImageItem);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        int count = 0;
        if (mPhotos != null) {
            count = mPhotos.size();
        }
        return count;
    }

    public Item getItem(int position) {
        return mPhotos.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int id) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the passed view is ignored, so rows are not
        // recycled and the holder stored as tag is never read back.
        view = mInflater.inflate(R.layout.write_article_image_item, viewGroup, false);
        ViewHolder mholder = new ViewHolder();
        mholder.mPic = (RoundAngleImageView) view.findViewById(R.id.image_view);
        mholder.deleteImage = (ImageView) view.findViewById(R.id.delete_iamge);
        view.setTag(mholder);
        LogUtil.debug(TAG, String.format(" poistion = %d", position));
        final Item item = mPhotos.get(position);
        Picasso.with(context)
                .load(Uri.parse(item.getValue()))
                .placeholder(R.drawable.post_default_iamge)
                .into(mholder.mPic);
        mholder.deleteImage.setOnClickListener(this);
        // onClick reads this index to know which entry to delete.
        mholder.deleteImage.setTag(position);
        // The add tile has nothing to delete, so its button is hidden.
        if (addImageUrl.equals(item.getValue())) {
            mholder.deleteImage.setVisibility(view.GONE);
        } else {
            mholder.deleteImage.setVisibility(view.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        deletePhoto(position);
    }

    public class ViewHolder {
        public RoundAngleImageView mPic;
        public ImageView deleteImage;
    }

    //attachmentFileIds 多个id用，分割
    public String getFileIds() {
        String attachmentFileIds;
        // With a single entry the result is an empty string.
        if (mPhotos.size() == 1) {
            attachmentFileIds = "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            int size = mPhotos.size();
            // leave out the trailing "add photo" placeholder
            if (addImageUrl.equals(mPhotos.get(size - 1).getValue())) {
                size = size - 1;
            }
            for (int i = 0; i < size; i++) {
                Item photo = mPhotos.get(i);
                stringBuffer.append(photo.getCode());
                stringBuffer.append(",");
            }
            attachmentFileIds = stringBuffer.toString();
            // Drops the trailing comma: codes 11 and 12 build "11,12," and return "11,12".
            attachmentFileIds = attachmentFileIds.substring(0, attachmentFileIds.length() - 1);
        }
        return attachmentFileIds;
    }
}
