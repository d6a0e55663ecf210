/*
 * Shows a meal entry's food images in a grid, one diet_history_image_item per FoodImgBean. Each
 * bind passes the row's PhotoView and the item's image string to HttpClient.requestImage. It also
 * sets a click listener that opens DietHistoryImageActivity with the whole list and the tapped
 * position, using a shared-element transition from the tapped PhotoView. updateData replaces or
 * appends to the list and then redraws, as DietHistoryAdapter does.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.pub.business.response.diet.DietHistoryResponse;
import com.android.pub.net.HttpClient;
import com.bm.library.PhotoView;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietHistoryImageActivity;

public class DietHistoryImageAdapter extends BaseAdapter {

    /**
     * Typed as ArrayList so the whole list can go into the Intent through putExtra as a
     * Serializable. The list itself is not copied.
     */
    private ArrayList<DietHistoryResponse.ListBean.FoodImgBean> mMaterialList;

    private Context mContext;


    public DietHistoryImageAdapter(Context context,List<DietHistoryResponse.ListBean.FoodImgBean>  images) {
        // The list passed in must be an ArrayList or null; any other List type fails this cast
        // with ClassCastException.
        mMaterialList= (ArrayList<DietHistoryResponse.ListBean.FoodImgBean>) images;
        mContext = context;
    }

    /**
     * On refresh, the given list replaces the current one, null included. Otherwise a null or
     * empty page is ignored, a non-empty page is added to the current list, and then the grid
     * redraws.
     */
    public  void updateData(boolean isRefresh,List<DietHistoryResponse.ListBean.FoodImgBean> datas){
        if (isRefresh) {
            this.mMaterialList = (ArrayList<DietHistoryResponse.ListBean.FoodImgBean>) datas;
        } else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            this.mMaterialList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int len = 0;
        if (mMaterialList != null) {
            len = mMaterialList.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return mMaterialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.diet_history_image_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DietHistoryResponse.ListBean.FoodImgBean foodImgBean = mMaterialList.get(position);
        HttpClient.requestImage(holder.imageItem,foodImgBean.getFoodImg());

        final Holder holder1=holder;
        // The listener is replaced on every bind, so a recycled row opens the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,DietHistoryImageActivity.class);
                // The full list and the tapped index are passed under the keys images and
                // position.
                intent.putExtra("images", mMaterialList);
                intent.putExtra("position", position);

                // The tapped PhotoView is paired with the app_name string, which serves as its
                // transition name for the scene transition.
                Pair<View, String> img1 = Pair.create((View)holder1.imageItem,mContext.getResources().getString(R.string.app_name));
                 // mContext is cast to Activity here, so the adapter must be built with an
                 // Activity context; any other context throws ClassCastException when a row is
                 // tapped.
                 ActivityOptionsCompat comapt = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, img1);
                    ActivityCompat.startActivity((Activity) mContext, intent, comapt.toBundle());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's PhotoView, so binds can skip the view lookup.
     */
    class Holder {
        private PhotoView imageItem;
        public Holder(View view) {
            imageItem = (PhotoView) view.findViewById(R.id.diet_record_image_item);
        }
    }

}
