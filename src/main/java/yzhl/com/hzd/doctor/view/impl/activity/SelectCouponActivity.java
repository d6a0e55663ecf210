/*
 * Lets the user pick discounts for a hotline order and returns the choice to the caller.
 * initVariables reads the order detail from the intent and derives the coupon limit and current
 * selection. The presenter fetches the coupon list, and onServerMessage fills the adapter with
 * usable coupons ahead of unusable ones. Item taps flip each bean's isSelect flag under the
 * stacking rules in changeResult. The left title image or the no-coupon view runs saveResult,
 * which writes the selection back into the same detail bean and finishes with result code 100.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.HotlineOrderPayDetailBean;
import com.android.pub.business.bean.doctor.SelectCouponListBean;
import com.android.pub.business.response.doctor.HotlineCouponChangeCouponResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.zrc.widget.SimpleFooter;
import com.android.pub.ui.widget.zrc.widget.SimpleHeader;
import com.android.pub.ui.widget.zrc.widget.ZrcListView;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.OrderInfoBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IOrderInfoView;
import yzhl.com.hzd.doctor.view.adapter.SelectCouponAdapter;
import yzhl.com.hzd.me.view.impl.TicketIntroActivity;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 *
 * 名医热线订单选择优惠券页面
 *
 */

public class SelectCouponActivity extends AbsActivity implements View.OnClickListener,IOrderInfoView {
    private ZrcListView mListView;
    private SelectCouponAdapter mAdapter;
    private HomeTitleBar payBar;
    private MyDoctorPresenter mMyDoctorPresenter;
    /**
     * Also decides what onComplete ends: the refresh header when true, the load-more footer when
     * false.
     */
    private boolean flag = true;// 是不是刷新，true为刷新，false为加载
    int page = 0;
    private ArrayList<SelectCouponListBean.SelectCouponBean> mSelectCouponBeanList = new ArrayList<SelectCouponListBean.SelectCouponBean>();//优惠券列表
    private TextView no_coupon;
    String couponIdStr;//已选优惠券ID
    int orderId;//订单ID
    /**
     * Example: order price 60 gives 60 / 25 = 2.4, cast down to 2; a price under 25 gives 0, which
     * blocks every type-1 coupon.
     */
    int cardMaxCount = 0; //当前可使用优惠券最大数量（订单金额/25).向下取整
    /**
     * Count of type-1 coupons selected; each one adds 5 to carTotalValue.
     */
    int carSelectCount = 0;
    int carTotalValue = 0; //总面值
    /**
     * saveResult overwrites this with the type of the last selected item, so it reflects what is
     * being returned.
     */
    String couponType = "0"; //0 不使用 1 满减券，2折扣卡，3关爱卡
    private OrderInfoBean mOrderInfoBean;

    @Override
    public void onServerMessage(Message msg) {
        // Runs before the status check so the refresh or load-more indicator stops even when the
        // request fails.
        onComplete();
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null) {
            IResponseVO response = (IResponseVO) msg.obj;

            // Only this server code is handled; responses with any other code are ignored apart
            // from closing the dialog.
            if ("HotlineCouponChangeCoupon".equals(response.getServerCode())) {// 获得热线优惠卷数据

                if (200 == response.getStatus()) {
                    HotlineCouponChangeCouponResponse mResponse = (HotlineCouponChangeCouponResponse) response;

                    SelectCouponListBean mList = mResponse.getList();
                    ArrayList<SelectCouponListBean.SelectCouponBean> canUse = mList.getCanUse();
                    ArrayList<SelectCouponListBean.SelectCouponBean> noUse = mList.getNoUse();
                    // The list is replaced, not appended to, so a load-more shows the same full
                    // list again.
                    mSelectCouponBeanList.clear();
                    // Usable coupons are added first, so they sit above the unusable ones in the
                    // list.
                    mSelectCouponBeanList.addAll(canUse);
                    mSelectCouponBeanList.addAll(noUse);
                    mAdapter.updateData(mSelectCouponBeanList, 0);
                    if (!flag)
                    {
                        mListView.stopLoadMore();
                    }
                } else if (201 == response.getStatus()) {
                    // On status 201 the server's message is shown and the current list is kept.
                    ToastUtil.showLongToast(this, response.getMessage());
                }
            }

        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_coupon);
        payBar = (HomeTitleBar) findViewById(R.id.pay_bar);
        payBar.setOnSettingListener(this);
        payBar.setTitleText("选择优惠券", getResources().getColor(R.color.diet_person_hint));
        payBar.setRightText("说明", getResources().getColor(R.color.diet_person_hint));
        payBar.setOnMessageTextViewListener(this);
        payBar.setOnSettingListener(this);
        payBar.setTitleBarGround(R.drawable.title_backgroud_white);
        payBar.setSettingImage(R.drawable.arrow_left);

