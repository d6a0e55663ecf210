/*
 * Records one medication intake. The user picks a medicine through MedicineListActivity, started
 * for a result, then enters a dose, an optional note, a choice from the radio group, a time of day
 * from a two-column hour/minute popup and an optional photo. A photo upload reports back through
 * onSuccess or onFail, which post to handler so the image and toast are shown from the handler's
 * thread; the returned id is kept in assayId. On save, checkData builds and validates a request
 * from the current form, then treatmentPresenter.medicineAdd is called. Its reply reaches
 * onServerMessage, which closes the screen on status 200.
 */
package yzhl.com.hzd.treatment.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

import yzhl.com.hzd.R;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.treatment.bean.AddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.FriendAddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.Treatment;
import yzhl.com.hzd.treatment.bean.TreatmentRequest;
import yzhl.com.hzd.treatment.presenter.TreatmentPresenter;
import yzhl.com.hzd.treatment.view.ITreatmentView;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.widget.CustomTimeDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.PhotoPopWindow;
import yzhl.com.hzd.widget.SelectPopupWindow;

public class AddMedicineActivity extends AbsActivity implements IUploadView, ITreatmentView, View.OnClickListener {
    public static final String SPACE = " "; //空格
    /**
     * Sent with the medicine selector; MedicineListActivity passes the final pick back under this
     * code, whichever level it was chosen on.
     */
    private static final int MEDICINE_REQUEST_CODE = 1;
    /**
     * Computed once when the class is first loaded; time strings built here use the current day
     * instead.
     */
    public static final String DATE = DateUtils.formatDate(DateUtils.getCurrentDate());
    private HomeTitleBar mHomeTitleBar;
    private RadioGroup radioGroup;
    private TextView dateText, more_tcho,medicine_unit;
    private EditText noteEdit,doseEdit;
    private ImageView more_pic;
    private Button more_save;
    private PhotoPopWindow photoPopWindow;
    private CustomTimeDialog dateDialog;
    private SelectPopupWindow popupWindow;
    private TreatmentPresenter treatmentPresenter;
    private Picture picture;
    private UploadPresenter uploadPresenter;
    private Treatment treatment;

    private String assayId;//上传返回的图片ID

    /**
     * Hour and minute labels built by showTimePop; they stay null until the date text is first
     * tapped, and the confirm button indexes into them.
     */
    private String[] leftData, rightData;
    private String leftValue, rightValue;


    /**
     * Indices the picker columns are scrolled to, taken from the time currently shown; they keep
     * their last values when the shown time matches no label.
     */
    int mLeftCurrentSelected = 0;
    int mRightCurrentSelected = 0;

