/*
 * Collects a new friend's name, phone, relation and permission choices and submits them through
 * FriendListPresenter. The relation is picked in a bottom popup holding a NumberPickerView.
 * Scrolling updates mPendingId and mCurrentValues, and only Confirm copies them into mCurrentId
 * and the relation label. Pressing Add hands requestHandler to the presenter, and
 * getFriendAddRequestBean reads the form into the reused mfrAddRequestBean. An AddFriendDate reply
 * with status 200 closes the screen; other statuses show the server message.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyFriendsAddView;
import yzhl.com.hzd.me.bean.friendsbean.FriendAddRequestBean;
import yzhl.com.hzd.me.presenter.friendspresenter.FriendListPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class MyFriendsAddActivity extends AbsActivity implements View.OnClickListener,NumberPickerView.OnValueChangeListener,IMyFriendsAddView{

    private PopupWindow mWindow;
    /**
     * Text of the entry under the picker, copied into mrelation only on Confirm.
     */
    private String mCurrentValues;
    /**
     * Index into R.array.relation, written when Confirm is pressed. It starts at 0, so with no pick the
     * relation sent is "1".
     */
    int mCurrentId;
    /**
     * Picker value seen since the popup opened. Cancel or any other dismissal leaves it
     * uncommitted.
     */
    private int mPendingId;
    @Override
    public void onServerMessage(Message msg) {
        if(msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Replies with any other server code are ignored here.
            if ("AddFriendDate".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    finish();
                }else{
                    showMessage(iResponseVO.getMessage());
                }
            }
        }

    }

    TextView mrelation;
    EditText name;
    EditText phone;

    Button addbut;
    CheckBox one,two,three,four,five;

    FriendListPresenter mFriendListPresenter;

    FriendAddRequestBean mfrAddRequestBean;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friendsadd);
        HomeTitleBar storeBar = (HomeTitleBar) findViewById(R.id.my_friendsadd_bar);
        storeBar.setOnSettingListener(this);
        storeBar.setTitleText("添加亲友");


        mrelation = (TextView)findViewById(R.id.my_friendsadd_relation);
        name = (EditText)findViewById(R.id.my_friendsadd_name);
        phone = (EditText)findViewById(R.id.my_friendsadd_phone);
        addbut = (Button)findViewById(R.id.my_friendsadd_addBut);

        one = (CheckBox)findViewById(R.id.my_friendsadd_permission_one);
        two = (CheckBox)findViewById(R.id.my_friendsadd_permission_two);
        three = (CheckBox)findViewById(R.id.my_friendsadd_permission_three);
        four = (CheckBox)findViewById(R.id.my_friendsadd_permission_four);
        five = (CheckBox)findViewById(R.id.my_friendsadd_permission_five);

        mrelation.setOnClickListener(this);
        addbut.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        mFriendListPresenter = new FriendListPresenter(this);
        mfrAddRequestBean = new FriendAddRequestBean();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.my_friendsadd_relation://关系
                // The keyboard is hidden first so it does not cover the bottom popup. Any popup
                // already open is dismissed so that only one window and one background dimming are
                // active.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                String[] arr =getResources().getStringArray(R.array.relation);
                // Default label for a fresh popup; getPopupWindow replaces it with the entry at
                // mCurrentId when that is not -1.
                mCurrentValues = arr[0];
                getPopupWindow(v,arr,"请选择关系");
                break;
            case R.id.my_friendsadd_addBut://添加
                // No field checks happen here. The form is read in getFriendAddRequestBean, the
                // view method the presenter receives through IMyFriendsAddView.
                mFriendListPresenter.getMyFriendAddDate(requestHandler);
                break;
            default:
                break;
        }
    }


    /**
     * 选择弹框
     *
     * @param view
     */
    public void getPopupWindow(View view, String[] arr,String msg) {
        // Dims the activity to 52% opacity while the popup is up. The dismiss listener below
        // restores full opacity however the popup closes.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View v = LayoutInflater.from(this).inflate(R.layout.popupwindow_person_info, null);

        TextView txtTitle = (TextView) v.findViewById(R.id.person_info_choice_hint);
        txtTitle.setText(msg);
        TextView txtConfirm = (TextView) v.findViewById(R.id.person_info_confirm);
        TextView txtCancel = (TextView) v.findViewById(R.id.person_info_cancel);

        txtConfirm.setOnClickListener(new PopupListener());
        txtCancel.setOnClickListener(new PopupListener());

        final NumberPickerView  numberPicker = (NumberPickerView) v.findViewById(R.id.person_info_pickview);
        numberPicker.refreshByNewDisplayedValues(arr);
        // Opens the picker on the last confirmed choice and seeds mPendingId with it. Confirm
        // without scrolling then keeps that choice rather than a value left over from a cancelled
        // session.
        if (mCurrentId != -1) {
            numberPicker.setValue(mCurrentId);
            mCurrentValues = arr[mCurrentId];
            mPendingId = mCurrentId;
        }
        numberPicker.setOnValueChangedListener(this);

        // 创建一个PopuWidow对象
        mWindow = new PopupWindow(v, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus and the back key dismisses it.
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.PopupAnimation);
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1f, MyFriendsAddActivity.this);
            }
        });
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_OUTSIDE touch dismisses the popup and consumes the event, leaving
                // mCurrentId unchanged just as Cancel does.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Both buttons close the popup; only Confirm commits mPendingId and the shown text.
     */
    public class PopupListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.person_info_confirm:
                    mrelation.setText(mCurrentValues);
                    mCurrentId = mPendingId;
                    break;
                case R.id.person_info_cancel:
                    break;
            }
            mWindow.dismiss();
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Turns the picker value into an array index by subtracting the picker's minimum value,
        // while mPendingId keeps the raw value.
        String[] content = picker.getDisplayedValues();
        mCurrentValues = content[newVal - picker.getMinValue()];
        mPendingId = newVal;
    }

    @Override
    public FriendAddRequestBean getFriendAddRequestBean() {
        mfrAddRequestBean.setName(name.getText().toString());
        mfrAddRequestBean.setPhone(phone.getText().toString());
        // Relation is the 1-based position in R.array.relation: the third entry, index 2, is sent
        // as "3".
        mfrAddRequestBean.setRelation(""+(mCurrentId+1));
        // Builds purview from the numbers of the checked boxes, one to five in order. Example: one
        // and three checked give "1,3,", and the trailing comma is cut to "1,3"; nothing checked
        // gives "".
        String purview = "";
        if(one.isChecked()){
            purview += "1,";
        }
        if(two.isChecked()){
            purview += "2,";
        }
        if(three.isChecked()){
            purview += "3,";
        }
        if(four.isChecked()){
            purview += "4,";
        }
        if(five.isChecked()){
            purview += "5,";
        }
        if(!purview.isEmpty()){
            mfrAddRequestBean.setPurview(purview.substring(0,purview.length()-1));
        }else{
            mfrAddRequestBean.setPurview("");
        }

        // Source is fixed at 1 for this screen. The same bean instance is reused and overwritten
        // on each submit.
        mfrAddRequestBean.setSource(1);
        return mfrAddRequestBean;
    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(),msg);
    }
}
