/*
 * Shows the patient's "mine" page: avatar, nickname, sex and account balance, plus rows that open
 * settings, orders, favourites, follows, diary, health record, balance, coupons and a QR scanner.
 * loadData() creates QuitAppPresenter and initVariables() creates DietPresenter and the reusable
 * token bean. When the page becomes visible, loadData(true) shows a progress dialog and sends a
 * patient-info request and an IM-token request through requestHandler. Each reply returns through
 * onServerMessage, which dispatches on the server code. A token reply leads to connectServer,
 * which asks DietPresenter for the friend list once connected. onStart and loadData(boolean) both
 * dereference mQuitePresenter, so loadData() must have run before them.
 */
package yzhl.com.hzd.me.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.response.doctor.RongImTokenResponse;
import com.android.pub.business.response.me.PatientDetailResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsFragment;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.doctor.bean.RongImTokenBean;
import yzhl.com.hzd.doctor.view.IRongImTokenView;
import yzhl.com.hzd.doctor.view.impl.activity.AfterSaleServiceListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ServiceHistoryActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.me.presenter.QuitAppPresenter;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.zxing.activity.CaptureActivity;

public class MineFragment extends AbsFragment implements View.OnClickListener, IRongImTokenView {


    /**
     * Header, name and sex views are bound in onViewCreated and written both by server replies and
     * by onActivityResult after the profile editor returns.
     */
    private CircleImageView mImageHeader;
    private TextView mTxtName;
    private TextView mTxtSex;
    /**
     * Latest patient info from a successful patientDetail reply; it stays null until then, and the
     * scan handler needs it to open a doctor record.
     */
    private PatientInfoBean mInfoBean;
    //个人中心
    private QuitAppPresenter mQuitePresenter;
    /**
     * Spacer view whose height is set to the system status bar height so the toolbar content sits
     * below it.
     */
    private View mMineStatus;
    private DietPresenter mPresenter;
    /**
     * Created once in initVariables; getRongImtoken refills and returns this same instance on
     * every call.
     */
    private RongImTokenBean mRongImTokenBean;
    /**
     * User id taken from the latest successful token reply.
     */
    private String mUserId;

    /**
     * Balance label, filled from the patientDetail reply with a yuan suffix.
     */
    private TextView tvAccountBalance;

    /**
     * Re-requests patient info each time the fragment starts, before super.onStart(); the reply
     * arrives later through onServerMessage.
     */
    @Override
    public void onStart() {
        mQuitePresenter.getPatientInfo(requestHandler);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted view record opened on every resume; onPause closes it with PageService.update(),
        // so these two calls stay paired.
        PageService.insert(4, 0);
    }

    /**
     * Ends the view record opened in onResume.
     */
    @Override
    public void onPause() {
        PageService.update();
        LogUtil.error("onPause=ddddd", "onPause");
        super.onPause();
    }

