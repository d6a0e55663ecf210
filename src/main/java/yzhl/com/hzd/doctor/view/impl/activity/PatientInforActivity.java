/*
 * Collects a patient's profile and three disease selections, all held in a PhonePayBean passed in
 * by the caller, and submits them. loadData asks the presenter for the profile. The
 * "patientDetail1" reply reveals the form, fills name, age and sex, copies the profile into mBean
 * and mSaveBean, and renders the disease lines. Each disease row opens PattInfoDisActivity, and
 * its result replaces mBean. The confirm text validates the form and asks the presenter to save
 * mSaveBean, which it reads through getUserInfoBean. On a "PatientEdit1" success, mBean is handed
 * to PhonePayActivity and this screen closes.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.UserInforResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PayInfoSaveBean;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.view.IUserSaveView;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * acktion： 填写病患信息.
 */
public class PatientInforActivity extends AbsActivity implements View.OnClickListener,IUserSaveView{

    private TextView pattName;
    private TextView pattSex;
    private TextView pattAge;

    /**
     * Rendered selection texts. onClick reads them back to decide whether each selection has been
     * made.
     */
    private TextView pattDis;
    private TextView pattDisCom;
    private TextView pattDisCurrent;

    private RelativeLayout layoutPattDis;
    private RelativeLayout layoutPattDisCom;
    private RelativeLayout layoutDisCurrent;

    /**
     * Working copy of the selections. setData renders it, results from PattInfoDisActivity replace
     * it whole, and it is sent on after a successful save.
     */
    private PhonePayBean mBean;
    /**
     * Request body for the save. Profile fields are filled when the profile arrives, and disease
     * codes are copied from mBean at confirm time.
     */
    private PayInfoSaveBean mSaveBean;
    private LinearLayout mLayout;

    private ImageView pattDisImg,pattReasonImg,pattDisCurrentMg;

