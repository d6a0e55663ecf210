/*
 * Lets the user edit the call-back phone number held in a PhonePayBean and hands the edited bean
 * back to the caller. openChangePhoneActivity starts it for a result with the bean under
 * "inforbean"; initVariables reads that bean, initViews pre-fills the field from it, and the title
 * bar's right "保存" text checks the input and returns the bean under "backbean" with RESULT_OK. The
 * back image finishes without setting any result.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.ValidateUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.widget.HomeTitleBar;

public class ChangPhoneActivity extends AbsActivity implements View.OnClickListener{
    private EditText mEditText;
    private PhonePayBean mInforbean;
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chang_phone);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.change_phone_bar);
        titleBar.setTitleText("接听电话");
        titleBar.setRightText("保存",0xff5a5a5a);
        titleBar.setOnMessageTextViewListener(this);
        titleBar.setOnSettingListener(this);
        mEditText = (EditText) findViewById(R.id.edt_phone_num);
        // mInforbean must already have been set by initVariables, or this dereference fails; the
        // concatenation turns the stored value into text whatever its type.
        mEditText.setText(""+mInforbean.getCallPhone());
    }

    @Override
    protected void initVariables() {
        mInforbean = (PhonePayBean) getIntent().getSerializableExtra("inforbean");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                String phoneNum = mEditText.getText().toString().trim();
                // Saving needs a trimmed 11-character string that ValidateUtil.isNumber accepts:
                // "12345678901" is returned to the caller, while the 10-character "1234567890"
                // only shows the toast and keeps the screen open.
                if (ValidateUtil.isNumber(phoneNum)&&phoneNum.length()==11){
                    Intent intent = new Intent();
                    // The bean received from the intent is updated in place, so its other fields
                    // go back exactly as they arrived.
                    mInforbean.setCallPhone(phoneNum);
                    intent.putExtra("backbean",mInforbean);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.showShortToast(ChangPhoneActivity.this,"请输入正确的手机号");
                }
                break;
        }
    }
    public static void openChangePhoneActivity(Activity context, PhonePayBean inforbean, int requestcode) {
        Intent intent = new Intent(context,ChangPhoneActivity.class);
        intent.putExtra("inforbean",inforbean);
        context.startActivityForResult(intent,requestcode);
    }
}
