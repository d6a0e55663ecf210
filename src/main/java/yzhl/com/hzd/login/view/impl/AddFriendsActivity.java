/*
 * Screen where a relative binds to a patient by entering their own name, the patient's phone and
 * their relation. The phone can be typed or picked from the contacts app, and the relation is
 * chosen in a bottom picker popup. On submit, the inputs go into mTypeBean, which is pre-set to
 * step 2 and patient type 2. RegisterPresenter then sends a patient-type request through
 * requestHandler. The "PatientType" reply arrives in onServerMessage: next step 0 shows a notice
 * popup whose button leads to HomeActivity, and next step 3 opens SmsVerifyActivity with the same
 * bean. The relation choice moves from mPendingPosition to currentPosition only when the picker's
 * confirm is tapped.
 */
package yzhl.com.hzd.login.view.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.response.login.PatientTypeReponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.login.bean.PatientTypeBean;
import yzhl.com.hzd.login.presenter.RegisterPresenter;
import yzhl.com.hzd.login.view.IPatientTypeView;
import yzhl.com.hzd.widget.HomeTitleBar;

public class AddFriendsActivity extends AbsActivity implements View.OnClickListener, IPatientTypeView, NumberPickerView.OnValueChangeListener {

    private EditText txtPhone;
    private RegisterPresenter mPresenter;
    /**
     * Single bean shared by the whole flow: initVariables creates it, submit fills it,
     * getPatientTypeBean hands it out, and it is passed to SmsVerifyActivity as "typeBean".
     */
    private PatientTypeBean mTypeBean;

    /**
     * Non-null only while the notice popup is on screen, because its dismiss listener resets it to
     * null; myKnowPopWindow uses this to avoid stacking a second popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * Text of the relation currently under the picker; it is reset to the first array entry each
     * time the picker opens and copied to the relation field on confirm.
     */
    private String mCurrentValues;
    private PopupWindow mRelationWindow;
    private TextView mTxtRelation, mTxtName;
    /**
     * Committed relation index that submit sends; it changes only on confirm, so cancelling the
     * picker keeps the earlier choice.
     */
    private int currentPosition = 0;
    /**
     * Index under the picker that has not been confirmed yet; onValueChange updates it and the
     * confirm button copies it into currentPosition.
     */
    private int mPendingPosition = 0;


    /**
     * Closes the progress dialog before checking anything, so it goes away even for replies that
     * are ignored. Only a "PatientType" reply with status 200 has an effect; other statuses, and
     * next steps other than 0 and 3, show nothing.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            /**设置患者类型返回信息**/
            if ("PatientType".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    PatientTypeReponse reponse = (PatientTypeReponse) iResponseVO;
                    int nextStep = reponse.getNextStep();
                    // Next step 0 anchors the notice popup on the phone field. Next step 3
                    // continues to SMS verification, carrying the filled bean.
                    if (nextStep == 0) {
                        myKnowPopWindow(txtPhone);
                    } else if (nextStep == 3) {
                        Intent intent = new Intent(this, SmsVerifyActivity.class);
                        intent.putExtra("typeBean", mTypeBean);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_add_friend);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.add_friends_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("绑定亲友");

        /***提交按钮**/
        Button btnInvite = (Button) findViewById(R.id.btn_add_friend_submit);
        btnInvite.setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_contact);
        layout.setOnClickListener(this);

