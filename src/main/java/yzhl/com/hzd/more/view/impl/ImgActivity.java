/*
 * Reads the photo list and the start index from the intent, then builds a ViewPager whose pages an
 * inner adapter creates on demand. Each page is a new ImageView that Picasso loads from a URL or
 * from a local file, and a page-change listener keeps a counter text in step. initViews reads
 * mList for its size and for the adapter, so it depends on initVariables having run first.
 */
package yzhl.com.hzd.more.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.PhotoBean;

/**
 * Full-screen view of the chosen photos: extras "imgList" (the PhotoBean list) and "position" (the
 * photo to show first). Swipe between photos; a tap closes the viewer.
 */
public class ImgActivity extends AbsActivity {
    private List<PhotoBean> mList;
    private int mPosition;
    private TextView mIndexText;

    /**
     * This is left empty, so any server message that reaches this screen is ignored.
     */
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariables() {
        mList = (List<PhotoBean>) getIntent().getSerializableExtra("imgList");
        // A missing extra becomes an empty list, so the adapter and the counter can call size()
        // without a null check.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The index defaults to 0, and an out-of-range value is dropped later in initViews rather
        // than here.
        mPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_img);
        mIndexText = (TextView) findViewById(R.id.txt_img_index);
        ViewPager pager = (ViewPager) findViewById(R.id.img_view_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        // The listener only fires on later page changes, so the first index is set by hand further
        // down.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Only a valid index moves the pager, so position 5 with 3 photos leaves it on page 0.
        if (mPosition >= 0 && mPosition < mList.size()) {
            pager.setCurrentItem(mPosition);
        }
        // Reading the pager's current item covers both the moved and the unmoved case, so index 1
        // with 3 photos shows 2/3.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The counter is 1-based, and an empty list shows nothing instead of 1/0.
        mIndexText.setText(mList.isEmpty() ? "" : (position + 1) + "/" + mList.size());
    }

    @Override
    protected void loadData() {
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImgActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A null path leaves the page blank because Picasso is never called.
            String path = mList.get(position).getPath();
            // Same rule as the photo grid: "http..." is a URL, anything else a local file.
            if (path != null && path.startsWith("http")) {
                Picasso.with(ImgActivity.this).load(path).error(R.drawable.photo_default).into(imageView);
            } else if (path != null) {
                Picasso.with(ImgActivity.this).load(new File(path)).error(R.drawable.photo_default).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() ends the activity and returns to the calling screen without setting
                    // a result.
                    finish();
                }
            });
            // Under the PagerAdapter contract the adapter adds the view itself, since ViewPager
            // does not.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned, so pages far from the current
            // one leave the container.
            container.removeView((View) object);
        }
    }
}
