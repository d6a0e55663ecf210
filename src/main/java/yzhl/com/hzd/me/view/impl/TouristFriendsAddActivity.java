/*
 * Form screen for inviting a friend or relative: it first fills the name field from the patient's
 * own details, then lets the user type a phone number or pick one from contacts and submit an
 * invitation. Requests go out through the two presenters with requestHandler, and replies come
 * back to onServerMessage, told apart by server code. An "InviteFriend" reply with next step 2
 * opens the verification screen, whose result may finish this one with code 2; any other
 * successful reply shows a confirm popup that finishes with code 1 after a tap or three seconds.
 * getTouristFriendBean copies the form into the shared friendBean that is also passed to the
 * verification screen.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.business.bean.CaptchaBean;
import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.response.me.PatientDetailResponse;
import com.android.pub.business.response.me.TouristFriendsAddResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyFriendsView;
import yzhl.com.hzd.me.bean.friendsbean.FriendListRequestBean;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;
import yzhl.com.hzd.me.presenter.QuitAppPresenter;
import yzhl.com.hzd.me.presenter.TouristFriendPresenter;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class TouristFriendsAddActivity extends AbsActivity implements IMyFriendsView, View.OnClickListener,
        NumberPickerView.OnValueChangeListener, IView {
    private QuitAppPresenter mQuitepresenter;
    private EditText mTxtName;
    private EditText mTxtRelation;
    /**
     * Last value chosen in the number picker, written by onValueChange and copied into the
     * relation field by PopupListener.
     */
    private String mCurrentValues;
    private TouristFriendPresenter presenter;
    /**
     * One bean kept for the whole screen; getTouristFriendBean rewrites it, and the same instance
     * is handed to the verification screen.
     */
    private TouristFriendRequestBean friendBean;
    private PopupWindow mWindow;
    private PopupWindow mBmiWindow;
    private EditText txtPhone;
    /**
     * Timer that closes the confirm popup; set back to null once it has fired.
     */
    private Timer mTimer;

    TouristFriendsAddResponse response;
    @Override
    public void onServerMessage(Message msg) {
        // Closed first so the progress dialog ends whatever the reply.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("InviteFriend".equals(iResponseVO.getServerCode())) {

                if (200 == iResponseVO.getStatus()) {
                    response = (TouristFriendsAddResponse) iResponseVO;
                    // A next step of 2 opens the verification screen with request code 1 so
                    // onActivityResult can read its answer; any other value shows the confirm
                    // popup anchored on the phone field.
                    if(response.getNextStep() == 2){
                        Intent intent = new Intent(this,VerifyTouristFriendsAddActivity.class);
                        intent.putExtra("Bean",friendBean);
                        startActivityForResult(intent,1);
                    }else{
                        showPopUpWindowHint(txtPhone);
                    }
                } else {
                    showMessage(iResponseVO.getMessage());
                }
            } else if ("patientDetail".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
                PatientDetailResponse mResponse = (PatientDetailResponse) iResponseVO;
                PatientInfoBean mInfoBean = mResponse.getPatientInfo();
                // Fills the name field with the patient's real name from the detail reply that
                // loadData requested.
                String realname = mInfoBean.getRealname();
                mTxtName.setText(realname);

            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friends);

        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.add_friends_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText("添加亲友");

        Button btnInvite = (Button) findViewById(R.id.btn_add_friend_submit);
        btnInvite.setOnClickListener(this);

        TextView layout = (TextView) findViewById(R.id.layout_contact);
        layout.setOnClickListener(this);

        txtPhone = (EditText) findViewById(R.id.txt_add_friend_phone);
        mTxtName = (EditText) findViewById(R.id.txt_add_friend_name);
        mTxtRelation = (EditText) findViewById(R.id.txt_add_friend_relation);

        InputFilter mInputFilter = new InputFilter() {
            // Negated class: it matches any character that is not an apostrophe, ASCII letter, CJK
            // ideograph in U+4E00 to U+9FA5 or underscore, so digits, spaces, punctuation and
            // emoji all match.
            Pattern pattern = Pattern.compile("[^'a-zA-Z\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // One bad character rejects the whole inserted chunk by returning an empty string,
                // while null keeps the input as typed; pasting "ab1" inserts nothing.
                if (matcher.find()) {
                    MyToastUtils.showToast(getApplicationContext(), "不能输入特殊符号和表情");
                    return "";
                }
                return null;
            }
        };
        // The symbol filter runs before the length cap, which limits the name to 10 characters and
        // the relation to 5.
        mTxtName.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(10)});
        mTxtRelation.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(5)});
    }

    @Override
    protected void initVariables() {
        friendBean = new TouristFriendRequestBean();
        presenter = new TouristFriendPresenter(this);
        mQuitepresenter = new QuitAppPresenter(this);
    }

    @Override
    protected void loadData() {
        // Only the patient details are fetched on start; the reply arrives in onServerMessage as
        // "patientDetail".
        mQuitepresenter.getPatientInfo(requestHandler);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.layout_contact:
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                // Request code 100 routes the picked contact to onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_add_friend_submit:
                presenter.inviteFriend(requestHandler);
                break;
            case R.id.home_title_set_image:
                // Every close from this click handler returns result 1; result 2 is used only when
                // the verification screen asks this one to finish.
                setResult(1,null);
                finish();
                break;
            case R.id.delFriend_ok:
                setResult(1,null);
                mBmiWindow.dismiss();
                finish();
                break;
            case R.id.request_ok:
                setResult(1,null);
                mBmiWindow.dismiss();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1){
            // A missing intent or extra counts as false, so this screen stays open unless the
            // verification screen asks it to close.
            Boolean mFinish = data != null && data.getBooleanExtra("IfFinish",false);
            if(mFinish){
                setResult(2,null);
                finish();
            }
        }else if (requestCode == 100) {
            String strNumber = "";
            //防止读取空的联系人信息
            if (data != null) {
                Uri uri = data.getData();

                // The last segment of the picked contact URI is used as the person id in the phone
                // query below.
                String contactId = uri.getLastPathSegment();

                String[] projection = new String[]{Contacts.Phones.PERSON_ID, Contacts.PhonesColumns.NUMBER};

                // Queries the legacy Contacts.Phones table for that person's numbers, sorted by
                // name; only the first row is read.
                Cursor cursor = getContentResolver().query(Contacts.Phones.CONTENT_URI,
                        projection,
                        Contacts.Phones.PERSON_ID + " = ?",
                        new String[]{contactId},
                        Contacts.Phones.NAME);

                if (cursor.moveToFirst()) {

                    int phoneIndex = cursor.getColumnIndex(Contacts.PhonesColumns.NUMBER);
                    strNumber = cursor.getString(phoneIndex);
                }
                cursor.close();
                // Spaces and hyphens are removed before checking for exactly 11 characters: "123
                // 4567-8901" becomes "12345678901" and is accepted, while a contact with no number
                // gives length 0 and shows the toast.
                if (strNumber.replaceAll(" ", "").replaceAll("-", "").length() != 11) {
                    ToastUtil.showShortToast(TouristFriendsAddActivity.this, "请检查联系人号码或者确认有读取通讯录权限");
                } else {
                    txtPhone.setText(strNumber.replaceAll(" ", "").replaceAll("-", ""));
                }

            }
        }
    }


    public class PopupListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Only the confirm button copies the picked value; every click dismisses the
                // window.
                case R.id.person_info_confirm:
                    mTxtRelation.setText(mCurrentValues);
                    break;
                default:
                    break;
            }
            mWindow.dismiss();
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String[] content = picker.getDisplayedValues();
        // Displayed values are indexed from 0 while picker values start at the minimum, so with a
        // minimum of 1 a new value of 3 picks content[2].
        mCurrentValues = content[newVal - picker.getMinValue()];
    }

    @Override
    public FriendListRequestBean getFriendListRequestBean() {
        return null;
    }

    @Override
    public TouristFriendRequestBean getTouristFriendBean() {

        // Sets step to 1 and reads the three fields fresh on every call, so the bean holds the
        // form as it is at that moment.
        friendBean.setStep(1);
        friendBean.setInviteName(mTxtName.getText().toString());
        friendBean.setRelation(mTxtRelation.getText().toString());
        friendBean.setInviteePhone(txtPhone.getText().toString());
        return friendBean;
    }

    @Override
    public CaptchaBean getCaptchaBean() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }


    //弹窗功能
    private void showPopUpWindowHint(View v) {


        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件

        View view = inflater.inflate(R.layout.popupwindow_requestok,null);
        Button confirm = (Button) view.findViewById(R.id.request_ok);
        // The confirm button reuses the activity's onClick, whose request_ok case sets result 1,
        // dismisses the popup and finishes.
        confirm.setOnClickListener(this);
        // Dims the activity to 0.52 alpha while the popup shows; the dismiss listener below
        // restores full alpha.
        WindowAlpha.setBackGroundAlpha(0.52f, this);

        mBmiWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup takes four fifths of the screen width, for example 864 pixels on a display
        // 1080 wide, and is centred by showAtLocation.
        mBmiWindow.setWidth(width * 4 / 5);

        mBmiWindow.setFocusable(true);
        // The window itself ignores outside touches; the interceptor below catches ACTION_OUTSIDE,
        // dismisses the popup and returns true to consume the event.
        mBmiWindow.setOutsideTouchable(false);
        mBmiWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 透明度恢复
                WindowAlpha.setBackGroundAlpha(1f, TouristFriendsAddActivity.this);
            }
        });
        // 自定义view添加触摸事件
        mBmiWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 设置点击窗口外边窗口消失
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mBmiWindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        mBmiWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        mTimer = new Timer();
        // The Handler is bound to the thread that runs this method, so the message sent from the
        // timer thread brings the dismiss and finish calls back to that thread.
        final Handler mHandler =new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        setResult(1,null);
                        mBmiWindow.dismiss();
                        finish();
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer.purge();
                            mTimer = null;
                        }
                  break;
                }

            }
        };

        // After 3000 ms the timer posts message 1, which closes the popup and finishes with result
        // 1 just as the confirm button does, then cancels and clears the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        },3000);

    }


}
