/*
 * Shows and edits the signed-in patient's profile. loadData asks QuitAppPresenter for the patient
 * details, and the "patientDetail" reply in onServerMessage stores mPatientInfo and fills the list
 * adapter. Tapping a row opens an editor activity: a request-code 200 result replaces
 * mPatientInfo, and a 300 result (binding) reloads from the server. Pressing back sends the
 * profile through SaveInfoPresenter, with getUserInfoBean copying mPatientInfo into mSaveInfoBean.
 * A successful "PatientEdit" reply copies that bean into AuthorizationManager, refreshes the chat
 * user cache and closes the screen, while avatar uploads report through onSuccess/onFail to a
 * Handler.
 */
package yzhl.com.hzd.me.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.response.me.PatientDetailResponse;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.login.view.impl.BindActivity;
import yzhl.com.hzd.me.ISaveInfoView;
import yzhl.com.hzd.me.bean.SaveUserInfoBean;
import yzhl.com.hzd.me.presenter.QuitAppPresenter;
import yzhl.com.hzd.me.presenter.SaveInfoPresenter;
import yzhl.com.hzd.me.view.adapter.UserInfoAdapter;
import yzhl.com.hzd.me.view.impl.infoItem.AllDiseaseActivity;
import yzhl.com.hzd.me.view.impl.infoItem.ConfirmDateActivty;
import yzhl.com.hzd.me.view.impl.infoItem.InfoBirthDateActivity;
import yzhl.com.hzd.me.view.impl.infoItem.InfoNickNameActivity;
import yzhl.com.hzd.me.view.impl.infoItem.InfoSexActivity;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.PhotoPopWindow;

/**
 * One object serves as the view for the upload, save and patient-info presenters and as the click,
 * popup-dismiss and list-item listener, so all of them share the fields below.
 */
