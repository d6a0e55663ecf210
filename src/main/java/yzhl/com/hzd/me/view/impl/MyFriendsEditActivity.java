/*
 * Edit screen for one friend entry. initVariables takes the FriendListBean passed in the intent
 * and creates the presenter and a reusable request bean, then initViews fills the name, phone,
 * relation label and permission boxes from that bean. Tapping save hands the shared requestHandler
 * to the presenter, and getFriendAddRequestBean turns the current name and checked boxes into the
 * request. The server reply comes back through onServerMessage, which closes the screen on
 * success.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pub.business.bean.me.FriendListBean;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IMyFriendsAddView;
import yzhl.com.hzd.me.bean.friendsbean.FriendAddRequestBean;
import yzhl.com.hzd.me.presenter.friendspresenter.FriendListPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 编辑好友
 */
public class MyFriendsEditActivity extends AbsActivity implements View.OnClickListener,IMyFriendsAddView {

    //保存
    Button addbut;
    //关系
    TextView mrelation;
    //姓名
    EditText name;
    //手机号
    TextView phone;
    //权限 checkBox 多选按钮
    CheckBox one,two,three,four,five;
    /**
     * Created once in initVariables and refilled on every getFriendAddRequestBean call, so each
     * save sends the same instance with its fields overwritten.
     */
    FriendAddRequestBean mfrAddRequestBean;


    FriendListPresenter mFriendListPresenter;


    /**
     * Friend being edited, read from the intent under the key FriendListBean; initViews reads its
     * fields directly, so it relies on this being set before the views are built.
     */
    FriendListBean bean;

    @Override
    public void onServerMessage(Message msg) {

        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;

            // Only replies tagged EditFriendDate are handled here: status 200 closes the screen,
            // and any other status shows the server's message as a long toast.
            if ("EditFriendDate".equals(iResponseVO.getServerCode())) {
                if(200 == iResponseVO.getStatus()){
                    finish();
                }else{
                    showMessage(iResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_my_friendsedit);


        HomeTitleBar storeBar = (HomeTitleBar) findViewById(R.id.my_friendsedit_bar);


        storeBar.setOnSettingListener(this);
        storeBar.setTitleText("编辑");

        mrelation= (TextView) findViewById(R.id.my_friendsedit_relation);
        name= (EditText) findViewById(R.id.my_friendsedit_name);
        phone = (TextView) findViewById(R.id.my_friendsedit_phone);

        addbut= (Button) findViewById(R.id.my_friendsedit_saveBut);
        one= (CheckBox) findViewById(R.id.my_friendsadd_permission_one);
        two= (CheckBox) findViewById(R.id.my_friendsadd_permission_two);
        three= (CheckBox) findViewById(R.id.my_friendsadd_permission_three);
        four= (CheckBox) findViewById(R.id.my_friendsadd_permission_four);
        five= (CheckBox) findViewById(R.id.my_friendsadd_permission_five);


        addbut.setOnClickListener(this);

        if(!bean.getFriendName().isEmpty()){
            name.setText(bean.getFriendName());
        }

        // The phone goes into a plain TextView, so it is shown but cannot be edited; only the name
        // field is editable.
        if(!bean.getFriendPhone().isEmpty()){
            phone.setText(bean.getFriendPhone());
        }

        // Relation codes 1, 2 and 3 map to fixed labels; any other non-empty code leaves the
        // relation text empty.
        if(!bean.getRelation().isEmpty()){
            String relation = "";
            if(bean.getRelation().equals("1")){
                relation = "直系家属";
            }else if(bean.getRelation().equals("2")){
                relation = "朋友";
            }else if(bean.getRelation().equals("3")){
                relation = "其他";
            }
            mrelation.setText(relation);
        }

        // The boxes start as the stored permissions ("1,3" ticks one and three), so saving
        // without touching them keeps them.
        String purview = "," + bean.getPurview() + ",";
        one.setChecked(purview.contains(",1,"));
        two.setChecked(purview.contains(",2,"));
        three.setChecked(purview.contains(",3,"));
        four.setChecked(purview.contains(",4,"));
        five.setChecked(purview.contains(",5,"));
    }



    @Override
    protected void initVariables() {

        bean = (FriendListBean) getIntent().getSerializableExtra("FriendListBean");
        mFriendListPresenter = new FriendListPresenter(this);
        mfrAddRequestBean = new FriendAddRequestBean();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        // Both the title bar, through setOnSettingListener, and the save button route here; the
        // title bar's image id closes the screen without saving.
        switch (v.getId()) {

            case R.id.home_title_set_image:
                finish();
                break;

            case R.id.my_friendsedit_saveBut:

                // 提交数据到服务器
                mFriendListPresenter.getMyFriendEditDate(requestHandler);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }

    /**
     * 获取 添加好友json 数据信息
     *
     * @return FriendAddRequestBean
     */

    @Override
    public FriendAddRequestBean getFriendAddRequestBean() {

        // Only name, purview and friend id are set on the request; the relation and phone are not
        // written.
        mfrAddRequestBean.setName( name.getText().toString());
        // Each checked box appends its number and a comma, so boxes one and three give "1,3,", and
        // the trailing comma is cut to leave "1,3".
        String str="";
        if (one.isChecked()){
            str+="1,";
        }
        if (two.isChecked()){
            str+="2,";
        }
        if (three.isChecked()){
            str+="3,";
        }
        if (four.isChecked()){
            str+="4,";
        }
        if (five.isChecked()){
            str+="5,";
        }

        // With no box checked, purview is set to an empty string rather than left at its earlier
        // value.
        if(!str.isEmpty()){
            mfrAddRequestBean.setPurview(str.substring(0,str.length()-1));
        }else{
            mfrAddRequestBean.setPurview("");
        }

        mfrAddRequestBean.setFriendId(bean.getFriendId());

        return mfrAddRequestBean;
    }
}