        mListView = (ZrcListView) findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The position is used directly as an index into the adapter's list.
                changeResult(position);
            }
        });
        // mAdapter must already exist here, since initVariables is where it is created.
        mListView.setAdapter(mAdapter);
        // 设置下拉刷新的样式
        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(Color.parseColor("#B3B3B3"));
        header.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setHeadable(header);

        // 设置加载更多的样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(Color.parseColor("#429EFF"));
        mListView.setFootable(footer);

        // 下拉刷新事件回调
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // A refresh restarts from page 0; getOrderInfo reads flag when the presenter asks
                // for the request data.
                flag = true;
                page = 0;
                mMyDoctorPresenter.getHotlineCouponChangeCoupon(requestHandler);
            }
        });

        // 加载更多事件回调
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                flag = false;
                mMyDoctorPresenter.getHotlineCouponChangeCoupon(requestHandler);
            }
        });
        no_coupon =(TextView)   findViewById(R.id.no_coupon);
        no_coupon.setOnClickListener(this);
    }

    /**
     * Toggles one item. Only beans whose isUser is "1" react. Selecting a type other than "1"
     * clears every selection, so such a card is used alone. Selecting a type-1 coupon clears all
     * non-type-1 items and may stack with other type-1 coupons up to cardMaxCount. Example:
     * cardMaxCount 2 with two type-1 coupons selected, a third tap shows the limit toast and
     * leaves the tapped one unselected. Tapping an item that is already selected just unselects
     * it.
     */
    private void changeResult(int tureposition) {

        SelectCouponListBean.SelectCouponBean selectBean = (SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(tureposition);
        String mConType = selectBean.getCouponType();
        String mSelect = selectBean.getIsSelect();

        if (selectBean.getIsUser().equals("1"))  //可使用
        {
            if (mSelect.equals("0")) //未选中且要设置为选中  如果选中只要把其它否定即可
            {
                if (!mConType.equals("1"))  //非优惠券
                {
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).setIsSelect("0");
                    }
                } else   //要选中的是优惠券
                {
                    int count = 0;
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (!((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getCouponType().equals("1"))  //非优惠券直接设为0
                        {
                            ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).setIsSelect("0");
                        } else   //优惠券看有没有选中
                        {
                            if (((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getIsSelect().equals("1"))  //已选中
                            {
                                count++;
                            }
                        }
                    }
                    // The non-coupon items are already cleared by the loop above, so the refresh
                    // still shows that change when the selection is refused.
                    if (cardMaxCount == 0) {
                        ToastUtil.showShortToast(this,"订单不满25元不能使用满减券");
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else if (count == cardMaxCount) {
                        ToastUtil.showShortToast(this,"您最多只能使用" + cardMaxCount + "张满减券");
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(tureposition)).setIsSelect("1");
            } else //已选中且要设置为不选
            {
                ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(tureposition)).setIsSelect("0");
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initVariables() {
        page = 0;
        // The intent must carry this extra; the following lines dereference it without a null
        // check.
        mHotlineOrderPayDetail = (HotlineOrderPayDetailBean)getIntent().getSerializableExtra("mHotlineOrderPayDetail");
        orderId = getIntent().getIntExtra("orderId",0);
        mOrderInfoBean = new OrderInfoBean();
        mOrderInfoBean.setCouponType(mHotlineOrderPayDetail.getDiscountType());
        // Integer.valueOf throws NumberFormatException if the value is not a whole number.
        mOrderInfoBean.setEnoughCouponFew(Integer.valueOf(mHotlineOrderPayDetail.getEnoughCouponFew()));
        mOrderInfoBean.setCouponIdStr(mHotlineOrderPayDetail.getCouponIdStr());
        mOrderInfoBean.setOrderId(orderId);

        cardMaxCount = (int)(Float.valueOf(mHotlineOrderPayDetail.getOrderPrice()) / 25F);

        couponIdStr = mHotlineOrderPayDetail.getCouponIdStr();
        couponType = mHotlineOrderPayDetail.getDiscountType();
        carSelectCount = 0;
        // Rebuilds the existing selection. Example: "12,,15" splits to three parts, the empty one
        // is skipped, so count is 2 and total value 10.
        if(couponType.equals("1"))  //优惠券模式
        {
            String [] couponArr = mHotlineOrderPayDetail.getCouponIdStr().split(",");
            for(int i=0;i<couponArr.length;i++)
            {
                if (!TextUtils.isEmpty(couponArr[i]))
                {
                    carSelectCount ++;
                }
            }
            carTotalValue = carSelectCount * 5;
        }
        mMyDoctorPresenter = new MyDoctorPresenter(this);
        mAdapter = new SelectCouponAdapter(this);
    }

    @Override
    protected void loadData() {

        // With no network the list is shown empty and no request is sent.
        if (!NetUtils.isConnected(this)) {
            mSelectCouponBeanList.clear();
            mAdapter.updateData(mSelectCouponBeanList, 0);
        } else {
            mMyDoctorPresenter.getHotlineCouponChangeCoupon(requestHandler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                // The back arrow saves and returns the selection instead of simply closing.
                saveResult();
                break;
            case R.id.home_title_message_text:
                startActivity(new Intent(this,TicketIntroActivity.class));
                break;
            case R.id.no_coupon:
                cleanCoupon();
                break;
        }

    }
    HotlineOrderPayDetailBean mHotlineOrderPayDetail;
    /**
     * Collects selected items into a comma-joined ID string. Example: selected IDs 7 and 9 give
     * "7,9," and then "7,9" after the trailing comma is cut. If nothing is selected but couponType
     * is still not "0", a toast is shown and the screen stays open. Otherwise the total value,
     * IDs, type and a display label are written into the bean taken from the intent, which is
     * returned with result code 100.
     */
    private void saveResult() {
        carSelectCount = 0;
        couponIdStr = "";
        for(int i=0;i< mAdapter.getList().size();i++)
        {
            if(((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getIsSelect().equals("1"))
            {
                couponIdStr += ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getCouponId() + ",";
                // The last selected item wins; changeResult only allows several selections when
                // they are all type 1.
                couponType = ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getCouponType();
                if(((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).getCouponType().equals("1"))
                {
                    carSelectCount ++;
                }
            }
        }
        if (couponIdStr.endsWith(","))
        {
            couponIdStr = couponIdStr.substring(0,couponIdStr.length()-1);
        }
        carTotalValue = carSelectCount * 5;
        if (!couponType.equals("0") && TextUtils.isEmpty(couponIdStr))
        {
            ToastUtil.showShortToast(SelectCouponActivity.this,"请选择优惠券或者点击不使用优惠券");
            return;
        }
        // The adapter is emptied before the screen closes.
        mSelectCouponBeanList.clear();
        mAdapter.updateData(mSelectCouponBeanList, 0);
        Intent mIntent = new Intent();
        mHotlineOrderPayDetail.setTotalFaceValue(""+ carTotalValue);
        mHotlineOrderPayDetail.setCouponIdStr(""+couponIdStr);
        mHotlineOrderPayDetail.setDiscountType(""+couponType);
        if (TextUtils.isEmpty(couponIdStr))
        {
            mHotlineOrderPayDetail.setDiscountRemind("不使用");
        }
        else
        {
            if (couponType.equals("2"))
            {
                mHotlineOrderPayDetail.setDiscountRemind("折扣卡（7.7折)");
            }
            else if(couponType.equals("3"))
            {
                mHotlineOrderPayDetail.setDiscountRemind("关爱卡（名医热线)");
            }
            else if(couponType.equals("1"))
            {
                mHotlineOrderPayDetail.setDiscountRemind("满减券（满25-5）*" + carSelectCount);
            }
        }
        mIntent.putExtra("mHotlineOrderPayDetail", mHotlineOrderPayDetail);
        setResult(100, mIntent);
        finish();
    }
/**
 * Clears every selection and forces couponType to "0" so the guard in saveResult passes with an
 * empty ID string, returning the label for no discount.
 */
private void cleanCoupon()
{
    for (int i = 0; i < mAdapter.getList().size(); i++) {
        ((SelectCouponListBean.SelectCouponBean) mAdapter.getList().get(i)).setIsSelect("0");
    }
    mAdapter.notifyDataSetChanged();
    carTotalValue = 0;
    couponType = "0";
    couponIdStr = "";
    saveResult();
}
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(final String msg) {

    }

    /**
     * The presenter reads this bean for the request; its order fields were filled in
     * initVariables.
     */
    @Override
    public OrderInfoBean getOrderInfo() {
        if (flag) {
            page = 0;
        } else {
            page++;
        }
        page = 0;
        mOrderInfoBean.setPage(page);
        return mOrderInfoBean;
    }
    /**
     * After a refresh the list also starts loading more, which causes the next fetch to run with
     * flag false.
     */
    private void onComplete() {
        if (flag)
        {
            mListView.setRefreshSuccess("加载成功");
            mListView.startLoadMore();

        } else
        {
            mListView.setLoadMoreSuccess();
        }
    }
}