public class UserInfoActivity extends AbsActivity implements View.OnClickListener, PopupWindow.OnDismissListener,
        IUploadView,ISaveInfoView, AdapterView.OnItemClickListener {
    private HomeTitleBar mHomeTitleBar;
    private ListView mListView;
    private ImageView mHeaderImg;
    private UserInfoAdapter mAdapter;

    private PhotoPopWindow photoPopWindow;
    private UploadPresenter mPresenter;
    private Picture mPicture;

    private SaveInfoPresenter mInfoPresenter;
    private RelativeLayout mTypeLayout;

    /**
     * Null until a "patientDetail" reply succeeds, and onBackPressed will not save while it is
     * null; editor results replace it wholesale.
     */
    private PatientInfoBean mPatientInfo;
    private QuitAppPresenter mQuitePresenter;
    /**
     * Created once in initVariables, refilled from mPatientInfo by getUserInfoBean before a save,
     * then read again after the save succeeds to update the stored account values.
     */
    private SaveUserInfoBean mSaveInfoBean;
    /**
     * Becomes false when a bind result starts a reload and true again on the next "patientDetail"
     * reply, so back cannot save stale data in between.
     */
    private boolean mCanBack = true;

    /**
     * Replies are told apart by server code, and the progress dialog is closed at the end
     * whichever branch ran.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // A 200 "upload" reply does nothing here beyond closing the dialog.
            if ("upload".equals(iResponseVO.getServerCode())) {
                ProgressDialogUtil.closeDefalutProgerss();
                if (200 == iResponseVO.getStatus()) {


                }
            } else if ("PatientEdit".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "保存成功");
                    // The card number is written only when present, so a null does not overwrite
                    // the stored one; the other fields are written unconditionally.
                    if(mSaveInfoBean.getIcf()!=null){
                        AuthorizationManager.setUserIcf(UserInfoActivity.this,mSaveInfoBean.getIcf());
                    }
                    AuthorizationManager.setRealName(UserInfoActivity.this, mSaveInfoBean.getRealname());
                    AuthorizationManager.setNickName(UserInfoActivity.this, mSaveInfoBean.getNickname());
                    AuthorizationManager.setUserAge(UserInfoActivity.this, mSaveInfoBean.getAge());
                    AuthorizationManager.setSex(UserInfoActivity.this, mSaveInfoBean.getSex() + "");
                    AuthorizationManager.setHeight(UserInfoActivity.this, mSaveInfoBean.getHeight());
                    AuthorizationManager.setWeight(UserInfoActivity.this, mSaveInfoBean.getWeight());
                    // The name is read back after being stored above, and the chat id is "P-" plus
                    // the patient id, e.g. patient 42 becomes "P-42".
                    String userName = AuthorizationManager.getRealyName(this);
                    String userAvatar = AuthorizationManager.getAvatar(this);
                    int mUserId = AuthorizationManager.getUserPatientId(this);
                    UserInfo userInfo = new UserInfo("P-" + mUserId, userName, Uri.parse(userAvatar));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // RESULT_OK tells the opening screen that the profile was saved.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    // On a failed save the message is shown and the screen still closes, so the
                    // edits are not kept.
                    showMessage(iResponseVO.getMessage());
                    finish();
                }
            } else if ("patientDetail".equals(iResponseVO.getServerCode())) {
                // Any detail reply, successful or not, lets back save again.
                mCanBack = true;
                if (200 == iResponseVO.getStatus()) {
                    PatientDetailResponse mResponse = (PatientDetailResponse) iResponseVO;
                    mPatientInfo = mResponse.getPatientInfo();
                    int userType = mPatientInfo.getIsBound();
                    int isOut = mPatientInfo.getIsOut();
                    // The type row shows only for isBound 1 together with isOut 2; every other
                    // combination hides it.
                    if (userType == 1 && isOut == 2) {
                        mTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTypeLayout.setVisibility(View.GONE);
                    }
                    if(mPatientInfo!=null){
                       mAdapter.updateList(mPatientInfo);
                    }
                } else {
                    // Without patient data nothing can be edited, so the screen closes.
                    ToastUtil.showShortToast(this, "获取患者信息失败");
                    finish();
                }
            }
        }

        ProgressDialogUtil.closeDefalutProgerss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleText("我的信息");
        mHomeTitleBar.setOnSettingListener(this);

        mListView = (ListView) findViewById(R.id.list_view_user_info);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.layout_user_info_header);
        layout.setOnClickListener(this);
        mHeaderImg = (ImageView) findViewById(R.id.img_user_info_header);
        String avatar = AuthorizationManager.getAvatar(this);
        // The header uses the stored avatar address at once, before the server details arrive.
        HttpClient.requestImage(mHeaderImg, avatar);

        ImageView imgIcf = (ImageView) findViewById(R.id.img_user_info_qrcode);
        imgIcf.setOnClickListener(this);
        String qrCode = AuthorizationManager.getQrCode(this);
        // With no stored QR address the layout's default image stays; otherwise Picasso shows that
        // image as a placeholder while loading.
        if (!StringUtil.isNullOrEmpty(qrCode)) {
            Picasso.with(this).load(qrCode).placeholder(R.mipmap.user_info_qrcode).into(imgIcf);
        }
        mAdapter = new UserInfoAdapter(this);
        mListView.setFocusable(false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mTypeLayout = (RelativeLayout) findViewById(R.id.layout_user_info_type);
        // Kept hidden until the patient details decide whether it applies.
        mTypeLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initVariables() {

        mSaveInfoBean = new SaveUserInfoBean();
    }

    /**
     * Prepares the Picture used for avatar uploads (this user's id, file type 1) and starts the
     * only network request made on opening: the patient detail fetch.
     */
    @Override
    protected void loadData() {

        mPresenter = new UploadPresenter(this);
        mPicture = new Picture();
        mPicture.setPatientId(String.valueOf(AuthorizationManager.getUserId(this)));
        mPicture.setFileType(1);

        mInfoPresenter = new SaveInfoPresenter(this);
        mQuitePresenter = new QuitAppPresenter(this);
        mQuitePresenter.getPatientInfo(requestHandler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                onBackPressed();
                break;
            case R.id.img_user_info_qrcode:
                //二维码图片设置
                qrCodePopupWindow(v);
                break;
            case R.id.layout_user_info_header://头像
                HeaderPopupWindow(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // When offline, before patient info has loaded, or while a post-bind reload is pending,
        // the screen closes without sending anything.
        if(NetUtils.isConnected(this)&&mCanBack&&mPatientInfo!=null) {
            // The screen stays open here; it is closed in onServerMessage when the "PatientEdit"
            // reply arrives.
            mInfoPresenter.saveUserInfo(requestHandler);
        }else{
            ToastUtil.showShortToast(UserInfoActivity.this, "保存失败");
            finish();
        }

    }

    @SuppressWarnings("WrongConstant")
    private void HeaderPopupWindow(View v) {
        photoPopWindow = new PhotoPopWindow(this);
        //设置layout在popWindow中显示  v是父布局
        photoPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onSuccess(String type, String assayId) {
        int pictureId = NumberUtils.toSmallInteger(assayId);

        mPatientInfo.setAvatar(pictureId);
        AuthorizationManager.setAvatar(UserInfoActivity.this, type);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = type;
        // The UI update is posted to the handler rather than done here; what 1 carries the image
        // address.
        handler.sendMessage(msg);

    }

    @Override
    public void onFail(String type) {
        // Any what other than 1 is treated by the handler as an upload failure.
        handler.sendEmptyMessage(2);

    }

    @Override
    public void onListSuccess(ArrayList<PhotoListBean> list) {

    }

    @Override
    public void onListFail(String result) {

    }

    @Override
    public Picture getPicture() {
        return mPicture;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(UserInfoActivity.this, msg);
    }


    /**
     * Created on the UI thread, so it handles messages on that thread's looper; it closes the
     * dialog first, then shows the new header or a failure toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 1) {
                String imagePath = (String) msg.obj;
                HttpClient.requestImage(mHeaderImg, imagePath);
                ToastUtil.showLongToast(UserInfoActivity.this, "图片上传成功");

            } else {
                ToastUtil.showLongToast(UserInfoActivity.this, "图片上传失败，请重新上传");

            }
        }
    };


    @Override
    public SaveUserInfoBean getUserInfoBean() {

        if(mPatientInfo!=null){

            mSaveInfoBean.setAvatar(mPatientInfo.getAvatar());
            mSaveInfoBean.setIcf(mPatientInfo.getIcf());
            mSaveInfoBean.setRealname(mPatientInfo.getRealname());
            mSaveInfoBean.setAge(mPatientInfo.getAge());
            mSaveInfoBean.setSex(mPatientInfo.getSex());
            mSaveInfoBean.setHeight(mPatientInfo.getHeight());
            mSaveInfoBean.setWeight(mPatientInfo.getWeight());
            mSaveInfoBean.sethId(mPatientInfo.gethId());
            String diseaseType = mPatientInfo.getDiseaseType();
            // An empty disease type leaves the bean's previous value in place.
            if(!StringUtil.isNullOrEmpty(diseaseType)){
               int type = Integer.parseInt(mPatientInfo.getDiseaseType());
               mSaveInfoBean.setDiseaseType(type);
            }
            mSaveInfoBean.setNickname(mPatientInfo.getNickname());
            mSaveInfoBean.setBirthdate(mPatientInfo.getBirthdate());
            String birth = mPatientInfo.getBirthdate();
            // The age is set twice: the stored age first, then one computed from the birth date;
            // if that computation throws, the stored age is kept.
            try {
                int age= UserInfoAdapter.getAge(birth);
                mSaveInfoBean.setAge(age);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSaveInfoBean.setConfirmedYear(mPatientInfo.getConfirmedYear());
            mSaveInfoBean.setComplications(mPatientInfo.getComplications());
            mSaveInfoBean.setComplicationsOther(mPatientInfo.getComplicationsOther());
            mSaveInfoBean.setMergerDisease(mPatientInfo.getMergerDisease());
            mSaveInfoBean.setMergerDiseaseOther(mPatientInfo.getMergerDiseaseOther());
            mSaveInfoBean.setCurrentSymptoms(mPatientInfo.getCurrentSymptoms());
        }
        return mSaveInfoBean;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the most recently opened header popup, which made the permission
        // request.
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);

    }

    private void qrCodePopupWindow(View v) {
        // Dims the screen to 0.52 alpha; onDismiss restores it to 1.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_me_qrcode, null);
        ImageView imgQrCode = (ImageView) view.findViewById(R.id.img_popwindow_me_qrcode);
        String qrCode = AuthorizationManager.getQrCode(UserInfoActivity.this);
        if (!StringUtil.isNullOrEmpty(qrCode)) {
            Picasso.with(this).load(qrCode).placeholder(R.mipmap.ic_launcher).into(imgQrCode);
        }
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        Display defaultPlay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultPlay.getSize(point);
        // The layout sizes above are overridden with fractions of the screen, e.g. 1080x1920 gives
        // 864 wide and 1920*5/9 = 1066 high after integer division.
        popupWindow.setWidth(point.x * 4 / 5);
        popupWindow.setHeight(point.y * 5 / 9);
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Every touch dismisses the popup and is consumed by returning true.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    @Override
    public void onDismiss() {
        WindowAlpha.setBackGroundAlpha(1f, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
            case 1://昵称
            case 10://真实姓名
            case 11://身高
                intent = new Intent(UserInfoActivity.this, InfoNickNameActivity.class);
                break;
            case 2://性别
                intent = new Intent(UserInfoActivity.this, InfoSexActivity.class);
                break;
            case 3://患者id
                // Binding is refused unless the patient has joined (isJoin 1), and no screen is
                // opened.
                if(mPatientInfo.getIsJoin()!=1){
                    ToastUtil.showShortToast(UserInfoActivity.this, "您未加入三人行，不可绑定ICF卡号");
                    break;
                }
                // The adapter's item is a String here; only an empty value, meaning no card is
                // bound yet, opens the bind screen.
                String itemValue= (String) parent.getAdapter().getItem(position);
                if(StringUtil.isEmpty(itemValue)){
                    intent = new Intent(UserInfoActivity.this, BindActivity.class);
                    intent.putExtra("user", 5);
                }
                break;
            case 4://授权手机号
                intent = new Intent(UserInfoActivity.this, ChangePhoneActivity.class);
                break;
            case 5://患者生日
                intent = new Intent(UserInfoActivity.this, InfoBirthDateActivity.class);
                break;
            case 9://年确诊
                intent = new Intent(UserInfoActivity.this, ConfirmDateActivty.class);

                break;
            case 12://主并发症
            case 13://次并发症
            case 14://主要症状
                intent = new Intent(UserInfoActivity.this, AllDiseaseActivity.class);
                break;
            default:
                break;
        }
        // Editors use request code 200 and return the changed profile; binding uses 300, which
        // leads to a reload instead.
        if (intent != null&&position!=3) {
            intent.putExtra("position", position);
            intent.putExtra("patientInfo", mPatientInfo);
            startActivityForResult(intent, 200);

        }else if(intent !=null){
            intent.putExtra("position", position);
            intent.putExtra("patientInfo", mPatientInfo);
            startActivityForResult(intent, 300);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(photoPopWindow!=null) {
            photoPopWindow.onActivityResult(requestCode, data, mPicture, mPresenter);
        }
        if(requestCode==200&&resultCode== Activity.RESULT_OK){
            
                PatientInfoBean updateInfo= (PatientInfoBean) data.getSerializableExtra("updateInfo");
                // A missing "updateInfo" extra leaves the current profile unchanged.
                if(updateInfo!=null){
                   mPatientInfo=updateInfo;
                   mAdapter.updateList(updateInfo);
                }
        }else if(requestCode==300&&resultCode== Activity.RESULT_OK){
            mQuitePresenter.getPatientInfo(requestHandler);
            // Saving on back stays blocked until the reload reply arrives.
            mCanBack=false;
        }
    }
}
