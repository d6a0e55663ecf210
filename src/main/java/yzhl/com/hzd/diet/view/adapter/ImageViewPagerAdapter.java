/*
 * Pages through a list of food images. instantiateItem creates one ImageView per page and adds it
 * to the container, and destroyItem removes it again. The view itself is the object the pager
 * tracks for each page. Each image is fetched by URL through HttpClient.requestImage, and tapping
 * any page ends the hosting Activity with its exit transition.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.pub.business.response.diet.DietHistoryResponse;
import com.android.pub.net.HttpClient;

import java.util.List;

/**
 * Full-screen pages of a meal's photos. Tapping a photo closes the viewer.
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private Activity mActivity;
    private List<DietHistoryResponse.ListBean.FoodImgBean> mImages;

    public ImageViewPagerAdapter(Context context, Activity activity,
                                 List<DietHistoryResponse.ListBean.FoodImgBean> images) {
        mContext = context;
        mActivity = activity;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Runs each time a page is created, so coming back to a page that was destroyed calls
        // requestImage again.
        HttpClient.requestImage(imageView, mImages.get(position).getFoodImg());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition plays the return transition where the platform supports it
                // and otherwise simply finishes.
                ActivityCompat.finishAfterTransition(mActivity);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
