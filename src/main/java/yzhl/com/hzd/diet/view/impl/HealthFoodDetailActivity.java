/*
 * Shows the foods of one dish from a healthy recipe: a list of dish foods plus the dish's energy
 * and taboo text. initVariables reads the dish bean, ownership flag and book id from the intent
 * into mDetailBean, which is exposed through getDetailBean. initViews titles the bar from that
 * dish, so it depends on initVariables having run first. loadData asks HealthFoodDetailPresenter
 * for details, and the "foodSportSetFood" reply rebuilds the adapter and the texts. A result from
 * request code 200 can replace the dish id, book id and ownership flag and triggers a reload; both
 * exits set RESULT_OK without data.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.BookDishBean;
import com.android.pub.business.bean.diet.DishFoodBean;
import com.android.pub.business.bean.diet.HealthFoodDetailBean;
import com.android.pub.business.bean.diet.HeathFoodBean;
import com.android.pub.business.response.diet.HealthFoodDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.HealthFoodDetailPresenter;
import yzhl.com.hzd.diet.view.IHealthFoodDetailView;
import yzhl.com.hzd.diet.view.adapter.FoodDetailAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 健康食谱里的食物详情
 */
public class HealthFoodDetailActivity extends AbsActivity implements IHealthFoodDetailView, View.OnClickListener {
    private HomeTitleBar mDetailBar;
    private ListView mListView;
    private TextView mTxtEnergy;
    private TextView mTxtTaboo;

    private FoodDetailAdapter mAdapter;
    private HeathFoodBean mHealthFoodBean;
    private HealthFoodDetailPresenter mDetailPresenter;
    private HealthFoodDetailResponse mDetailResponse;
    private HealthFoodDetailBean mDetailBean;
    private int mBookId;//健康食谱ID
    private int mNewbookid;//新的健康食谱id
    /**
     * mDishid and mNewbookid stay 0 until a result from request 200 supplies them, and
     * onServerMessage uses them only when neither is 0.
     */
    private int mDishid;//当前菜ID


    @Override
    public void onServerMessage(Message msg) {
        // Progress is closed for every reply; only a reply with status 200 and code
        // foodSportSetFood updates the screen.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;

            if ("foodSportSetFood".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mDetailResponse = (HealthFoodDetailResponse) iResponseVO;

                    List<DishFoodBean> dishFood = mDetailResponse.getDishFood();
                    // A fresh adapter is built on each reply, using the original dish's food id
                    // and the intent's book id rather than any returned ids.
                    mAdapter = new FoodDetailAdapter(dishFood, HealthFoodDetailActivity.this, mHealthFoodBean.getFoodId(), mBookId);
                    mListView.setAdapter(mAdapter);

                    BookDishBean bookDish = mDetailResponse.getBookDish();

                    mTxtEnergy.setText(String.valueOf(bookDish.getEnergy()));
                    mTxtTaboo.setText(bookDish.getTaboo());
                    // After a returned result carrying, for example, dishId 15 and newbookid 40,
                    // the adapter is told both; if either is 0 it keeps the values it was built
                    // with.
                    if (mDishid != 0 && mNewbookid != 0) {
                        mAdapter.updateBookId(mDishid, mNewbookid);
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_food_detail);
        mDetailBar = (HomeTitleBar) findViewById(R.id.health_food_detail_bar);
        mListView = (ListView) findViewById(R.id.listview_food_detail);
        mDetailBar.setOnSettingListener(this);
        // Reads mHealthFoodBean, which stays null until initVariables runs.
        mDetailBar.setTitleText(mHealthFoodBean.getName());
        mTxtEnergy = (TextView) findViewById(R.id.food_detail_energy);
        mTxtTaboo = (TextView) findViewById(R.id.food_detail_taboo);

    }

    @Override
    protected void initVariables() {
        mDetailBean = new HealthFoodDetailBean();
        Intent intent = getIntent();
        // getExtras must be non-null and hold a HeathFoodBean under "HealthFoodBean"; a missing
        // int extra reads as 0.
        mHealthFoodBean = (HeathFoodBean) intent.getExtras().getSerializable("HealthFoodBean");
        int isOwn = intent.getExtras().getInt("isOwn");
        // The first request uses the dish's own id and the intent's book id; onActivityResult may
        // overwrite both.
        mDetailBean.setDishId(mHealthFoodBean.getFoodId());
        mDetailBean.setIsOwn(isOwn);
        mBookId = intent.getExtras().getInt("BookId");
        mDetailBean.setNewBookId(mBookId);

    }

    @Override
    protected void loadData() {
        // A new presenter is created on each load, including reloads from onActivityResult.
        mDetailPresenter = new HealthFoodDetailPresenter(this);

        mDetailPresenter.getHealthDetail(requestHandler);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public HealthFoodDetailBean getDetailBean() {
        return mDetailBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                // The title-bar back button returns RESULT_OK with no data, the same as
                // onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (null != data) {
                // The defaults mark absent values: isOwn 2 and ids of 0 leave the current
                // mDetailBean fields. For example, data with dishId 15 and no newbookid sets the
                // dish id to 15 and keeps the book id.
                int isOwn = data.getIntExtra("isOwn", 2);
                mDishid = data.getIntExtra("dishId", 0);
                mNewbookid = data.getIntExtra("newbookid", 0);
                if (mDishid != 0) {
                    mDetailBean.setDishId(mDishid);
                }
                if (mNewbookid != 0) {
                    mDetailBean.setNewBookId(mNewbookid);
                }
                if (isOwn != 2) {
                    mDetailBean.setIsOwn(isOwn);
                }
            }
            // Reloads even when data is null, requesting again with the current mDetailBean.
            loadData();
        }
    }

    @Override
    public void onBackPressed() {

        // The result is set before finish so the caller receives RESULT_OK; super.onBackPressed
        // then runs on an activity that is already finishing.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