    private MyDoctorPresenter mPresenter;

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Both requests reply through this one handler, and the server code tells them apart.
            if ("patientDetail1".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mLayout.setVisibility(View.VISIBLE);
                    UserInforResponse userInfo = (UserInforResponse) iResponseVO;
                    UserInforResponse.PatientInfoBean patientInfo = userInfo.getPatientInfo();
                    String name = patientInfo.getRealname();
                    int age = patientInfo.getAge();
                    int sex = patientInfo.getSex();
                    // Sex code 1 shows 男 and 2 shows 女; any other code shows blank. The raw code
                    // is stored, so 0 later triggers the profile prompt.
                    String showSex = "";
                    if (sex == 1) {
                        showSex = "男";
                    } else if (sex == 2) {
                        showSex = "女";
                    }
                    // Concatenating with "" displays the text "null" when the name is absent.
                    pattName.setText("" + name);
                    pattAge.setText("" + age);
                    pattSex.setText(showSex);
                    mBean.setPatientName(name);
                    mBean.setAge(age);
                    mBean.setSex(sex);
                    mBean.setComplications(patientInfo.getComplications());
                    mBean.setComplicationsName(patientInfo.getComplicationsName());
                    mBean.setComplicationsOther(patientInfo.getComplicationsOther());
                    mBean.setMergerDisease(patientInfo.getMergerDisease());
                    mBean.setMergerDiseaseOther(patientInfo.getMergerDiseaseOther());
                    mBean.setMergerDiseaseName(patientInfo.getMergerDiseaseName());
                    mBean.setCurrentSymptoms(patientInfo.getCurrentSymptoms());
                    mBean.setCurrentSymptomsName(patientInfo.getCurrentSymptomsName());

                    setData(mBean);
                    mSaveBean.setAge(age);
                    mSaveBean.setRealname(name);
                    mSaveBean.setSex(sex);
                }
            }else if("PatientEdit1".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                    PhonePayActivity.backPhonePayActivity(this,mBean);
                    finish();
                }
            }
        }
        // Runs for every message, including failures and a null obj, so the progress dialog never
        // stays open.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_infor);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("完善个人信息");
        titleBar.setOnSettingListener(this);
        titleBar.setRightText("确定", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this);

        mLayout = (LinearLayout) findViewById(R.id.layout_pay_info);
        // INVISIBLE keeps the layout space while hiding the form until the profile reply makes it
        // visible.
        mLayout.setVisibility(View.INVISIBLE);
        pattName = (TextView) findViewById(R.id.patt_name);
        pattAge = (TextView) findViewById(R.id.patt_age);
        pattSex = (TextView) findViewById(R.id.patt_sex);
        layoutPattDis = (RelativeLayout) findViewById(R.id.layout_patt_dis);
        layoutPattDis.setOnClickListener(this);
        pattDis = (TextView) findViewById(R.id.patt_dis);
        layoutPattDisCom = (RelativeLayout) findViewById(R.id.layout_patt_dis_com);
        layoutPattDisCom.setOnClickListener(this);
        pattDisCom = (TextView) findViewById(R.id.patt_dis_com);
        layoutDisCurrent = (RelativeLayout) findViewById(R.id.layout_dis_current);
        layoutDisCurrent.setOnClickListener(this);
        pattDisCurrent = (TextView) findViewById(R.id.patt_dis_current);


        // Each of these labels gets a red asterisk marking the field as required.
        TextView txtName = (TextView) findViewById(R.id.txt_pay_user_name);
        setTextHint(txtName);
        TextView txtAge = (TextView) findViewById(R.id.txt_user_pay_age);
        setTextHint(txtAge);
        TextView txtSex = (TextView) findViewById(R.id.txt_user_pay_sex);
        setTextHint(txtSex);
        TextView txtDis = (TextView) findViewById(R.id.txt_user_pay_dis);
        setTextHint(txtDis);
        TextView txtCom = (TextView) findViewById(R.id.txt_user_pay_comdis);
        setTextHint(txtCom);
        TextView txtCurr = (TextView) findViewById(R.id.txt_user_pay_curr);
        setTextHint(txtCurr);

    }

    public void setTextHint(TextView view){
        // The label text is placed into HTML as is, so "姓名" becomes "姓名" followed by a red "*".
        view.setText(Html.fromHtml(view.getText().toString()+"<font color=\"red\">*</font>"));
    }

    @Override
    protected void initVariables() {
        // The caller must pass the bean under "paybean"; onServerMessage and setData write into
        // and read from it.
        mBean = (PhonePayBean) getIntent().getSerializableExtra("paybean");
        mPresenter = new MyDoctorPresenter(this);
        mSaveBean = new PayInfoSaveBean();
    }

    @Override
    protected void loadData() {
        // The reply arrives at onServerMessage through requestHandler.
        mPresenter.getUserPayInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_set_image:
                    finish();
                break;

            case R.id.home_title_message_text:
                String compliDis = pattDis.getText().toString().trim();
                String comBineDis = pattDisCom.getText().toString().trim();
                String currentDis = pattDisCurrent.getText().toString().trim();
                // Copies the latest codes from mBean right before validation, so choices made on
                // the disease pages are included. Display names are not copied.
                mSaveBean.setComplications(mBean.getComplications());
                mSaveBean.setComplicationsOther(mBean.getComplicationsOther());
                mSaveBean.setMergerDisease(mBean.getMergerDisease());
                mSaveBean.setMergerDiseaseOther(mBean.getMergerDiseaseOther());
                mSaveBean.setCurrentSymptoms(mBean.getCurrentSymptoms());

                // Checks run in order and the first failure wins. For example, with complications
                // filled but merger disease blank, only the merger-disease message is shown. The
                // profile check runs only after all three texts pass.
                String index = "";
                if(TextUtils.isEmpty(compliDis)){
                    index = "还有并发症没有选填哦";
                }else if(TextUtils.isEmpty(comBineDis)){
                    index = "还有合并疾病没有选填哦";
                }else if(TextUtils.isEmpty(currentDis)){
                    index = "还有目前症状没有选填哦";
                }else if(mSaveBean.getAge()==0||StringUtil.isNullOrEmpty(mSaveBean.getRealname())||mSaveBean.getSex()==0){
                    index = "请到我的页面设置个人信息";
                }

                if(!TextUtils.isEmpty(index)){
                    showSetPopupWindow(index);
                    return;
                }

                // A successful save comes back as "PatientEdit1" in onServerMessage.
                mPresenter.saveUserPayInfo(requestHandler);

                break;

            case R.id.layout_patt_dis:
                // Flags 1, 2 and 3 select complications, merger disease and current symptoms;
                // openPattDisActivity starts the page with request code 200.
                PattInfoDisActivity.openPattDisActivity(this,1,mBean);
                break;

            case R.id.layout_patt_dis_com:
                PattInfoDisActivity.openPattDisActivity(this,2,mBean);
                break;

            case R.id.layout_dis_current:
                PattInfoDisActivity.openPattDisActivity(this,3,mBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not call super, and treats any RESULT_OK with data as an updated bean, whatever the
        // request code.
        if(data!=null&&resultCode==RESULT_OK){
            mBean = (PhonePayBean)data.getSerializableExtra("paybean");
            setData(mBean);
        }
    }

    /**
     * Starts this screen for a result, passing the bean under "paybean", the key initVariables
     * reads.
     */
    public static void openPattInfoActivity(Activity context, PhonePayBean bean, int requestCode){
        Intent intent = new Intent(context, PatientInforActivity.class);
        intent.putExtra("paybean", bean);
        context.startActivityForResult(intent, requestCode);
    }

    public void setData(PhonePayBean bean){
        // With no other-text, the name plus an empty string is just the name. With other-text,
        // "其他" is appended unless the name already contains it: name "A" with other "x" shows
        // "A其他", and "A其他" shows unchanged. The free text itself is never displayed.
        if(bean.getComplicationsOther().isEmpty()){
            pattDis.setText(bean.getComplicationsName()+bean.getComplicationsOther());
        }else{
            if(!bean.getComplicationsName().contains("其他")){
                pattDis.setText(bean.getComplicationsName()+"其他");
            }else{
                pattDis.setText(bean.getComplicationsName());
            }
        }


        if(bean.getMergerDiseaseOther().isEmpty()){
            pattDisCom.setText(bean.getMergerDiseaseName()+bean.getMergerDiseaseOther());
        }else{
            if(!bean.getMergerDiseaseName().contains("其他")){
                pattDisCom.setText(bean.getMergerDiseaseName()+"其他");
            }else{
                pattDisCom.setText(bean.getMergerDiseaseName());
            }
        }


        // Current symptoms have no other-text branch and show the name only.
        pattDisCurrent.setText(bean.getCurrentSymptomsName());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public PayInfoSaveBean getUserInfoBean() {
        return mSaveBean;
    }

    /**
     * Non-null only while a popup is showing; the dismiss listener resets it.
     */
    private PopupWindow mPopupWindow;
    private void showSetPopupWindow(String index){

        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_pay_user, null);
        TextView textView = (TextView) contentView.findViewById(R.id.txt_pay_user_content);
        textView.setText(index);

        // Allows only one popup at a time. While one is showing, the new text is not displayed and
        // only another delayed dismiss is posted.
        if(mPopupWindow == null){
            // Dims the activity to alpha 0.52; the dismiss listener restores it to 1.
            WindowAlpha.setBackGroundAlpha(0.52f,this);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

           /*获取屏幕宽高（API版本>=13）*/
           Point point = new Point();
           getWindowManager().getDefaultDisplay().getSize(point);
           int width = point.x;
            // Four fifths of the screen width, for example 1080 px gives 864.
            mPopupWindow.setWidth(width*4/5);
            mPopupWindow.setFocusable(false);
            // Touches outside the popup can dismiss it before the timer does.
            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f,PatientInforActivity.this);
                    mPopupWindow = null;
                }
            });
            // pattAge only supplies the window to attach to; Gravity.CENTER with zero offsets
            // centres the popup on screen.
            mPopupWindow.showAtLocation(pattAge, Gravity.CENTER,0,0);
        }
        Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
            }
        };

        // Dismisses after 2000 ms. The null check covers a popup already closed by an outside
        // touch.
        handler.postDelayed(runnable,2000);
    }
}
