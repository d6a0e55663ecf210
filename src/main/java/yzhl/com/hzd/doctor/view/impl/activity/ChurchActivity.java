/*
 * Shows one church event's details and lets the user register for it. loadData asks
 * ChurchPresenter for the event, and onServerMessage branches on each reply's server code:
 * "ChurchInfo" fills the views, stores the church id in orderBean and sets the button state, while
 * "ChurchRegister" refreshes the count and the button and opens a success popup. The order button
 * calls getChurchOrder, and orderBean, the object getChurchOrderBean returns, only gets a church
 * id once an info reply has arrived. The progress dialog is closed after every message.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.ChurchBean;
import com.android.pub.business.response.doctor.ChurchOrederResponse;
import com.android.pub.business.response.doctor.ChurchResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.ChurchOrderRequestBean;
import yzhl.com.hzd.doctor.presenter.ChurchPresenter;
import yzhl.com.hzd.doctor.view.IChurchOrderView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ChurchActivity extends AbsActivity  implements View.OnClickListener,IChurchOrderView{
    private TextView mChurchTitle;
    private TextView mChurchUser;
    private TextView mChurchHospital;
    private TextView mChurchTime;
    private TextView mChurchLocation;
    private TextView mTxtRegisterNum;
    private Button mBtnChurchOrder;
    private TextView mChurchHint;
    private PopupWindow mPopupWindow;
    private ChurchPresenter mPresenter;
    /**
     * Request bean returned by getChurchOrderBean; its church id is filled only by a successful
     * "ChurchInfo" reply.
     */
    private ChurchOrderRequestBean orderBean;
    /**
     * These two layouts swap visibility: the data view for status 200 and the empty layout for
     * status 202.
     */
    ScrollView layoutData;
    LinearLayout layoutNoData;
    @Override
    public void onServerMessage(Message msg) {
        // A message without obj skips all handling but still reaches the closeDefalutProgerss call
        // at the end.
        if(null != msg.obj){
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("ChurchInfo".equals(iResponseVO.getServerCode())){
                // 200 fills the screen, 202 switches to the empty layout, and any other status
                // shows the server's message as a long toast.
                if(iResponseVO.getStatus() == 200){
                    layoutData.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    ChurchResponse response = (ChurchResponse) iResponseVO;
                    ChurchBean detail = response.getDetail();

                    mChurchTitle.setText("主题："+detail.getTitle());
                    mChurchUser.setText("主讲人："+detail.getName());
                    mChurchHospital.setText("主办医院："+detail.getHospitalName());
                    mChurchTime.setText(Html.fromHtml(setTimeRed(detail.getDate())));
                    mChurchLocation.setText("地址："+detail.getAddress());
                    int totalNum = detail.getTotalNumber();
                    int registerNum = detail.getRegisteredNumber();
                    // Only the registered count is colored red; with 12 of 30 taken the text
                    // renders as a red "12" followed by "/30".
                    String htmlContent = String.format("已报名人数：<font color=\"#FF0000\">%s</font>",registerNum)+"/"+totalNum;
                    mTxtRegisterNum.setText(Html.fromHtml(htmlContent));
                    int registerStatus = response.getCurrentStatus();
                    setOrderBtn(registerStatus);
                    orderBean.setChurchId(detail.getChurchId());
                    String descContent = detail.getDescriptions();
                        // A null or empty description falls back to the "暂无简介" placeholder.
                        if (StringUtil.isNullOrEmpty(descContent)){
                            mChurchHint.setText("暂无简介");
                        }else {
                            mChurchHint.setText(descContent);
                        }
                }else if(iResponseVO.getStatus() == 202){
                    layoutData.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.showLongToast(ChurchActivity.this,iResponseVO.getMessage());
                }
            }else if ("ChurchRegister".equals(iResponseVO.getServerCode())){
                if (iResponseVO.getStatus() == 200){
                    // The cast assumes a "ChurchRegister" reply is a ChurchOrederResponse, just as
                    // the info branch assumes ChurchResponse.
                    ChurchOrederResponse churchResponse = (ChurchOrederResponse) iResponseVO;
                    int totalNum = churchResponse.getTotalNumber();
                    int registerNum = churchResponse.getRegisteredNumber();
                    String htmlContent = String.format("已报名人数：<font color=\"#FF0000\">%s</font>",registerNum)+"/"+totalNum;
                    mTxtRegisterNum.setText(Html.fromHtml(htmlContent));
                    int currentStaus = churchResponse.getCurrentStatus();
                    setOrderBtn(currentStaus);
                    // The popup takes the order button as its anchor view, but registerWindow
                    // centers it on the screen.
                    registerWindow(mBtnChurchOrder);
                }else {
                    // Any non-200 registration status gets this fixed failure toast instead of the
                    // server's message.
                    ToastUtil.showShortToast(ChurchActivity.this,"报名失败");
                }
            }
        }
        ProgressDialogUtil.closeDefalutProgerss();
    }
    /**
     * Status 1 enables the button as "预约" on the confirm background; 2 and 3 give a gray,
     * unclickable button labelled "已预约" or "已满"; any other value leaves the button as it was.
     */
    private void setOrderBtn(int currentStaus) {
        if (currentStaus == 1){
            mBtnChurchOrder.setClickable(true);
            mBtnChurchOrder.setBackgroundResource(R.mipmap.churuch_confirm);
            mBtnChurchOrder.setText("预约");
            mBtnChurchOrder.setTextColor(Color.WHITE);
        }else if (currentStaus == 2){
            mBtnChurchOrder.setBackgroundResource(R.mipmap.churuch_confirm_gray);
            mBtnChurchOrder.setClickable(false);
            mBtnChurchOrder.setText("已预约");
            mBtnChurchOrder.setTextColor(Color.BLACK);
        }else if (currentStaus == 3){
            mBtnChurchOrder.setBackgroundResource(R.mipmap.churuch_confirm_gray);
            mBtnChurchOrder.setClickable(false);
            mBtnChurchOrder.setText("已满");
            mBtnChurchOrder.setTextColor(Color.BLACK);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_church);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.church_detail_bar);
        titleBar.setTitleText("活动详情");
        titleBar.setOnSettingListener(this);
        layoutData = (ScrollView) findViewById(R.id.layout_church_data);
        layoutNoData = (LinearLayout) findViewById(R.id.layout_church_no_data);
        ImageView imgDetail = (ImageView) findViewById(R.id.img_detail);
        imgDetail.setImageResource(R.mipmap.order_patient);
        mChurchTitle = (TextView) findViewById(R.id.txt_detail_nurse);
        mChurchUser = (TextView) findViewById(R.id.txt_detail_user);
        mChurchHospital = (TextView) findViewById(R.id.txt_detail_date);
        TextView txtRight = (TextView) findViewById(R.id.txt_detail_last);
        txtRight.setVisibility(View.GONE);
        mChurchTime = (TextView) findViewById(R.id.txt_church_detail_time);
        mChurchLocation = (TextView) findViewById(R.id.txt_church_detail_location);
        mTxtRegisterNum = (TextView) findViewById(R.id.txt_church_register_num);
        mBtnChurchOrder = (Button) findViewById(R.id.btn_church_detail_confirm);
        mBtnChurchOrder.setOnClickListener(this);
        mChurchHint = (TextView) findViewById(R.id.txt_church_detail_hint);
    }

    @Override
    protected void initVariables() {
        mPresenter = new ChurchPresenter(this);
        orderBean = new ChurchOrderRequestBean();
    }

    @Override
    protected void loadData() {
        mPresenter.getChurchInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.btn_church_detail_confirm:
                mPresenter.getChurchOrder(requestHandler);
                break;
            // The popup's close button shares this listener, so its click lands here; mPopupWindow
            // is set only by registerWindow, which creates it before attaching this listener.
            case R.id.btn_regis_success:
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public Context getContext() {
        return ChurchActivity.this;
    }

    @Override
    public void showMessage(String toString) {

    }

    @Override
    public ChurchOrderRequestBean getChurchOrderBean() {
        return orderBean;
    }

    /**
     * Dims the activity to 0.52 alpha while a wrap-content popup is shown in the center; however
     * the popup is dismissed (close button, outside tap or Back, since it is focusable), its
     * dismiss listener restores full alpha.
     */
    public void registerWindow(View v)  {
        WindowAlpha.setBackGroundAlpha(0.52f, ChurchActivity.this);
        View contentView = LayoutInflater.from(ChurchActivity.this).inflate(R.layout.register_success, null);
        Button btnClose = (Button) contentView.findViewById(R.id.btn_regis_success);
        btnClose.setOnClickListener(this);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets older Android versions dismiss the popup on
        // outside touches.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, ChurchActivity.this);
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    /**
     * 时间字体改变
     *
     */
    public String setTimeRed(String time) {
        // At each position the pattern tries "digits:digits" before a plain digit run, so the
        // input "a 3 b 15 c 14:30" yields "3", "15" and "14:30".
        Pattern pt = Pattern.compile("\\d+:\\d+|\\d+");
        Matcher m = pt.matcher(time);
        List<String> stringList = new ArrayList<String>();
        while (m.find()) {
            stringList.add(m.group());
        }
        // The first three matches become month, day and time, each colored; fewer than three
        // matches makes stringList.get throw IndexOutOfBoundsException, and any matches after the
        // third are ignored.
        String htmlContent = String.format("时间：<font color=\"#4CD4FD\">%s</font>",stringList.get(0))+"月"
                +String.format("<font color=\"#4CD4FD\">%s</font>",stringList.get(1))+"日  "
                +String.format("<font color=\"#4CD4FD\">%s</font>",stringList.get(2));
        return htmlContent;
    }
}
