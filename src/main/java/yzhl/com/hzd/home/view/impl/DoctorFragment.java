package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.doctor.DoctorTypeResponse;
import com.android.pub.business.response.doctor.RongIMInfoListResponse;
import com.android.pub.business.response.doctor.RongImTokenResponse;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsFragment;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.doctor.bean.RongImTokenBean;
import yzhl.com.hzd.doctor.view.IRongImTokenView;
import yzhl.com.hzd.doctor.view.impl.activity.AngleLoveActivity;
import yzhl.com.hzd.doctor.view.impl.activity.BindIcfHintActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ConversationListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.HospitalListActivity;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.home.view.adapter.HomePagerAdapter;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.DensityUtils;

public class DoctorFragment extends AbsFragment implements ISliderView, View.OnClickListener, ViewPager.OnPageChangeListener, IRongImTokenView, RongIM.UserInfoProvider, IUnReadMessageObserver {

    public Context mContext;
    private DietPresenter mPresenter;

    private DietSliderBean mSliderBean;
    private ViewPagerHandler mHandler;
    //广告条处理
    private ViewPager mPager;
    private HomePagerAdapter mAdapter;
    private RadioGroup mRag;
    private TextView mTxtHos;
    private List<DietPicture> mPictureList;
    private int currentPosition = 0;
    private RongImTokenBean mRongImTokenBean;
    private String mUserId;

    private boolean mTokenIsConnect;
    private String mHospitalName;
    private int mPatientType;

    private List<RongIMInfoListResponse.DoctorInfoBean> mList;

    private TextView mTxtCount;
    private View mDoctorStatus;

    @Override
    public void onStart() {
        super.onStart();
        if (mHandler != null) {
            mHandler.start();
        }
    }

