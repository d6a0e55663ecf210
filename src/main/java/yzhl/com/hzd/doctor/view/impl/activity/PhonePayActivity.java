/*
 * Collects what a patient must fill in to buy a phone consultation (service type 1) or a
 * picture-text consultation (type 2) with a doctor, then creates the order. openPhonePayActivity
 * passes the doctor bean, id, type and chart flag as extras, and initVariables turns them into the
 * PhonePayBean mPayBean. Each form row opens an editor screen that returns an edited bean through
 * backPhonePayActivity; onActivityResult then swaps it in and setData marks rows as filled. The
 * submit button checks those marks and calls the presenter with requestHandler, and
 * onServerMessage handles the order reply by opening SubmitOrderActivity.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.DoctorInfoResponse;
import com.android.pub.business.response.doctor.DoctorPayResponse;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PayBalanceBean;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.doctor.bean.SubmitBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IPayOrderIdView;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class PhonePayActivity extends AbsActivity implements View.OnClickListener, IPayOrderIdView {

    private MyDoctorPresenter mPresenter;
    private HomeTitleBar callPayBar;
    private TextView photoPayCount;
    private RelativeLayout rvPayReason, rvPayTime, rvPayUser;
    private TextView phonePayReason, phonePayTime, phonePayUserInfo, mTxtPhoneNum;
    /**
     * Set by setData: true only when the bean has a start time; submit needs it for phone
     * consultations.
     */
    private boolean flag = false;
    private SubmitBean mSubmitBean;
    private RelativeLayout mLayout;
    private PhonePayBean mPayBean;
    private ImageView mImgHead;
    private TextView mTxtName, mTxtJob, mTxtHos, mTxtDep;

    private DoctorInfoResponse.InfoBean mBean;

    /**
     * Service type from the intent: 1 is phone, 2 is picture-text, and -1 if the extra is missing.
     */
    private int mPayType;

    /**
     * Chooses the payFrom value given to SubmitOrderActivity: 4 when true, 1 when false.
     */
    private boolean mChartFalg = false;

    /**
     * Cleared when a submit request is sent and set again on a HotlineOrderCreate reply, so
     * repeated taps cannot send a second request while one is pending.
     */
    private boolean btnCanClick = true;

    @Override
    protected void onStart() {
        super.onStart();
        // Each service type records its own page id; any type other than 1 uses the second id.
        if (mPayType == 1) {
            PageService.insert(67);
        } else {
            PageService.insert(79);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every message, including replies to other requests.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only order-creation replies are handled. Status 200 opens the order screen, 201
            // shows the server text, and any other status only re-enables the button.
            if ("HotlineOrderCreate".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DoctorPayResponse rsp = (DoctorPayResponse) iResponseVO;
                    int orderId = rsp.getOrderId();
                    String outTradeNo = rsp.getOutTradeNo();
                    String cardNum = String.valueOf(rsp.getCardNum());
                    // Both branches differ only in payFrom, and both finish this screen so Back
                    // does not return to the filled form.
                    if (!mChartFalg) {
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        intent.putExtra("payFrom", 1);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        intent.putExtra("payFrom", 4);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, "" + iResponseVO.getMessage());
                }
                // Runs for every status of this reply, so a failed order can be submitted again.
                btnCanClick = true;
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_pay);
        initView();
    }

    @Override
    protected void initVariables() {
        mPayBean = new PhonePayBean();
        // mBean must be present: its fields are read below without a null check.
        mBean = (DoctorInfoResponse.InfoBean) getIntent().getSerializableExtra("enterbean");
        int doctorId = getIntent().getIntExtra("doctorId", -1);
        mChartFalg = getIntent().getBooleanExtra("chartFalg", false);
        mPayType = getIntent().getIntExtra("serviceType", -1);
        mPayBean.setServiceType(mPayType);
        mPayBean.setDoctorId(doctorId);
        if (mPayType == 1) {
            // The price strings must be numeric or the parse throws. Type 1 also takes the call
            // phone from the logged-in mobile number, and setData later shows it.
            mPayBean.setPrice(Float.valueOf(mBean.getPhonePrice()));
            mPayBean.setRealPrice(mBean.getRealPhonePrice());
            mPayBean.setPhoneMins(mBean.getPhoneTime());
            mPayBean.setCallPhone(AuthorizationManager.getMobile(this));
        } else if (mPayType == 2) {
            mPayBean.setPrice(Float.parseFloat(mBean.getPhotoPrice()));
            mPayBean.setRealPrice(mBean.getRealConsultPrice());
            mPayBean.setConsultSetId(mBean.getConsultSetId());
            // Picture-text orders use the doctor's photo time both as the useful life and as the
            // IM hours.
            mPayBean.setConsultUsefulLife(mBean.getPhotoTime());
            mPayBean.setImHours(mBean.getPhotoTime());
        }
        mPayBean.setDoctorName(mBean.getRealName());
        mPayBean.sethName(mBean.getHosName());
        mPayBean.setDoctorAvatar(mBean.getAvatar());

        // The department, job title and hospital codes are parsed only when present, and a
        // non-numeric code throws NumberFormatException.
        if (!StringUtil.isEmpty(mBean.getDepartmentCode())) {
            mPayBean.setDepartment(Integer.parseInt(mBean.getDepartmentCode()));
        }
        if (!StringUtil.isEmpty(mBean.getJobTitleCode())) {
            mPayBean.setJobTitle(Integer.parseInt(mBean.getJobTitleCode()));
        }
        mPayBean.setDoctorName(mBean.getRealName());
        if (!StringUtil.isEmpty(mBean.getHosId())) {
            mPayBean.setHId(Integer.parseInt(mBean.getHosId()));
            mPayBean.setHName(mBean.getHosName());
        }
        mPayBean.setDoctorAvatar(mBean.getAvatar());
        // The presenter receives this view, which returns the current mPayBean through
        // getPayPhoneBean.
        mPresenter = new MyDoctorPresenter(PhonePayActivity.this);

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(PhonePayActivity.this, getResources().getColor(R.color.diet_person_title));
    }

    @Override
    protected void loadData() {

    }

    /**
     * Uses mBean and mPayBean, so initVariables must have run first. It binds every clickable row
     * to onClick, fills the doctor card, and hides the time and phone rows for picture-text
     * orders.
     */
    public void initView() {
        findViewById(R.id.txt_order_pay_back).setOnClickListener(this);
        findViewById(R.id.txt_order_intro).setOnClickListener(this);
        photoPayCount = (TextView) findViewById(R.id.photo_pay_count);
        if (mPayType == 1) {
            photoPayCount.setText("电话咨询/1次/¥"+mPayBean.getPrice());
        } else {
            photoPayCount.setText("图文咨询/1次/¥"+mPayBean.getPrice());
        }
        rvPayUser = (RelativeLayout) findViewById(R.id.rv_pay_user);
        rvPayUser.setOnClickListener(this);
        phonePayUserInfo = (TextView) findViewById(R.id.phone_pay_user_info);
        rvPayTime = (RelativeLayout) findViewById(R.id.rv_pay_time);
        rvPayTime.setOnClickListener(this);
        phonePayTime = (TextView) findViewById(R.id.phone_pay_time);
        rvPayReason = (RelativeLayout) findViewById(R.id.rv_pay_reason);
        rvPayReason.setOnClickListener(this);
        phonePayReason = (TextView) findViewById(R.id.phone_pay_reason);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit_order);
        btnSubmit.setOnClickListener(this);
        mImgHead = (ImageView) findViewById(R.id.img_photo_pay_user);
        mTxtName = (TextView) findViewById(R.id.txt_photo_pay_name);
        mTxtJob = (TextView) findViewById(R.id.txt_photo_pay_job);
        mTxtHos = (TextView) findViewById(R.id.txt_photo_pay_hos);
        mTxtDep = (TextView) findViewById(R.id.txt_photo_pay_dep);
        // An empty avatar goes straight to the default image, and the default is also the
        // placeholder while Picasso loads.
        if (!StringUtil.isNullOrEmpty(mBean.getAvatar())) {
            Picasso.with(this).load(mBean.getAvatar()).fit().centerCrop().placeholder(R.drawable.doctor_user_default).into(mImgHead);
        } else {
            mImgHead.setImageResource(R.drawable.doctor_user_default);
        }
        mTxtName.setText(mBean.getRealName());
        mTxtJob.setText(mBean.getJobTitle());
        mTxtHos.setText(mBean.getHosName());
        mTxtDep.setText(mBean.getDepartment());

        TextView txtInfo = (TextView) findViewById(R.id.txt_buy_info);
        TextView txtTime = (TextView) findViewById(R.id.txt_buy_time);
        TextView txtReason = (TextView) findViewById(R.id.txt_buy_reason);
        TextView txtPhone = (TextView) findViewById(R.id.txt_pay_call);

        // Each required-field label gets a red asterisk appended.
        setTextHint(txtInfo);
        setTextHint(txtTime);
        setTextHint(txtReason);
        setTextHint(txtPhone);
        TextView txtTitle = (TextView) findViewById(R.id.txt_order_pay_title);
        LinearLayout layoutTime = (LinearLayout) findViewById(R.id.layout_pay_time);
        LinearLayout layoutPhone = (LinearLayout) findViewById(R.id.layout_pay_call);
        mTxtPhoneNum = (TextView) findViewById(R.id.phone_pay_call);
        mLayout = (RelativeLayout) findViewById(R.id.rv_pay_call);
        mLayout.setOnClickListener(this);
        if (mPayType == 1) {
            txtTitle.setText("购买电话咨询");
            layoutTime.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.VISIBLE);
            String mobile = AuthorizationManager.getMobile(this);
            mTxtPhoneNum.setText("" + mobile);
        } else if (mPayType == 2) {
            txtTitle.setText("购买图文咨询");
            layoutTime.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
        }
        // Fills the rows from the initial bean; for a phone order this shows the mobile number set
        // in initVariables.
        setData(mPayBean);
    }

    public void setTextHint(TextView view) {
        // The label text is reparsed as HTML, so markup characters already in it would be
        // interpreted rather than shown.
        view.setText(Html.fromHtml(view.getText().toString() + "<font color=\"red\">*</font>"));
    }

    /**
     * Derives the row states that onClick checks. For phone orders it also sets flag and shows the
     * time range.
     */
    public void setData(PhonePayBean bean) {
        if (mPayType == 1) {
            //判断预约时间是否有值
            if (!StringUtil.isEmpty(bean.getStartTime())) {
                flag = true;
                // The end time is shown without its first 11 characters. For an end time shaped
                // like yyyy-MM-dd HH:mm this leaves HH:mm, giving "start~HH:mm". It needs an end
                // time of at least 11 characters whenever a start time is set.
                String endtime = bean.getEndTime().substring(11, bean.getEndTime().length());
                phonePayTime.setText(bean.getStartTime() + "~" + endtime);
            } else {
                flag = false;
            }

            //判断手机号是否有值
            if (mPayBean.getCallPhone() != null && mPayBean.getCallPhone().length() > 0) {
                mTxtPhoneNum.setText(mPayBean.getCallPhone());
            }
        }
        //判断就诊原因是否有值
        if (!StringUtil.isEmpty(bean.getReason())) {
            phonePayReason.setText("已填写");
        }

        //病人信息是否完善
        if ((!StringUtil.isEmpty(bean.getComplications()) || !StringUtil.isEmpty(bean.getComplicationsOther()))//并发症
                && (!StringUtil.isEmpty(bean.getMergerDisease()) || !StringUtil.isEmpty(bean.getMergerDiseaseOther()))//疾病
                && !StringUtil.isEmpty(bean.getCurrentSymptoms())

                && !StringUtil.isNullOrEmpty(bean.getPatientName())//病人名称
                && (bean.getSex() != 0)//性别
                && (bean.getAge() != 0))//年龄
        {
            phonePayUserInfo.setText("已填写");
        }
    }

    @Override
    public void onClick(View v) {

        // Submit validation reads the row labels that setData wrote rather than the bean. The
        // checks run in the order user info, time (phone orders only), then reason, and only the
        // first failure is reported.
        switch (v.getId()) {
            case R.id.btn_submit_order:
                if (!phonePayUserInfo.getText().toString().equals("已填写")) {
                    ToastUtil.showShortToast(this, "请完善个人信息");
                    break;
                }
                if (!flag && mPayType == 1) {
                    ToastUtil.showShortToast(this, "请填写预约时间");
                    break;
                }

                if (!phonePayReason.getText().toString().equals("已填写")) {
                    ToastUtil.showShortToast(this, "请填写预约原因");
                    break;
                }
                // The network-error toast is also shown when the button is disabled because a
                // request is pending.
                if (btnCanClick && NetUtils.isConnected(this)) {
                    btnCanClick = false;
                    mPresenter.getSubmitId(requestHandler);
                    break;
                }
                ToastUtil.showShortToast(this, "网络异常");
                break;
            case R.id.txt_order_pay_back:
                finish();
                break;
            case R.id.txt_order_intro:
                // Only types 1 and 2 open the introduction; any other type ignores the tap.
                if (mPayType == 1) {
                    PayIntroduceActivity.openPayIntroduce(this, 1);
                } else if (mPayType == 2) {
                    PayIntroduceActivity.openPayIntroduce(this, 2);
                }
                break;
            case R.id.rv_pay_time://约定时间
                // Each editor gets the current bean and a request code. onActivityResult ignores
                // the code, so editors report back only through the returned bean.
                PattientTimeActivity.openPattTimeActivity(this, mPayBean, 101);
                break;
            case R.id.rv_pay_call://电话号码
                ChangPhoneActivity.openChangePhoneActivity(this, mPayBean, 106);
                break;
            case R.id.rv_pay_user://个人信息
                PatientInforActivity.openPattInfoActivity(this, mPayBean, 100);
                break;
            case R.id.rv_pay_reason://预约原因
                PattReasonActivity.openReasonActivity(this, mPayBean, 102);
                break;
        }
    }

    public static void openPhonePayActivity(Context context, DoctorInfoResponse.InfoBean inforBean, int doctorId, int serviceType, boolean charFalg) {
        Intent intent = new Intent(context, PhonePayActivity.class);
        intent.putExtra("enterbean", inforBean);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("chartFalg", charFalg);
        context.startActivity(intent);
    }

    /**
     * Called by the editor screens. It puts the bean on the editor's own launching intent under
     * "backbean", returns RESULT_OK and closes the editor.
     */
    public static void backPhonePayActivity(Activity context, PhonePayBean reason) {
        Intent intent = context.getIntent();
        intent.putExtra("backbean", reason);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled editors or editors with no data leave the form untouched.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // The returned bean replaces the whole current one, so any field an editor leaves out
            // of it is lost from the order.
            mPayBean = (PhonePayBean) data.getSerializableExtra("backbean");
            setData(mPayBean);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public PhonePayBean getPayPhoneBean() {
        return mPayBean;
    }

    @Override
    public PayBalanceBean getPayBalanceBean() {
        // This screen has no balance data, so it supplies none.
        return null;
    }
}
