/*
 * Shows banner images in a ViewPager that scrolls with no visible end. The constructor builds one
 * ImageView per banner, starts its image request and tags it with its banner index. getCount then
 * reports a huge page count, and instantiateItem folds each pager position back onto those views
 * by modulo. Click handling is attached later through setOnClickListener; a handler can read the
 * clicked view's tag and pass it to getItem to find the banner.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.android.pub.business.bean.diet.BannerImgBean;
import com.android.pub.net.HttpClient;

import java.util.ArrayList;

public class SportRecommendPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> viewlist = new ArrayList<ImageView>();
    private ArrayList<BannerImgBean> imageUrl;
    private View.OnClickListener onClickListener;

    public SportRecommendPagerAdapter(Context context, ArrayList<BannerImgBean> urlList) {
        imageUrl = urlList;
        if (imageUrl != null && imageUrl.size() > 0) {
            //初始化滚动图片
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A null or empty list creates no views, so getCount returns 0 and the pager shows
            // nothing.
            for (int i = 0; i < imageUrl.size(); i++) {
                String url = imageUrl.get(i).getThumb();
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(mParams);
                HttpClient.requestImage(imageView, url);
                imageView.setTag(i);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The listener field is still unset while the constructor runs, so views get their
                // listener only through setOnClickListener.
                if (onClickListener != null)
                    imageView.setOnClickListener(onClickListener);

                viewlist.add(imageView);
            }
        }
    }

    // 点击事件监听
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Only the views in viewlist are updated here; copies made later by newImageView take the
        // listener from the field when they are created.
        for (ImageView imageView : viewlist) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    public BannerImgBean getItem(int position) {
        // position is a banner index from 0 to count-1, such as a view's tag, not the pager
        // position; anything outside that range returns null.
        if (imageUrl == null || imageUrl.isEmpty() || position < 0 || position >= viewlist.size())
            return null;

        return imageUrl.get(position);
    }

    @Override
    public int getCount() {
        // With at least one image, the count is Integer.MAX_VALUE so the user can keep swiping;
        // instantiateItem maps these positions back onto real images.
        return viewlist.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page is detached; the view stays in viewlist and is added again when its index
        // comes round.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Example with 3 banners: pager position 7 gives 7 % 3 = 1, the second banner.
        int pos = position % viewlist.size();
        // 负数位置取模后修正为有效下标
        if (pos < 0)
            pos += viewlist.size();

        ImageView iv = viewlist.get(pos);

        // With few images another live page may already show this view, so that page keeps it
        // and this page gets its own copy.
        if (iv.getParent() == container)
            iv = newImageView(container.getContext(), pos);

        // A View can have only one parent, so it is detached from any other parent before adding.
        ViewParent vp = iv.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    private ImageView newImageView(Context context, int pos) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The copy reloads the same image and carries the same index tag and click listener, so a
        // click on it resolves to the same banner.
        HttpClient.requestImage(imageView, imageUrl.get(pos).getThumb());
        imageView.setTag(pos);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (onClickListener != null)
            imageView.setOnClickListener(onClickListener);
        return imageView;
    }

}
