/*
 * Full-screen image viewer: it receives a list of food images and a start index through the
 * Intent, shows them in a ViewPager, and mirrors the current page in a row of non-clickable
 * radio-button dots. onPageSelected keeps exactly one dot checked, the one at the page's index.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.pub.business.response.diet.DietHistoryResponse;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.ImageViewPagerAdapter;

public class DietHistoryImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{
    private ViewPager mPager;
    private RadioGroup mRg;
    private ArrayList<DietHistoryResponse.ListBean.FoodImgBean> mList;
    /**
     * Start index taken from the "position" extra. It must be a valid index into the image list,
     * or checking the initial dot fails.
     */
    private int mPosition;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_diet_history_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mList = new ArrayList<>();
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position",0);
        // The list passed as the "images" extra replaces the empty list created just above; a
        // missing extra leaves mList null.
        mList = (ArrayList<DietHistoryResponse.ListBean.FoodImgBean>) intent.getSerializableExtra("images");

        mPager = (ViewPager) findViewById(R.id.diet_image_pager);
        // Page gap of 15 dp converted to pixels, for example 15 × 2.0 density = 30 px.
        mPager.setPageMargin((int)(getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new ImageViewPagerAdapter(this,this,mList));
        mPager.setCurrentItem(mPosition);
        mRg = (RadioGroup) findViewById(R.id.diet_image_rg);
        mPager.addOnPageChangeListener(this);
        // One 30×30 px dot per image. The dots are not clickable, so they only show the position
        // and never change the page.
        for (int i=0;i<mList.size();i++){
            RadioButton radioButton = new RadioButton(this);
            radioButton.setClickable(false);
            RadioGroup.LayoutParams para = new RadioGroup.LayoutParams(30, 30);
            para.leftMargin = 15;
            para.bottomMargin = 20;
            radioButton.setLayoutParams(para);
            // Hides the standard radio circle so only the selector background marks checked and
            // unchecked states.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setBackgroundResource(R.drawable.radiobutton_selector);//button改为自定义drawable
            mRg.addView(radioButton);
        }
        ((RadioButton) mRg.getChildAt(mPosition)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int count = mRg.getChildCount();
        // Unchecks every dot except the one whose index equals the new page.
        for (int i=0;i<count;i++){
            RadioButton radio = (RadioButton) mRg.getChildAt(i);
            radio.setChecked(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
