/*
 * Supplies a ViewPager with looping image slides built from a DietPicture list. getCount reports
 * Integer.MAX_VALUE whenever the list exists, and instantiateItem folds each position back onto
 * the list with a modulo, loads the image with Picasso and sets a click handler that opens a
 * screen chosen by the picture's type. updatSliderList replaces the list contents in place and
 * refreshes the pager. destroyItem removes the page view that instantiateItem added to the
 * container.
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

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.RiskAssessmentActivity;
import yzhl.com.hzd.home.view.impl.SentimentDoctorListActivity;
import yzhl.com.hzd.home.view.impl.SentimentListActivity;

public class HomePagerAdapter extends PagerAdapter {

    private List<DietPicture> mIdList;
    private Context mContext;

    public HomePagerAdapter(List<DietPicture> mIdList, Context ctx) {
        this.mIdList = mIdList;
        mContext = ctx;
    }

    /**
     * Clears and refills the constructor's list, so that list must be mutable, and pList must not
     * be null because addAll reads it.
     */
    public void updatSliderList(List<DietPicture> pList) {
        mIdList.clear();
        mIdList.addAll(pList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The very large count lets swiping go on in either direction; positions are wrapped in
        // instantiateItem.
        return mIdList != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the ImageViews returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list makes this modulo divide by zero, so at least one picture must be present
        // before pages are built; with 2 pictures, position 5 gives 5 % 2 = 1.
        int newPosition = position % mIdList.size();
        ImageView mImg = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, null);
        ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImg.setLayoutParams(mParam);
        final DietPicture picture = (DietPicture) mIdList.get(newPosition);
        // Without fit(), Picasso decodes the image at its own size and the view's scale type
        // decides how it is shown.
        Picasso.with(mContext).load(picture.getImg()).placeholder(R.drawable.post_default_iamge).into(mImg);

        // 如果View已经别加入到了一个ViewGroup中时，要先Remove,才能使用,否则回报错
        if (mImg.getParent() != null) {
            ViewGroup vp = (ViewGroup) mImg.getParent();
            vp.removeAllViews();
        }
        // 跳转
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens SentimentListActivity, type 4 opens SentimentDoctorListActivity,
                // type 5 opens RiskAssessmentActivity with extra "lecture" set to 1; any other
                // type ignores the tap.
                if (picture.getType() == 3) {
                    Intent itIntent = new Intent(mContext, SentimentListActivity.class);
                    mContext.startActivity(itIntent);
                } else if (picture.getType() == 4) {
                    Intent itIntent = new Intent(mContext, SentimentDoctorListActivity.class);
                    mContext.startActivity(itIntent);
                } else if (picture.getType() == 5) {
                    Intent itIntent = new Intent(mContext, RiskAssessmentActivity.class);
                    itIntent.putExtra("lecture", 1);
                    mContext.startActivity(itIntent);
                }
            }
        });

        // Added at index 0; destroyItem later removes this same view object.
        container.addView(mImg, 0);
        return mImg;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