    @Override
    public void onPause() {
        PageService.update();
        super.onPause();
    }


    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("doctorList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DietResponse response = (DietResponse) iResponseVO;
                    if (response.getList().size() > 0) {
                        mPictureList = response.getList();
                        setBannerData();
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(getActivity(), iResponseVO.getMessage());
                }
            } else if ("PatientCheck".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DoctorTypeResponse response = (DoctorTypeResponse) iResponseVO;
                    mPatientType = response.getPatientType();
                    int hospitalId = response.getHospitalId();
                    AuthorizationManager.saveHosPotialId(getActivity(), "" + hospitalId);

                    mHospitalName = response.getHospitalName();
                    mTxtHos.setText("入组医院:" + mHospitalName);
                    if (currentPosition != 0) {
                        if (mPatientType == 1 || mPatientType == 4) {
                            switch (currentPosition) {
                                case 2:
                                    Intent intent = new Intent(getActivity(), HospitalListActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    if (mPatientType == 1) {
                                        Intent intent1 = new Intent(getActivity(), AngleLoveActivity.class);
                                        startActivity(intent1);
                                    } else if (mPatientType == 4) {
                                        Intent intent2 = new Intent(getActivity(), KindlyHintActivity.class);
                                        intent2.putExtra("desc", "亲，您已出组，不能享受此服务，建议您重新入组，开启该项功能。");
                                        startActivity(intent2);
                                    }
                                    break;
                                case 4:
                                    if (mPatientType == 1) {
                                        Intent intent3 = new Intent(getActivity(), ChurchActivity.class);
                                        startActivity(intent3);
                                    } else {
                                        Intent intent2 = new Intent(getActivity(), KindlyHintActivity.class);
                                        intent2.putExtra("desc", "亲，您已出组，不能享受此服务，建议您重新入组，开启该项功能。");
                                        startActivity(intent2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else if (mPatientType == 2) {
                            Intent intent = new Intent(getActivity(), AppRecomandActivity.class);
                            startActivity(intent);
                        } else if (mPatientType == 3) {
                            Intent intent = new Intent(getActivity(), BindIcfHintActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            } else if ("RongCloudIndexToken".equals(iResponseVO.getServerCode())) {
                iResponseVO.getStatus();
                if (200 == iResponseVO.getStatus()) {
                    RongImTokenResponse response = (RongImTokenResponse) iResponseVO;
                    connectServer(response.getToken(), response.getUserId());
                    mUserId = response.getUserId();
                }
            } else if ("RongCloudDoctorList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    RongIMInfoListResponse response = (RongIMInfoListResponse) iResponseVO;
                    mList = response.getDoctorInfo();
                    for (int i = 0; i < mList.size(); i++) {
                        RongIMInfoListResponse.DoctorInfoBean imInfoBean = mList.get(i);
                        int userId = imInfoBean.getDoctorId();
                        String userName = imInfoBean.getDoctorName();
                        String userAvatar = imInfoBean.getAvatar();
                        UserInfo userInfo = new UserInfo("D-" + userId, userName + "  " + imInfoBean.getDepartment(), Uri.parse(userAvatar));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }
        }
        ProgressDialogUtil.closeDefalutProgerss();
    }

    private void setBannerData() {
        if (mPictureList != null && mAdapter == null) {
            if (getActivity() != null) {
                mAdapter = new HomePagerAdapter(mPictureList, getActivity());
                mPager.setAdapter(mAdapter);
                for (int i = 0; i < mPictureList.size(); i++) {
                    if (getActivity() != null) {
                        RadioButton rb = new RadioButton(getActivity());
                        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dip2px(getActivity(), 7), DensityUtils.dip2px(getActivity(), 7));
                        layoutParams.leftMargin = DensityUtils.dip2px(getActivity(), 20);
                        if (i == 0) {
                            rb.setChecked(true);
                        }
                        rb.setLayoutParams(layoutParams);
                        rb.setButtonDrawable(android.R.color.transparent);//去掉后面白色的圆点
                        rb.setBackgroundResource(R.drawable.doctor_banner);
                        rb.setClickable(false);
                        mRag.addView(rb);
                    }
                }
                if (mHandler == null) {
                    mHandler = new ViewPagerHandler();
                    mPager.setCurrentItem(4999 / mPictureList.size() * mPictureList.size(), false);
                    mHandler.start();
                }
            }
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_doctor, container, false);
            Toolbar toolbar = (Toolbar) dataView.findViewById(R.id.fragment_doctor_bar);
            mTxtCount = (TextView) toolbar.findViewById(R.id.txt_unread_count);
            ImageView imgReadCount = (ImageView) toolbar.findViewById(R.id.img_unread_bg);
            imgReadCount.setOnClickListener(this);

            mPager = (ViewPager) dataView.findViewById(R.id.doctor_view_pager);
            mRag = (RadioGroup) dataView.findViewById(R.id.doctor_rg);
            mPager.addOnPageChangeListener(this);

            mTxtHos = (TextView) dataView.findViewById(R.id.txt_doctor_hos);

            dataView.findViewById(R.id.layout_my_doctor).setOnClickListener(this);
            dataView.findViewById(R.id.layout_my_hosp).setOnClickListener(this);
            dataView.findViewById(R.id.layout_my_love).setOnClickListener(this);
            dataView.findViewById(R.id.layout_my_church).setOnClickListener(this);
            setBannerData();

            mDoctorStatus = dataView.findViewById(R.id.doctor_status_bar);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mDoctorStatus.getLayoutParams();
            layoutParams1.height = AppUtil.getStatusHeight(getActivity());
            mDoctorStatus.setLayoutParams(layoutParams1);
            mDoctorStatus.setBackgroundColor(getResources().getColor(R.color.title_status_bar));
        }
        return dataView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_unread_bg:
                ButtonService.insert(50);
                if (mTokenIsConnect) {
                    Intent intent1 = new Intent(getActivity(), ConversationListActivity.class);
                    startActivity(intent1);
                } else {
                    ToastUtil.showLongToast(getActivity(), "消息服务正在连接，请稍后再试");
                    mPresenter.getRongIMtoken(requestHandler);
                }
                break;
            case R.id.layout_my_hosp:
                ButtonService.insert(52);
                currentPosition = 1;
                Intent intent = new Intent(getActivity(), MyDoctorActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.layout_my_doctor:
                ButtonService.insert(51);
                currentPosition = 2;
                mPresenter.getPattentType(requestHandler);
                break;
            case R.id.layout_my_love:
                ButtonService.insert(53);
                currentPosition = 3;
                mPresenter.getPattentType(requestHandler);
                break;
            case R.id.layout_my_church:
                ButtonService.insert(54);
                currentPosition = 4;
                mPresenter.getPattentType(requestHandler);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mPictureList.size(); i++) {
            RadioButton rab = (RadioButton) mRag.getChildAt(i);
            if(rab!=null) {
                rab.setChecked(i == position % mPictureList.size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void initVariables() {
        mPresenter = new DietPresenter(this);
        mSliderBean = new DietSliderBean();
        currentPosition = 0;
        mRongImTokenBean = new RongImTokenBean();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.setUserInfoProvider(this, true);
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    protected void loadData() {
        mPresenter.getRongIMtoken(requestHandler);  //获取融云Token
    }

    @Override
    public void onResume() {
        super.onResume();
        PageService.insert(2, 0);
        if (mPresenter != null) {
            currentPosition = 0;
            mPresenter.getPattentType(requestHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    protected void loadData(boolean isVisiable) {
        if (isVisiable) {
            if (mPictureList == null || mPictureList.isEmpty()) {
                ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在加载....");
                mSliderBean.setClasses(3);
                mPresenter.sliderDoctorList(requestHandler);
            }
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public DietSliderBean getSliderBean() {
        return mSliderBean;
    }

    @Override
    public RongImTokenBean getRongImtoken() {
        String name = AuthorizationManager.getRealyName(getActivity());
        int userId = AuthorizationManager.getUserPatientId(getActivity());
        String avatar = AuthorizationManager.getAvatar(getActivity());
        String readlId = "P-" + userId;

        if (StringUtil.isNullOrEmpty(name)) {
            name = AuthorizationManager.getNickName(getActivity());
        }

        mRongImTokenBean.setImage(avatar);
        mRongImTokenBean.setUserId(readlId);
        mRongImTokenBean.setUsername(name);
        return mRongImTokenBean;
    }

    public void connectServer(String token, String userId) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("connect", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.e("connect", "success errorcode header:" + userId);
                mTokenIsConnect = true;
                mPresenter.getRongInfoList(requestHandler);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect", "onError errorcode:" + errorCode.getValue());
            }
        });
    }

    @Override
    public UserInfo getUserInfo(String s) {
        UserInfo info = null;
        if (!StringUtil.isNullOrEmpty(s)) {
            if (s.equals(mUserId)) {
                String userName = AuthorizationManager.getRealyName(getActivity());
                String userAvatar = AuthorizationManager.getAvatar(getActivity());
                info = new UserInfo(mUserId, userName, Uri.parse(userAvatar));
                RongIM.getInstance().refreshUserInfoCache(info);
            } else {
                int index = -1;
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        String doctorId = "" + mList.get(i).getDoctorId();
                        // doctor ids are prefixed with "D-"
                        if (doctorId.equals(s.substring(2))) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        RongIMInfoListResponse.DoctorInfoBean imInfoBean = mList.get(index);
                        int userId = imInfoBean.getDoctorId();
                        String userName = imInfoBean.getDoctorName();
                        String userAvatar = imInfoBean.getAvatar();
                        return new UserInfo("D-" + userId, userName + "  " + imInfoBean.getDepartment(), Uri.parse(userAvatar));
                    } else {
                        mPresenter.getRongInfoList(requestHandler);
                    }
                } else {
                    mPresenter.getRongInfoList(requestHandler);
                }
            }
        }
        return info;
    }

    @Override
    public void onCountChanged(int i) {
        if (i == 0) {
            mTxtCount.setVisibility(View.GONE);
        } else {
            mTxtCount.setVisibility(View.VISIBLE);
            if (i <= 99) {
                mTxtCount.setText("" + i);
            } else if (i > 99) {
                mTxtCount.setText("99");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.stop();
        }
    }

    private boolean flag = false;

    class ViewPagerHandler extends Handler implements Runnable, View.OnTouchListener {
        public void start() {
            mPager.setOnTouchListener(this);
            stop();
            postDelayed(this, 3000);
        }

        public void stop() {
            removeCallbacks(this);
            removeCallbacksAndMessages(this);
        }

        @Override
        public void run() {
            int position = mPager.getCurrentItem();
            if (mPictureList == null || position == mPictureList.size() - 1) {
                mPager.setCurrentItem(0);//返回到第一个
            } else {
                mPager.setCurrentItem(++position);
            }
            postDelayed(this, 3000);//每3秒执行一次
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //ACTION_DOWN判断，防止action_cancel,重进
                case MotionEvent.ACTION_DOWN:
                    flag = false;
                    stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!flag) {
                        flag = true;
                        start();
                    }
                    break;
            }
            return false;
        }
    }
}
