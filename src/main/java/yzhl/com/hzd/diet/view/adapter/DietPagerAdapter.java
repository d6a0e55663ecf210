/*
 * Backs an endlessly scrolling pager of DietPicture images. The constructor builds one
 * centre-cropped ImageView per picture, tags it with its index and starts loading its image.
 * instantiateItem then maps any page position onto those views by modulo. If the chosen view is
 * already on a live page, a fresh copy from copyOf is used instead. destroyItem detaches views
 * when their pages go away.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class DietPagerAdapter extends PagerAdapter {
    /**
     * One prebuilt view per picture, in the same order as imageUrl, so an index into either list
     * refers to the same picture.
     */
    private ArrayList<ImageView> viewlist = new ArrayList<>();

    private List<DietPicture> imageUrl;

    public DietPagerAdapter(Context context, List<DietPicture> imageUrl) {
        this.imageUrl=imageUrl;
        // A null or empty list builds no views at all.
        if (imageUrl!= null && imageUrl.size() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);


            for (int i = 0; i < imageUrl.size(); i++) {
                String url=imageUrl.get(i).getImg();
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                HttpClient.requestImage(imageView, url);
                // The tag holds the picture's index, which can be read back from the clicked view.
                imageView.setTag(Integer.valueOf(i));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if(onClickListener!=null)
                {
                    imageView.setOnClickListener(onClickListener);
                }
                viewlist.add(imageView);
            }
        }
    }
    /**
     * copyOf attaches whatever listener is stored here at the moment it builds a copy.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DietPicture getItem(int index) {
        // Returns null when the list is missing or the index lies outside the built views. Views
        // exist only for a non-empty list, so viewlist.size() equals imageUrl.size() whenever the
        // other checks pass.
        return (imageUrl != null && !imageUrl.isEmpty() && (index >= 0) && (index < viewlist.size())) ? imageUrl.get(index) : null;
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the pager keep scrolling, while the real pictures repeat
        // with the position taken modulo the picture count.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is keyed by its view, because instantiateItem returns the very view it adds.
        return arg0 == arg1;
    }

    /**
     * Views are detached here, so a picture view stays attached only while its page is live.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Needs at least one picture, because viewlist.size() is the divisor. For example, with 3
        // pictures, position 7 maps to index 1.
        int i = position % viewlist.size();

        // Java's remainder keeps the sign of the dividend, so a negative position gives, for
        // example, -1 % 3 = -1, which is shifted here to 2.
        if (i < 0)
            i = i + viewlist.size();

        ImageView view = viewlist.get(i);

        // A view can have only one parent, so it is detached from any earlier parent first; if it
        // already shows another live page here, a copy is used instead.
        ViewParent vp = view.getParent();

        // This handles two live pages that share an index. With 2 pictures, positions 4 and 6 both
        // map to 0, so the second page gets a copy rather than taking the view away from the
        // first.
        if (vp == container) {
            view = copyOf(i);
        } else if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);

        return view;
    }

    /**
     * Builds an ImageView with the same layout, scale type, tag and image as viewlist entry i,
     * using that view's context and the current click listener. The copy is not stored in
     * viewlist, so every call creates a new one.
     */
    private ImageView copyOf(int i) {
        ImageView copy = new ImageView(viewlist.get(i).getContext());
        copy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        HttpClient.requestImage(copy, imageUrl.get(i).getImg());
        copy.setTag(Integer.valueOf(i));
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        copy.setOnClickListener(onClickListener);
        return copy;
    }

}
