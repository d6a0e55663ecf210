/*
 * Lets the user swap one ingredient of a dish for an alternative. On load, FoodChangePresenter
 * fetches the exchangeable ingredients for the dish food described by the launch extras, and the
 * response fills the list and supplies the dish and dish-food ids to the swap bean. Tapping an
 * item opens a confirmation dialog whose callback fills in the chosen food id and amount and asks
 * ChangeMaterialPresenter to perform the switch. On success the launching intent is returned with
 * the new dish and book ids. Both presenters read their beans back through getChangeFoodBean and
 * getChangeMaterialBean.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pub.business.bean.diet.DishFoodBean;
import com.android.pub.business.bean.diet.MaterialFood;
import com.android.pub.business.response.diet.FoodChangeResponse;
import com.android.pub.business.response.diet.FoodSetSwitchResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.ChangeMaterialBean;
import yzhl.com.hzd.diet.bean.FoodChangeBean;
import yzhl.com.hzd.diet.presenter.ChangeMaterialPresenter;
import yzhl.com.hzd.diet.presenter.FoodChangePresenter;
import yzhl.com.hzd.diet.view.IChangeFoodView;
import yzhl.com.hzd.diet.view.IChangeMaterialView;
import yzhl.com.hzd.diet.view.adapter.ChangeFoodAdapter;
import yzhl.com.hzd.widget.AffirmDialog;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * @解决的需求:交换食物
 */

public class ChangeFoodActivity extends AbsActivity implements IChangeFoodView, View.OnClickListener, AdapterView.OnItemClickListener, IChangeMaterialView {

    private ListView mListView;                            //食物列表
    private FoodChangePresenter mChangePresenter;          //食物交换界面presenter
    private ChangeMaterialPresenter mMaterialPresenter;    //原料交换控制器
    private FoodChangeBean mChangeBean;                    //交换的原料bean
    private DishFoodBean mDishFoodBean;                    //食物model
    private ChangeFoodAdapter mAdapter;
    //改变的原料bean
    private ChangeMaterialBean mMaterialBean;

    /**
     * @param msg 服务器请求回调
     *            解决的需求:(1)  获取可交换食材
     *            (2)  实现食材交换
     */
    @Override
    public void onServerMessage(Message msg) {
        // 消息dialog
        ProgressDialogUtil.closeDefalutProgerss();
        if (null == msg.obj) {
            return;
        }
        IResponseVO data = (IResponseVO) msg.obj;
        // A new adapter is built for each successful response; any other status leaves the list as
        // it was.
        if ("foodSportSetMaterial".equals(data.getServerCode())) { //获取可交换食材
            if (200 == data.getStatus()) {
                FoodChangeResponse response = (FoodChangeResponse) data;
                List<MaterialFood> materialFood = response.getMaterialFood();
                mAdapter = new ChangeFoodAdapter(materialFood, this);
                mListView.setAdapter(mAdapter);
                int dishId = response.getDishId();
                int dishFoodId = response.getDishFoodId();
                // These ids come from the server response rather than from the intent, so a swap
                // depends on the list having loaded first.
                mMaterialBean.setDishFoodId(dishFoodId);
                mMaterialBean.setDishID(dishId);
            }
        }else if("FoodSportSetSwitch".equals(data.getServerCode())){
            if (200 == data.getStatus()) {
                ToastUtil.showShortToast(this, "更换成功");
                FoodSetSwitchResponse response = (FoodSetSwitchResponse) data;
                int  isOwn= response.getIsOwn();//是否属于自己的食材
                // Returns the launching intent itself with isOwn, dishId and newbookid added, so
                // the caller also gets back its original extras.
                Intent intent = getIntent();
                intent.putExtra("isOwn",isOwn);
                intent.putExtra("dishId",response.getNewDishId());
                intent.putExtra("newbookid",response.getNewBookId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(this, "更换失败");
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //设置内容
        setContentView(R.layout.activity_change_food);
        mListView = (ListView) findViewById(R.id.listview_change_food);
        mListView.setOnItemClickListener(this);
        HomeTitleBar homeTitleBar = (HomeTitleBar) findViewById(R.id.food_change_bar);
        homeTitleBar.setTitleText("可交换食材");
        homeTitleBar.setOnSettingListener(this);

    }

    @Override
    protected void initVariables() {
        mChangeBean = new FoodChangeBean();
        Intent intent = getIntent();
        // Expects the extras ChangeFoodBean, DishId and BookId; the two int extras read as 0 when
        // absent.
        mDishFoodBean = (DishFoodBean) intent.getExtras().getSerializable("ChangeFoodBean");
        mChangeBean.setDishId(intent.getExtras().getInt("DishId"));
        // Copies the current food's ids, amount and type into the query bean that
        // getChangeFoodBean hands to the presenter.
        mChangeBean.setDishFoodId(mDishFoodBean.getDishFoodId());
        mChangeBean.setFoodId(mDishFoodBean.getFoodId());
        mChangeBean.setEatNum(mDishFoodBean.getEatNum());
        mChangeBean.setFoodType(mDishFoodBean.getFoodType());
        int bookId = intent.getExtras().getInt("BookId");
        mMaterialBean = new ChangeMaterialBean();
        mMaterialBean.setBookId(bookId);
    }

    @Override
    protected void loadData() {
        //初始化原料交换控制器
        mChangePresenter = new FoodChangePresenter(this);
        mChangePresenter.getChangeFood(requestHandler);
        mMaterialPresenter = new ChangeMaterialPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public FoodChangeBean getChangeFoodBean() {
        return mChangeBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mAdapter exists only after the list response has arrived, which is also when items
        // become available to tap.
        final MaterialFood materialFood = (MaterialFood) mAdapter.getItem(position);
        //确定弹窗是否修改
        final String msg = "是否将" + mDishFoodBean.getFoodName() + "\n   替换成   \n" + materialFood.getName();

        AffirmDialog.CreateAffirmDialog(parent.getContext(), msg, "否", "是", new AffirmDialog.CallBackString() {
            @Override
            //实现食物交换
            public void callBackString(String jsonStr) {
                // The swap is sent only when the dialog reports "no"; any other string does
                // nothing.
                if (jsonStr.equals("no")) {
                    // The amount arrives as text and is parsed to a float here.
                    mMaterialBean.setEatNum(Float.parseFloat(materialFood.getEatNum()));
                    mMaterialBean.setFoodId(materialFood.getCheckFoodId());
                    mMaterialPresenter.changeMaterialFood(requestHandler);
                }
            }
        }).show();
    }

    @Override
    public ChangeMaterialBean getChangeMaterialBean() {
        return mMaterialBean;
    }
}
