/*
 * Shows three full-screen guide images in a ViewPager. Only the last page shows an enter button,
 * which records that the app has been started before and opens LoginActivity.
 */
package yzhl.com.hzd.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.pub.ui.AbsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.login.assistclass.SharedPreferencesUtil;

public class GuideActivity extends AbsActivity {
    private ViewPager vp;
    /**
     * Drawable resource ids, one per page, in display order.
     */
    private List<Integer> views;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.guide);
        views = new ArrayList<Integer>();
        views.add(R.drawable.guide_01);
        views.add(R.drawable.guide_02);
        views.add(R.drawable.guide_03);

        vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(new ViewPagerAdapter());
        // The window is set to full screen after the content view is in place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {
    }

    private void goHome() {
        // 跳转
        Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    private class ViewPagerAdapter extends PagerAdapter {
        // 获取当前条目个数
        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the pager shows no pages.
            return views != null ? views.size() : 0;
        }

        // 初始化itemView
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and shows the drawable at its position.
            int Id = views.get(position);
            View view = LayoutInflater.from(GuideActivity.this).inflate(
                    R.layout.what_new_one, container, false);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.iv_start_one);
            ImageView imgEnter = (ImageView) view
                    .findViewById(R.id.iv_start_enter);

            // Only the final page shows the enter button; with three images that is position 2.
            if (position == views.size() - 1) {
                imgEnter.setVisibility(View.VISIBLE);
                imgEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first-start flag is set to "false" and goHome runs on a new
                        // background thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferencesUtil.getInstanceSharedUtils().setTheFirstTimeYouStart(GuideActivity.this,"false");
                                goHome();
                            }
                        }).start();
                    }
                });
            } else {
                imgEnter.setVisibility(View.GONE);
            }


            // fit() makes Picasso scale the image to the measured size of the ImageView.
            Picasso.with(GuideActivity.this).load(Id).fit().into(imageView);
            // 获取view的父容器
            ViewParent vp = view.getParent();

            // addView throws if the view already has a parent, so any existing parent is removed
            // first.
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);

            return view;
        }

        // 判断Object和view是否有关联
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        // 销毁条目
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be removed directly.
            container.removeView((View) object);
        }
    }

}