    /**
     * Handles only replies whose obj is an IResponseVO, branching on getServerCode(); a non-200
     * status leaves the views unchanged.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if("patientDetail".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    PatientDetailResponse mResponse = (PatientDetailResponse) iResponseVO;
                    mInfoBean = mResponse.getPatientInfo();
                    // Sex codes map 1 to male, 2 to female and 0 to the not-set label; any other
                    // value leaves the previous text in place.
                    int sex = mInfoBean.getSex();
                    if (sex == 1) {
                        mTxtSex.setText("男");
                    } else if (sex == 2) {
                        mTxtSex.setText("女");
                    } else if (sex == 0) {

                        mTxtSex.setText("未设置");
                    }
                    String name = mInfoBean.getNickname();

                    if (!StringUtil.isNullOrEmpty(name)) {

                        mTxtName.setText("" + name);
                    } else {

                        mTxtName.setText("未设置");
                    }
                    // TextUtils.isEmpty covers both null and an empty string, so a missing balance
                    // shows "0.00元". Any other value is shown exactly as the server sent it, so
                    // "12.5" becomes "12.5元" with no formatting.
                    if(TextUtils.isEmpty(mInfoBean.getAccountBalance())){
                        tvAccountBalance.setText("0.00" + "元");
                    }else{
                        tvAccountBalance.setText(mInfoBean.getAccountBalance() + "元");
                    }

                }
            }else if("RongCloudIndexToken".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                    RongImTokenResponse response = (RongImTokenResponse) iResponseVO;
                    // Starts the IM connection with the server-issued token, then keeps the user
                    // id from the same reply.
                    connectServer(response.getToken(), response.getUserId());
                    mUserId = response.getUserId();
                }
            }
        }
        // Runs for every message, including a null obj or a failed status, so the dialog opened by
        // loadData(true) is closed once per reply whatever the outcome.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    /**
     * Inflates the layout only on the first call and returns the cached dataView afterwards, so
     * state already set on those views survives view re-creation.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return dataView;
    }

    /**
     * Binds the clickable rows to this fragment's onClick, loads the stored avatar, and sizes the
     * status bar spacer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.mine_toolbar);

        ImageView imgSeting = (ImageView) toolbar.findViewById(R.id.img_mine_setting);
        imgSeting.setOnClickListener(this);

        ImageView imgIcf = (ImageView) toolbar.findViewById(R.id.img_mine_icf);
        imgIcf.setOnClickListener(this);

        //点击进入个人信息
        LinearLayout layoutHead = (LinearLayout) view.findViewById(R.id.layout_head);
        layoutHead.setOnClickListener(this);

        //余额
        LinearLayout layoutMoney = (LinearLayout) view.findViewById(R.id.layout_mine_money);
        layoutMoney.setOnClickListener(this);

        //优惠券
        LinearLayout layoutEncourage = (LinearLayout) view.findViewById(R.id.layout_mine_encourage);
        layoutEncourage.setOnClickListener(this);

        //我的订单
        LinearLayout layoutOrder = (LinearLayout) view.findViewById(R.id.layout_mine_order_service);
        layoutOrder.setOnClickListener(this);

        LinearLayout ll_order_unpay = (LinearLayout) view.findViewById(R.id.ll_order_unpay);
        ll_order_unpay.setOnClickListener(this);

        LinearLayout ll_order_subscribe = (LinearLayout) view.findViewById(R.id.ll_order_subscribe);
        ll_order_subscribe.setOnClickListener(this);

        LinearLayout ll_order_serviceing = (LinearLayout) view.findViewById(R.id.ll_order_serviceing);
        ll_order_serviceing.setOnClickListener(this);

        LinearLayout ll_order_appraise = (LinearLayout) view.findViewById(R.id.ll_order_appraise);
        ll_order_appraise.setOnClickListener(this);

        LinearLayout ll_order_after_sales = (LinearLayout) view.findViewById(R.id.ll_order_after_sales);
        ll_order_after_sales.setOnClickListener(this);


        //我的收藏
        LinearLayout layoutStore = (LinearLayout) view.findViewById(R.id.layout_mine_my_store);
        layoutStore.setOnClickListener(this);

        //我的关注界面
        LinearLayout layoutRelation = (LinearLayout) view.findViewById(R.id.layout_mine_my_relation);
        layoutRelation.setOnClickListener(this);
        //我的日志界面
        LinearLayout layoutDialy = (LinearLayout) view.findViewById(R.id.layout_mine_my_daily);
        layoutDialy.setOnClickListener(this);

        //健康档案
        LinearLayout layoutHealth = (LinearLayout) view.findViewById(R.id.layout_mine_health);
        layoutHealth.setOnClickListener(this);

        //头像
        mImageHeader = (CircleImageView) view.findViewById(R.id.img_me_header);
        // The avatar comes from AuthorizationManager's stored login data, not from the server
        // reply.
        String avatar = AuthorizationManager.getAvatar(getActivity());
        HttpClient.requestImage(mImageHeader, avatar);
        //昵称
        mTxtName = (TextView) view.findViewById(R.id.txt_mine_name);
        //男还是女
        mTxtSex = (TextView) view.findViewById(R.id.txt_mine_sex);
        // This second image request runs only when the stored avatar URL is non-empty.
        String imageUrl = AuthorizationManager.getAvatar(getActivity());
        if (!StringUtil.isNullOrEmpty(imageUrl)) {

            HttpClient.requestImage(mImageHeader, imageUrl);
        }

        mMineStatus = dataView.findViewById(R.id.mine_status_bar);
        // The cast requires the spacer's parent in fragment_mine to be a RelativeLayout, otherwise
        // a ClassCastException is thrown here.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mMineStatus.getLayoutParams();
        layoutParams1.height = AppUtil.getStatusHeight(getActivity());
        mMineStatus.setLayoutParams(layoutParams1);
        mMineStatus.setBackgroundColor(getResources().getColor(R.color.title_status_bar));
        //我的余额("我的"下余额)
        tvAccountBalance = (TextView) view.findViewById(R.id.tv_account_balance);
    }

    /**
     * Must run before getRongImtoken, which writes into mRongImTokenBean, and before any token or
     * friend-list request that uses mPresenter.
     */
    @Override
    protected void initVariables() {
        //饮食
        mPresenter = new DietPresenter(this);
        mRongImTokenBean = new RongImTokenBean();

    }

