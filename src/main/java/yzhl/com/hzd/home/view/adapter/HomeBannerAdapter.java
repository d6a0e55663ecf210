/*
 * Feeds a ViewPager a looping strip of banner images from a list of DietPicture items. getCount
 * reports Integer.MAX_VALUE while a list is present, and instantiateItem maps each pager position
 * back onto the list with a modulo, loads the picture with Picasso and attaches a click handler
 * that opens a screen chosen by the picture's type. updatSliderList swaps the contents in place
 * and ignores null or empty input, so the current banners stay. getImageList returns a fixed list
 * of three drawable ids and does not touch the adapter's data.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.pub.business.bean.diet.DietPicture;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.DoctorInfoActivity;
import yzhl.com.hzd.home.view.impl.HomeBannerActivity;

public class HomeBannerAdapter extends PagerAdapter {

    private List<DietPicture> mIdList;
    private Context mContext;

    public HomeBannerAdapter(List<DietPicture> mIdList, Context ctx) {
        this.mIdList = mIdList;
        mContext = ctx;
    }

    /**
     * The constructor's list is cleared and refilled rather than replaced, so it must be mutable.
     */
    public void updatSliderList(List<DietPicture> pList) {
        if (pList != null && pList.size() > 0) {
            mIdList.clear();
            mIdList.addAll(pList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The very large count lets the user keep swiping in either direction; instantiateItem
        // wraps each position back into the list.
        return mIdList != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the ImageView itself, as returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int newPosition = 0;
        if (mIdList != null && mIdList.size() > 0) {
            // Example: with 3 pictures, pager position 7 maps to 7 % 3 = 1, the second picture.
            newPosition = position % mIdList.size();
        }
        ImageView mImg = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, null);
        // The image fills the whole page in both directions.
        ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImg.setLayoutParams(mParam);
        final DietPicture picture = (DietPicture) mIdList.get(newPosition);
        // fit() makes Picasso scale the image to the view's measured size; the placeholder shows
        // until loading ends.
        Picasso.with(mContext).load(picture.getImg()).fit().placeholder(R.drawable.post_default_iamge).into(mImg);
        //如果View已经别加入到了一个ViewGroup中时，要先Remove,才能使用,否则回报错
        if (mImg.getParent() != null) {
            ViewGroup vp = (ViewGroup) mImg.getParent();
            vp.removeAllViews();
        }
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens HomeBannerActivity with the picture's url under "url"; type 4 opens
                // DoctorInfoActivity with the module id under "LectureId"; any other type does
                // nothing on tap.
                if (picture.getType() == 2) {
                    Intent intent = new Intent(mContext, HomeBannerActivity.class);
                    intent.putExtra("url", picture.getUrl());
                    mContext.startActivity(intent);
                } else if (picture.getType() == 4) {
                    Intent intent = new Intent(mContext, DoctorInfoActivity.class);
                    intent.putExtra("LectureId", picture.getModuleId());
                    mContext.startActivity(intent);
                }
            }
        });
        // destroyItem removes this same view when the pager drops the page.
        container.addView(mImg, 0);
        return mImg;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds a new list of three drawable ids on each call, in the order three, one, two.
     */
    public List<Integer> getImageList() {
        List<Integer> imgList = new ArrayList<Integer>();
        imgList.add(R.drawable.home_banner_three);
        imgList.add(R.drawable.home_banner_one);
        imgList.add(R.drawable.home_banner_two);
        return imgList;
    }
}