    /**
     * Handles the message posted 500 ms after the time popup is shown, scrolling both columns to
     * the indices computed from the current date text.
     */
    private Handler popHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            popupWindow.smoothScrollToLeftValue(mLeftCurrentSelected);
            popupWindow.smoothScrollToRightValue(mRightCurrentSelected);
        }
    };

    /**
     * The progress dialog closes on every message; what 1 (from onSuccess) carries the image URL
     * to load into more_pic, and any other what, such as the 2 sent by onFail, shows the failure
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 1) {
                String imagePath = (String) msg.obj;
                HttpClient.requestImage(more_pic, imagePath);
                ToastUtil.showLongToast(AddMedicineActivity.this, "图片上传成功");
            } else {
                ToastUtil.showLongToast(AddMedicineActivity.this, "图片上传失败，请重新上传");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(56);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("medicineAdd".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    more_save.setClickable(true);
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                    more_save.setClickable(true);
                }

            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_medicine);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("添加用药");

        //初始化变量
        radioGroup = (RadioGroup) findViewById(R.id.add_medicine_group);

        dateText = (TextView) findViewById(R.id.more_date);
        // Hour and minute are appended as plain ints with no zero padding, so 8:05 is shown as
        // "8:5", unlike the two-digit picker labels.
        Long time = System.currentTimeMillis();//获取系统时间
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);//小时
        int mMinuts = mCalendar.get(Calendar.MINUTE);//分
        dateText.setText(DateUtils.formatDate(DateUtils.getCurrentDate()) + SPACE + mHour + ":" + mMinuts);

        more_tcho = (TextView) findViewById(R.id.more_tcho);
        more_pic = (ImageView) findViewById(R.id.more_pic);
        noteEdit = (EditText) findViewById(R.id.more_note);
        doseEdit = (EditText) findViewById(R.id.medicine_dose);
        medicine_unit = (TextView) findViewById(R.id.medicine_unit);
        more_save = (Button) findViewById(R.id.more_save);
        more_save.setOnClickListener(this);
        dateText.setOnClickListener(this);
        more_tcho.setOnClickListener(this);
        more_pic.setOnClickListener(this);
        // Note input passes through MyEditFilterUtils and is capped at 200 characters.
        noteEdit.setFilters(new InputFilter[]{new MyEditFilterUtils(this), new InputFilter.LengthFilter(200)});
    }

    @Override
    protected void initVariables() {
        // Both presenters get this activity as their view; picture is preset with the logged-in
        // user's id and file type 6 before any upload.
        treatmentPresenter = new TreatmentPresenter(this);
        uploadPresenter = new UploadPresenter(this);
        picture = new Picture();
        picture.setPatientId(String.valueOf(AuthorizationManager.getUserId(this)));
        picture.setFileType(6);
        popupWindow = new SelectPopupWindow(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image://回退键
                finish();
                break;
            case R.id.more_date:
                // Rebuilds the labels first so leftData and rightData are non-null for the lookup
                // below; (0, 24) gives hours "00" to "23".
                showTimePop(0,24);
                String date = dateText.getText().toString();
                // The time is the part after the first space; for example "... 14:30" splits into
                // "14" and "30", which match label indices 14 and 30.
                if(date.contains(SPACE)){
                    String[] dataArr = date.split(SPACE);
                    String[] data = dataArr[1].split(":");
                    for (int i = 0; i < leftData.length; i++) {
                        if(leftData[i].equals(data[0])){
                            mLeftCurrentSelected = i;
                        }
                    }
                    for (int i = 0; i < rightData.length; i++) {
                        if(rightData[i].equals(data[1])){
                            mRightCurrentSelected = i;
                        }
                    }
                }
                popupWindow.showAtLocation(findViewById(R.id.more_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The scroll to the matched indices runs later through popHandler rather than
                // right after showAtLocation.
                popHandler.sendEmptyMessageDelayed(1, 500L);
                break;
            case R.id.more_save:
                // The button stays unclickable after a valid save until onServerMessage re-enables
                // it, which blocks duplicate submissions while a request is pending.
                if(checkData()){
                    treatmentPresenter.medicineAdd(requestHandler);
                    more_save.setClickable(false);
                }
                break;
            case R.id.more_pic:
                // Created on first use; onActivityResult and onRequestPermissionsResult forward to
                // this instance.
                if (photoPopWindow == null) {
                    photoPopWindow = new PhotoPopWindow(this);
                }
                photoPopWindow.showAtLocation(more_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.more_tcho:
                Intent intent = new Intent(AddMedicineActivity.this, MedicineListActivity.class);
                // True makes the selector open on its category tabs rather than a single
                // category's medicines.
                intent.putExtra("isMedicineType", true);
                startActivityForResult(intent, MEDICINE_REQUEST_CODE);
                break;
            // Confirm button of the time popup, routed here because showTimePop registers this
            // activity as its listener. The date part is always rebuilt from today; picking "07"
            // and "45" shows today's date followed by " 07:45".
            case R.id.select_pop_sure:
                leftValue = leftData[popupWindow.getLeftViewValue()];
                rightValue = rightData[popupWindow.getRightViewValue()];
                if(StringUtil.isNullOrEmpty(leftValue) || StringUtil.isNullOrEmpty(rightValue)) return;
                dateText.setText(DateUtils.formatDate(DateUtils.getCurrentDate()) + SPACE + leftValue+":"+rightValue);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Validates a fresh snapshot of the form in a fixed order: usage time not empty, then a
     * non-zero medicine id, then a dose above 0. Only the first failing check is shown as a toast,
     * and true is returned only when all three pass.
     */
    private boolean checkData(){
        boolean result = false;
        AddTreatmentRequest request = getAddTreatmentRequest();
        if(request != null){
            TreatmentBean treatmentBean = request.getRecord();
            if(StringUtil.isNullOrEmpty(treatmentBean.getUsageDate())){
                ToastUtil.showShortToast(this,"请选择用药时间");
            }else if(treatmentBean.getProId() == 0){
                ToastUtil.showShortToast(this,"请选择药物");
            }else if(treatmentBean.getTotalDose() <= 0){
                ToastUtil.showShortToast(this,"请填写药物用量");
            }else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is first passed to the photo window together
        // with picture and uploadPresenter.
        if (photoPopWindow != null) {
            photoPopWindow.onActivityResult(requestCode, data, picture, uploadPresenter);
        }

        // resultCode is not checked; a null Intent, as when the selector is left without a pick,
        // changes nothing. A new pick clears the dose, since the unit shown may change with it.
        if (requestCode == MEDICINE_REQUEST_CODE && data != null) {
            treatment = (Treatment) data.getSerializableExtra("treatment");
            more_tcho.setText(treatment.getMedicine().getValue());
            medicine_unit.setText(treatment.getMedicine().getUnit());
            doseEdit.setText("");
        }
    }

    /**
     * leftStart is inclusive and leftEnd exclusive, and each label is zero-padded to two digits.
     * leftValue and rightValue are reset to 8 and 20 here but are overwritten when the user
     * confirms.
     */
    private void showTimePop(int leftStart, int leftEnd) {
        int mLeftDefaultValue1 = 8;
        int mRightDefaultValue1 = 20;

        leftValue = String.valueOf(mLeftDefaultValue1);
        rightValue = String.valueOf(mRightDefaultValue1);
        popupWindow.setCenterPointVisibility(View.INVISIBLE);
        leftData = new String[leftEnd - leftStart];
        for (int i = leftStart; i < leftEnd; i++) {
            String hour = String.valueOf(i);
            if (i < 10) {
                hour = "0" + hour;
            }
            leftData[i - leftStart] = hour;
        }
        // Minutes are always the 60 labels "00" to "59", whatever range is passed.
        rightData = new String[60];
        for (int i = 0; i <= 59; i++) {
            String sec = String.valueOf(i);
            if (i < 10) {
                sec = "0" + sec;
            }
            rightData[i ] = sec;
        }
        popupWindow.setTitleText("小时/分钟");
        popupWindow.setLeftData(leftData);
        popupWindow.setRightData(rightData);
        popupWindow.setConfirmClickListener(this);
    }


    /**
     * Keeps the upload id for getAddTreatmentRequest, which sends it as medicineImg, and hands the
     * URL to handler with what 1.
     */
    @Override
    public void onSuccess(String imageUrl, String assayId) {
        this.assayId = assayId;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = imageUrl;
        handler.sendMessage(msg);
    }

    @Override
    public void onFail(String type) {
        handler.sendEmptyMessage(2);
    }

    @Override
    public Picture getPicture() {
        return picture;
    }

    @Override
    public TreatmentRequest getTreatment() {
        return null;
    }

    /**
     * Builds a new request from the current views on each call, so checkData and the save see the
     * same form state. Medicine name, id and unit are set only once a medicine has been picked.
     */
    @Override
    public AddTreatmentRequest getAddTreatmentRequest() {
        AddTreatmentRequest request = new AddTreatmentRequest();
        TreatmentBean treatmentBean = new TreatmentBean();
        treatmentBean.setUsageDate(dateText.getText().toString());
        treatmentBean.setNote(noteEdit.getText().toString());
        if(treatment != null){
            treatmentBean.setProName(treatment.getMedicine().getValue());
            treatmentBean.setProId(NumberUtils.toSmallInteger(treatment.getMedicine().getCode()));
            treatmentBean.setUnit(treatment.getMedicine().getUnit());
        }
        treatmentBean.setMedicineImg(NumberUtils.toSmallInteger(assayId));
        int checkId = radioGroup.getCheckedRadioButtonId();
        // 1 means the normal button is checked and 2 any other checked button; when nothing is
        // checked the field is left unset.
        if (checkId != -1) {
            treatmentBean.setIsNormal(checkId == R.id.add_medicine_normal ? 1 : 2);
        }
        treatmentBean.setTotalDose(NumberUtils.toSmallFloat(doseEdit.getText().toString()));
        request.setRecord(treatmentBean);
        return request;
    }

    @Override
    public FriendAddTreatmentRequest getFriendAddTreatmentForRequest() {
        return null;
    }

    @Override
    public void onListSuccess(ArrayList<PhotoListBean> list) {

    }

    @Override
    public void onListFail(String result) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }
}