    @Override
    protected void loadData() {
        //个人中心
        mQuitePresenter = new QuitAppPresenter(this);
    }

    /**
     * Does nothing when the page is hidden. When visible it sends two requests, and each reply
     * closes the progress dialog in onServerMessage.
     */
    @Override
    protected void loadData(boolean isVisiable) {

        if (isVisiable) {
            ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在加载....");
            mQuitePresenter.getPatientInfo(requestHandler);
            //点击"我的"获取融云Token
            mPresenter.getRongIMtoken(requestHandler);
        }
    }

    /**
     * With no network connection only a toast is shown: no button event is logged and no screen
     * opens.
     */
    @Override
    public void onClick(View v) {
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtil.showShortToast(getContext(), "请确认网络连接后重试!");
        } else {
            int id = v.getId();
            Intent intent = null;
            // Branches that only assign intent are launched after the switch. Branches that need a
            // request code (scanner 99, profile 100, balance 98) or extras start their own
            // activity and leave intent null.
            switch (id) {
                case R.id.img_mine_setting:
                    ButtonService.insert(107);
                    //设置
                    intent = new Intent(getActivity(), SettingActivity.class);
                    break;
                // Request code 99 routes the scanner's result to the scan branch of
                // onActivityResult.
                case R.id.img_mine_icf:
                    ButtonService.insert(108);
                    //扫描二维码
                    Intent intentCode = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intentCode, 99);
                    break;
                case R.id.layout_head:
                    ButtonService.insert(109);
                    //头像
                    Intent intentHead = new Intent(getActivity(), UserInfoActivity.class);
                    startActivityForResult(intentHead, 100);
                    break;
                case R.id.layout_mine_money:
                    ButtonService.insert(110);
                    //余额
                    Intent intentBalance = new Intent(mActivity, BalanceActivity.class);
                    startActivityForResult(intentBalance,98);
                    break;
                case R.id.layout_mine_encourage:
                    ButtonService.insert(104);
                    //赚优惠券
                    startActivity(new Intent(mActivity,TicketActivity.class));
                    break;
                case R.id.layout_mine_order_service:
                    ButtonService.insert(102);
                    //我的订单
                    intent = new Intent(getActivity(), ServiceHistoryActivity.class);
                    break;
                // The four order-status rows open the same history screen and differ only in the
                // orderPage extra, 1 to 4. These rows and the after-sales row log no ButtonService
                // event.
                case R.id.ll_order_unpay://服务记录(未付款)
                    Intent intent_unpay = new Intent(getActivity(), ServiceHistoryActivity.class);
                    intent_unpay.putExtra("orderPage",1);
                    startActivity(intent_unpay);
                    break;
                case R.id.ll_order_subscribe://服务记录(待接单)
                    Intent intent_subscribe = new Intent(getActivity(), ServiceHistoryActivity.class);
                    intent_subscribe.putExtra("orderPage",2);
                    startActivity(intent_subscribe);
                    break;
                case R.id.ll_order_serviceing://服务记录(服务中)
                    Intent intent_serviceing = new Intent(getActivity(), ServiceHistoryActivity.class);
                    intent_serviceing.putExtra("orderPage",3);
                    startActivity(intent_serviceing);
                    break;
                case R.id.ll_order_appraise://服务记录(待评价)
                    Intent intent_appraise = new Intent(getActivity(), ServiceHistoryActivity.class);
                    intent_appraise.putExtra("orderPage",4);
                    startActivity(intent_appraise);
                    break;

                case R.id.ll_order_after_sales://我的订单(售后)
                    Intent intent_sales = new Intent(getActivity(), AfterSaleServiceListActivity.class);
                    startActivity(intent_sales);
                    break;
                case R.id.layout_mine_my_store:
                    ButtonService.insert(101);
                    //我的收藏页面
                    intent = new Intent(getActivity(),MyStoreActivity.class);

                    break;
                case R.id.layout_mine_my_relation:
                    ButtonService.insert(103);
                    //我的关注页面
                    intent = new Intent(getActivity(), MyFriendsActivity.class);
                    break;
                // The diary is a web page: DietWebViewActivity receives its title and the
                // Constant.URL.MY_RECORD address as extras.
                case R.id.layout_mine_my_daily:
                    ButtonService.insert(105);
                    //我的日志
                    intent = new Intent(getActivity(), DietWebViewActivity.class);
                    intent.putExtra("title", "我的日志");
                    intent.putExtra("url",Constant.URL.MY_RECORD);
                    break;
                case R.id.layout_mine_health:
                    ButtonService.insert(106);
                    //健康档案
                    intent = new Intent(getActivity(), MonthPaperActivity.class);
                    break;
            }