        txtPhone = (EditText) findViewById(R.id.txt_add_friend_phone);
        mTxtName = (TextView) findViewById(R.id.txt_add_friend_name);
        mTxtRelation = (TextView) findViewById(R.id.txt_add_friend_relation);
        mTxtRelation.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        // The presenter is built with this activity as its view and reads mTypeBean through
        // getPatientTypeBean, so the bean must exist before any submit.
        mPresenter = new RegisterPresenter(this);
        mTypeBean = new PatientTypeBean();
        mTypeBean.setStep(2);//第二步
        mTypeBean.setPatientType(2);//亲友注册
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shared by the branches below; only the contact-pick branch uses it as is, and the
        // notice-button branch replaces it.
        Intent intent = new Intent();
        switch (id) {
            // Opens the system contact picker with request code 0; onActivityResult copies the
            // picked contact's number into the phone field.
            case R.id.layout_contact:
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.txt_add_friend_relation:
                paTientRelationWindow(mTxtRelation);
                break;
            case R.id.btn_add_friend_submit:
                /**绑定亲友**/
                String name = mTxtName.getText().toString().trim();
                // Spaces are stripped from the phone, so a number such as "138 0000 0000" is
                // stored as "13800000000".
                String phone = txtPhone.getText().toString().trim().replace(" ", "");
                String relations = mTxtRelation.getText().toString().trim();
                // Fields are checked in the order name, phone, relation; the first empty one gets
                // a toast and no request is sent. Name and phone are written into the bean as each
                // check passes.
                if (!StringUtil.isNullOrEmpty(name)) {
                    mTypeBean.setUserName(name);
                    if (!StringUtil.isNullOrEmpty(phone)) {
                        mTypeBean.setPhone(phone);
                        if (!StringUtil.isNullOrEmpty(relations)) {
                            // The picker index is sent, not the shown text; the text only gates
                            // the submit. The index stays 0 until a relation is confirmed.
                            mTypeBean.setRelation(currentPosition);
                            // Sends the request; its "PatientType" reply is handled in
                            // onServerMessage.
                            mPresenter.setPatientType(requestHandler);
                        } else {
                            ToastUtil.showShortToast(this, "请输入与患者的关系");
                        }
                    } else {
                        ToastUtil.showShortToast(this, "请输入患者的手机号");
                    }
                } else {
                    ToastUtil.showShortToast(this, "请输入您的姓名");
                }
                break;
            // The title bar's left image routes here through setOnSettingListener(this) and simply
            // closes the screen.
            case R.id.home_title_set_image:
                finish();
                break;
            // Button inside the notice popup: dismisses it, which restores the background alpha,
            // then starts HomeActivity without finishing this screen.
            case R.id.btn_invite_friend_know:
                /**close**/
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;
            // Cancel only closes the picker; the shown text and currentPosition keep their
            // previous values.
            case R.id.person_info_cancel:
                if (mRelationWindow != null) {
                    mRelationWindow.dismiss();
                }
                break;
            // Confirm commits the pending choice only when mCurrentValues is non-empty. The first
            // entry is preset when the picker opens, so confirming without scrolling selects that
            // entry.
            case R.id.person_info_confirm:
                if (mRelationWindow != null) {
                    mRelationWindow.dismiss();
                }
                if (!StringUtil.isNullOrEmpty(mCurrentValues)) {
                    mTxtRelation.setText(mCurrentValues);
                    currentPosition = mPendingPosition;
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            // 获得DATA表中的名字
            Uri uri = data.getData();
            Cursor cursor = managedQuery(uri, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            // 条件为联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
            Cursor phone = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);
            // Each number overwrites the field, so the last row wins; a contact with no numbers
            // leaves the field unchanged.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                txtPhone.setText(usernumber);
            }
            phone.close();
        }
    }


    /***
     * 邀请好友弹窗
     */
    public void myKnowPopWindow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite_friends, null);
        Button btnKnow = (Button) view.findViewById(R.id.btn_invite_friend_know);
        btnKnow.setOnClickListener(this);
        TextView txtHint = (TextView) view.findViewById(R.id.txt_invite_hint);
        txtHint.setText("亲，我们已经将您的申请发送至吴**先生的APP，吴**先生确认后，您将正式成为他的陪护者，在今后日子里需您与他共同完成控糖大计。");
        if (mPopupWindow == null) {
            WindowAlpha.setBackGroundAlpha(0.52f, this);//设置背景
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            mPopupWindow.setWidth(width * 4 / 5);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            // 监听
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlpha.setBackGroundAlpha(1f, AddFriendsActivity.this);
                    mPopupWindow = null;
                }
            });

            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /***
     * 亲友关系弹窗
     */
    public void paTientRelationWindow(View v) {
        WindowAlpha.setBackGroundAlpha(0.52f, this);//设置背景
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_person_info, null);

        TextView txtHint = (TextView) view.findViewById(R.id.person_info_choice_hint);
        txtHint.setText("选择患者关系");

        TextView txtConfirm = (TextView) view.findViewById(R.id.person_info_confirm);
        TextView txtCancel = (TextView) view.findViewById(R.id.person_info_cancel);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

        NumberPickerView numberPicker = (NumberPickerView) view.findViewById(R.id.person_info_pickview);
        // The picker is refilled from the patient_relations array resource each time it opens;
        // relations[0] requires that array to be non-empty.
        String[] relations = getResources().getStringArray(R.array.patient_relations);
        numberPicker.refreshByNewDisplayedValues(relations);
        numberPicker.setOnValueChangedListener(this);
        //获取初始值
        mCurrentValues = relations[0];
        mPendingPosition = numberPicker.getMinValue();
        mRelationWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelationWindow.setOutsideTouchable(false);
        mRelationWindow.setFocusable(true);
        mRelationWindow.setAnimationStyle(R.style.PopupAnimation);
        mRelationWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // 监听
        mRelationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, AddFriendsActivity.this);
            }
        });
        // An outside touch dismisses the window and consumes the event; all other events return
        // false and reach the window normally.
        mRelationWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mRelationWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public PatientTypeBean getPatientTypeBean() {
        return mTypeBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String[] content = picker.getDisplayedValues();
        // Picker values run from getMinValue() while the displayed array is indexed from zero,
        // hence the offset. For example, min 1 and newVal 3 give content[2]. mPendingPosition keeps
        // the raw newVal, and confirm copies it into currentPosition, which gets submitted as the relation.
        mCurrentValues = content[newVal - picker.getMinValue()];
        mPendingPosition = newVal;
    }


}