            // Null when the branch already started its own activity or when the clicked id matches
            // no case.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Matches each request code used in onClick; scanner results are handled whatever the
     * resultCode, while profile (100) and balance (98) results are handled only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            //扫码
            if (data != null) {
                String icfNo = data.getStringExtra("result");
                // Scanned text containing "avatar" or "doctorId" is treated as a doctor code and
                // passed on whole. The record opens only if patient info has loaded and its
                // disease type is non-empty, and that disease type is parsed as an int. Otherwise
                // nothing happens.
                if (icfNo.contains("avatar") || icfNo.contains("doctorId")) {
                    //打开医生档案
                    if (mInfoBean != null && !TextUtils.isEmpty(mInfoBean.getDiseaseType())) {
                        DoctorRecordActivity.openDoctorRecord(getActivity(), icfNo, mInfoBean.getPhone(), mInfoBean.getpId(), Integer.parseInt(mInfoBean.getDiseaseType()));
                    }
                } else {
                    // Any other scanned text only triggers a fresh patient-info request.
                    mQuitePresenter.getPatientInfo(requestHandler);
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //更换头像
            String avatar = AuthorizationManager.getAvatar(getActivity());
            HttpClient.requestImage(mImageHeader, avatar);
            //更换昵称
            String nickName = AuthorizationManager.getNickName(getActivity());
            if (!StringUtil.isNull(nickName)) {
                mTxtName.setText(nickName);
            } else {
                mTxtName.setText("未设置");
            }
            //更换性别
            String userSex = AuthorizationManager.getSex(getActivity());

            // Stored sex strings "0", "1" and "2" map to not set, male and female; other values
            // leave the label unchanged.
            if (userSex.equals("0")) {
                mTxtSex.setText("未设置");
            } else if (userSex.equals("1")) {
                mTxtSex.setText("男");
            } else if (userSex.equals("2")) {
                mTxtSex.setText("女");
            }

        }else if(requestCode == 98 && resultCode == Activity.RESULT_OK){
                //提现后刷新余额(向服务器请求)
            mQuitePresenter.getPatientInfo(requestHandler);
        }

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Returns the host activity, which is null when the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Supplies the identity for the IM token request. The real name is used, falling back to the
     * nickname when it is empty. The id is the patient id prefixed with "P-", so patient 42
     * becomes "P-42".
     */
    @Override
    public RongImTokenBean getRongImtoken() {
        String name = AuthorizationManager.getRealyName(getActivity());
        int userId = AuthorizationManager.getUserPatientId(getActivity());
        String avatar = AuthorizationManager.getAvatar(getActivity());
        if(StringUtil.isNullOrEmpty(name)){
            name = AuthorizationManager.getNickName(getActivity());
        }
        String readlId = "P-" + userId;
        mRongImTokenBean.setImage(avatar);
        mRongImTokenBean.setUserId(readlId);
        mRongImTokenBean.setUsername(name);
        return mRongImTokenBean;
    }

    /**
     * Connects to the IM service with the given token. Failure callbacks only log. On success the
     * friend list is requested, and its reply comes back through requestHandler.
     */
    public void connectServer(String token, String userId){
        //连接融云服务器,使用后台提供的token
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                //Token 过期或不正确。
                Log.e("connect", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("connect", "success errorcode header:"+s);
                //连接成功后获取好友列表
                mPresenter.getRongInfoList(requestHandler);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect","onError errorcode:"+errorCode.getValue());
            }
        });
    }
}
