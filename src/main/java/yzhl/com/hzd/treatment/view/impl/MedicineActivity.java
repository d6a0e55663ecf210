/*
 * Screen for creating or editing one medication plan. The plan holds a medicine picked from
 * MedicineListActivity, a dose and time for each of four slots (morning, noon, night, before
 * sleep), a reminder toggle and a stop/restart button. When the intent carries a nonzero
 * treatmentId, loadData asks TreatmentPresenter for the record, and onServerMessage stores the
 * reply in detailResponse and fills the widgets from it. Save and stop go through the same
 * presenter, passing requestHandler, and the class implements ITreatmentView, whose getters return
 * the request objects built here. Times are chosen in a two-column SelectPopupWindow whose confirm
 * button routes back to onClick, and clickedTimeId records which slot's time label is being
 * edited.
 */
package yzhl.com.hzd.treatment.view.impl;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.business.response.TreatmentDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.treatment.bean.AddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.FriendAddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.Treatment;
import yzhl.com.hzd.treatment.bean.TreatmentRequest;
import yzhl.com.hzd.treatment.presenter.TreatmentPresenter;
import yzhl.com.hzd.treatment.view.ITreatmentView;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SelectPopupWindow;

/**
 * 功能：安排用药
 */
public class MedicineActivity extends AbsActivity implements ITreatmentView, View.OnClickListener {

    /**
     * Request code for MedicineListActivity; onActivityResult only reads a result that carries
     * this code.
     */
    private static final int MEDICINE_REQUEST_CODE = 1;
    
    /**
     * Separator between hour and minute in every time string this screen writes; showTimePanle
     * splits on a literal ":" of the same value.
     */
    public static final String SPLIT = ":";
    /**
     * Dose inputs for the four daily slots; each has textWatcher attached, so the total label
     * follows their sum.
     */
    private EditText morningDoseEdit;
    private EditText noonDoseEdit;
    private EditText nightDoseEdit;
    private EditText sleepDoseEdit;

    private TextView totalDoseTx;
    private TextView totalUnitTx;

    /**
     * Time labels per slot. After a pick the text is "hour:minute", and after a clear it is empty;
     * an empty time makes getAddTreatmentRequest treat the slot as unset or deleted.
     */
    private TextView morningTimeTx;
    private TextView noonTimeTx;
    private TextView nightTimeTx;
    private TextView sleepTimeTx;

    /**
     * Unit labels, filled from the loaded record's unit in setWidgetValue or from the chosen
     * medicine in onActivityResult.
     */
    private TextView morningUnitTx;
    private TextView noonUnitTx;
    private TextView nightUnitTx;
    private TextView sleepUnitTx;

    private ToggleButton remindToggle;

    private TextView medicine_name;
    /**
     * Built once in initVariables and reused for every slot, with its column data replaced each
     * time it opens.
     */
    private SelectPopupWindow popupWindow;

    private TimePickerDialog timePicker;

    private Button stopBt;

    private TreatmentPresenter treatmentPresenter;
    /**
     * Zero, the default when the intent has no extra, means a new record: no detail is loaded and
     * the stop button stays hidden.
     */
    private int treatmentId;
    /**
     * Returned by getTreatment; carries the record id and, before a stop call, the isStop flag.
     */
    private TreatmentRequest request;
    /**
     * Null until a "medicineRecord" reply with status 200 arrives; the stop button and
     * getAddTreatmentRequest both branch on whether it is set.
     */
    private TreatmentDetailResponse detailResponse;

    /**
     * Hour and minute strings shown in the popup's two columns, rebuilt by showTimePop; the
     * popup's selected indexes point into these arrays.
     */
    private String[] leftData;
    private String[] rightData;

    /**
     * Values last confirmed from the popup; showTimePop resets them to "8" and "20" each time it
     * opens.
     */
    private String leftValue;
    private String rightValue;
    
    /**
     * Indexes the popup scrolls to once it is shown; showTimePanle sets them from the slot's
     * current time text.
     */
    int mLeftCurrentSelected = 0;
    int mRightCurrentSelected = 0;
    
    /**
     * Medicine returned by MedicineListActivity; when set, its code, name and unit replace the
     * record's in getAddTreatmentRequest.
     */
    private Treatment treatment;
    
    /**
     * Friend id and friend flag read from the intent extras, both defaulting to 0.
     */
    private FriendAddTreatmentRequest mFriendAddTreatmentRequest;

    /**
     * Id of the time label whose popup or time dialog is open, so the shared confirm handlers know
     * which label to write.
     */
    private int clickedTimeId;
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PageService.update() in onPause, on every resume and pause.
        PageService.insert(44);
    }

    @Override
    protected void onPause() {

        super.onPause();
        PageService.update();
    }
    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed first for every reply, before its type is checked.
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj != null){
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
            // Replies are told apart by server code; only statuses 200 and 201 are handled, and
            // any other status is ignored.
            if("medicineRecord".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                    // Keeping this reply is what later lets save reuse its beans and lets the stop
                    // button read isStop.
                    detailResponse = (TreatmentDetailResponse) iResponseVO;
                    setWidgetValue();
                }else if(201 == iResponseVO.getStatus()){
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }else if("medicineRecordStop".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                   // A successful stop or restart closes the screen rather than updating the
                   // button label.
                   finish();
                }else if(201 == iResponseVO.getStatus()){
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }else if("addOrUpdateMedicine".equals(iResponseVO.getServerCode())){
            	if(200 == iResponseVO.getStatus()){
            		showMessage("添加药物成功");
            		finish();
            	}else if(201 == iResponseVO.getStatus()){
            		showMessage("请将用药信息填写完整");
            	}
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleText("用药信息");
        // The title bar's setting button arrives in onClick as home_title_set_image, which closes
        // the screen.
        mHomeTitleBar.setOnSettingListener(this);

        findViewById(R.id.medicine_save).setOnClickListener(this);

        findViewById(R.id.medicine_delete_morning).setOnClickListener(this);
        findViewById(R.id.medicine_delete_night).setOnClickListener(this);
        findViewById(R.id.medicine_delete_noon).setOnClickListener(this);
        findViewById(R.id.medicine_delete_before_sleep).setOnClickListener(this);

        morningDoseEdit = (EditText) findViewById(R.id.medicine_morning_dose);
        noonDoseEdit = (EditText) findViewById(R.id.medicine_noon_dose);
        nightDoseEdit = (EditText) findViewById(R.id.medicine_night_dose);
        sleepDoseEdit = (EditText) findViewById(R.id.medicine_before_sleep_dose);

        totalUnitTx = (TextView) findViewById(R.id.medicine_total_unit);

        morningTimeTx = (TextView) findViewById(R.id.medicine_morning_time);
        noonTimeTx = (TextView) findViewById(R.id.medicine_noon_time);
        nightTimeTx = (TextView) findViewById(R.id.medicine_night_time);
        sleepTimeTx = (TextView) findViewById(R.id.medicine_before_sleep_time);

        morningUnitTx = (TextView) findViewById(R.id.medicine_morning_unit);
        noonUnitTx = (TextView) findViewById(R.id.medicine_noon_unit);
        nightUnitTx = (TextView) findViewById(R.id.medicine_night_unit);
        sleepUnitTx = (TextView) findViewById(R.id.medicine_before_sleep_unit);

        remindToggle = (ToggleButton) findViewById(R.id.medicine_remind);
        totalDoseTx = (TextView) findViewById(R.id.medicine_total_dose);
        medicine_name = (TextView) findViewById(R.id.medicine_name);
        medicine_name.setOnClickListener(this);

        // One watcher instance serves all four fields; onActivityResult removes and re-adds it by
        // this same reference.
        morningDoseEdit.addTextChangedListener(textWatcher);
        noonDoseEdit.addTextChangedListener(textWatcher);
        nightDoseEdit.addTextChangedListener(textWatcher);
        sleepDoseEdit.addTextChangedListener(textWatcher);

        morningTimeTx.setOnClickListener(this);
        noonTimeTx.setOnClickListener(this);
        nightTimeTx.setOnClickListener(this);
        sleepTimeTx.setOnClickListener(this);

        stopBt = (Button) findViewById(R.id.medicine_delete);
        stopBt.setOnClickListener(this);
        // Only an existing record can be stopped, so the button is made visible just when
        // treatmentId is nonzero.
        if(treatmentId != 0){
            stopBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置控件赋值
     */
    private void setWidgetValue(){
        // Each slot is filled only when the server gave it a non-empty time; a zero dose leaves
        // the field blank instead of showing 0.
        setStopButText();
        medicine_name.setText(detailResponse.getRecord().getProName());
        String unit =  detailResponse.getRecord().getUnit();
        // Setting a dose text below fires textWatcher, so once any dose is filled this total is
        // replaced by the sum of the shown doses.
        totalDoseTx.setText(NumberUtils.toString(detailResponse.getRecord().getTotalDose()));
        TreatmentSettingBean morning = detailResponse.getMorning();
        if (morning != null && !StringUtil.isNullOrEmpty(morning.getDate())){
            if(morning.getDose() != 0)
                morningDoseEdit.setText(NumberUtils.toString(morning.getDose()));
            morningUnitTx.setText(unit);
            morningTimeTx.setText(morning.getDate());
        }

        TreatmentSettingBean noon = detailResponse.getNoon();
        if(noon != null && !StringUtil.isNullOrEmpty(noon.getDate())){
            if(noon.getDose() != 0)
                noonDoseEdit.setText(NumberUtils.toString(noon.getDose()));
            noonUnitTx.setText(unit);
            noonTimeTx.setText(noon.getDate());
        }

        TreatmentSettingBean night = detailResponse.getNight();
        if(night != null && !StringUtil.isNullOrEmpty(night.getDate())){
            if(night.getDose() != 0)
                nightDoseEdit.setText(NumberUtils.toString(night.getDose()));
            nightUnitTx.setText(unit);
            nightTimeTx.setText(night.getDate());
        }

        TreatmentSettingBean sleep = detailResponse.getSleep();
        if(sleep != null && !StringUtil.isNullOrEmpty(sleep.getDate())){
            if(sleep.getDose() != 0)
                sleepDoseEdit.setText(NumberUtils.toString(sleep.getDose()));
            sleepUnitTx.setText(unit);
            sleepTimeTx.setText(sleep.getDate());
        }

        // Remind flag 1 checks the toggle and any other value unchecks it, matching the 1/2
        // mapping used when saving.
        if(detailResponse.getRecord().getIsRemind() == 1){
            remindToggle.setChecked(true);
        }else{
            remindToggle.setChecked(false);
        }
    }
    private void setStopButText(){
        // isStop 1 means the record is stopped, so the button offers to start it again; any other
        // value offers to stop it.
        if(detailResponse.getRecord().getIsStop() == 1){
            stopBt.setText("启用此药");
        }else{
            stopBt.setText("停用此药");
        }
    }

    @Override
    protected void initVariables() {
        popupWindow = new SelectPopupWindow(this);
        treatmentPresenter = new TreatmentPresenter(this);
        treatmentId = getIntent().getIntExtra("treatmentId", 0);
        request = new TreatmentRequest();
        request.setRecordId(treatmentId);
        // The dialog starts at 10:10 in 24-hour mode, and its result is handled by
        // onTimeSetListener.
        timePicker = new TimePickerDialog(this, onTimeSetListener, 10, 10, true);
        
        mFriendAddTreatmentRequest = new FriendAddTreatmentRequest();
        mFriendAddTreatmentRequest.setFriendId(getIntent().getIntExtra("friendId", 0));
        mFriendAddTreatmentRequest.setIsFriend(getIntent().getIntExtra("isFriend", 0));
    }

    @Override
    protected void loadData() {
        // A new record has nothing on the server to load.
        if(treatmentId !=0){
            treatmentPresenter.getTreatmentDetail(requestHandler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_title_set_image:
                finish();
                break;
	        case R.id.medicine_name:
		        // The choice comes back through onActivityResult with MEDICINE_REQUEST_CODE.
		        Intent intent = new Intent(this, MedicineListActivity.class);
		        intent.putExtra("isMedicineType", true);
		        startActivityForResult(intent, MEDICINE_REQUEST_CODE);
		        break;
            case R.id.medicine_delete_morning:
                // Clearing both dose and time makes getAddTreatmentRequest drop the slot, or mark
                // it deleted for a loaded record that had a dose.
                morningDoseEdit.setText("");
                morningTimeTx.setText("");
                break;
            case R.id.medicine_morning_time:
                clickedTimeId = R.id.medicine_morning_time;
                // Each slot limits the hour column, and the end hour is excluded here: morning
                // 04–09, noon 10–15, night 16–19.
                showTimePanle(4, 10, morningTimeTx.getText().toString());
                break;
            case R.id.medicine_delete_noon:
                noonDoseEdit.setText("");
                noonTimeTx.setText("");
                break;
            case R.id.medicine_noon_time:
                clickedTimeId = R.id.medicine_noon_time;
                showTimePanle(10, 16, noonTimeTx.getText().toString());
                break;
            case R.id.medicine_delete_night:
                nightDoseEdit.setText("");
                nightTimeTx.setText("");
                break;
            case R.id.medicine_night_time:
                clickedTimeId = R.id.medicine_night_time;
                showTimePanle(16, 20, nightTimeTx.getText().toString());
                break;
            case R.id.medicine_delete_before_sleep:
                sleepDoseEdit.setText("");
                sleepTimeTx.setText("");
                break;
            case R.id.medicine_before_sleep_time:
                clickedTimeId = R.id.medicine_before_sleep_time;
                // Start 20 is above end 4, so showTimePop takes its wrap-around branch for this
                // slot.
                showTimePanle(20, 4, sleepTimeTx.getText().toString());
                break;
            case R.id.medicine_delete:
                // Nothing is sent before the detail has loaded. The flag sent is the opposite of
                // the current state: a stopped record (1) sends 2, otherwise 1 is sent.
                if(detailResponse !=null && detailResponse.getRecord() != null){
                    if(detailResponse.getRecord().getIsStop() == 1){
                        request.setIsStop(2);
                    }else{
                        request.setIsStop(1);
                    }
                   treatmentPresenter.stopTreatment(requestHandler);
                }
                break;
            case R.id.medicine_save:
                treatmentPresenter.addOrUpdateTreatment(requestHandler);
                break;
            case R.id.select_pop_sure:
                // Confirm button of the popup, wired by setConfirmClickListener(this). Indexes map
                // back through the arrays; for example, noon hour index 2 and minute index 5 give
                // "12:05".
                leftValue = leftData[popupWindow.getLeftViewValue()];
                rightValue = rightData[popupWindow.getRightViewValue()];

                if(!StringUtil.isNullOrEmpty(leftValue) && !StringUtil.isNullOrEmpty(rightValue)) {
                    
                    switch (clickedTimeId) {
                        case R.id.medicine_morning_time:
                            morningTimeTx.setText(leftValue + SPLIT + rightValue);
                            break;
                        case R.id.medicine_noon_time:
                            noonTimeTx.setText(leftValue + SPLIT + rightValue);
                            break;
                        case R.id.medicine_night_time:
                            nightTimeTx.setText(leftValue + SPLIT + rightValue);
                            break;
                        case R.id.medicine_before_sleep_time:
                            sleepTimeTx.setText(leftValue + SPLIT + rightValue);
                            break;
                        default:
                            break;
                    }
                    
                    // The popup stays open if either value is empty.
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示弹窗
     * @param leftStart  起始时间
     * @param leftEnd 结束时间
     * @param text 当前显示的时间，用于定位选中项
     */
    private void showTimePanle(int leftStart, int leftEnd, String text){
        
        // The columns are built first because the index search below reads leftData and rightData.
        showTimePop(leftStart, leftEnd);
        
        // For "07:30" in the morning panel, "07" is index 3 of 04–09 and "30" is index 30 of the
        // minutes. Text without a colon, such as an empty slot, leaves both indexes at the values
        // from the previous opening.
        if(text.contains(":")) {
            String[] data = text.split(":");

            for (int i = 0; i < leftData.length; i++) {
                if (leftData[i].equals(data[0])) {
                    mLeftCurrentSelected = i;
                }
            }

            for (int i = 0; i < rightData.length; i++) {
                if (rightData[i].equals(data[1])) {
                    mRightCurrentSelected = i;
                }
            }
        }
        
        popupWindow.showAtLocation(findViewById(R.id.med_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        
        // The wheels are scrolled to the found indexes by popHandler 500 ms after the popup is
        // shown, not right away.
        popHandler.sendEmptyMessageDelayed(1, 500);
    }
    
    /**
     * Created during construction on the activity's thread, so it runs there; it ignores the
     * message contents and only applies the two stored indexes.
     */
    private Handler popHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            popupWindow.smoothScrollToLeftValue(mLeftCurrentSelected);
            popupWindow.smoothScrollToRightValue(mRightCurrentSelected);
        }
    };
    
    private void showTimePop(int leftStart, int leftEnd){
        // These defaults go into leftValue and rightValue; the confirm branch in onClick
        // overwrites both from the selected indexes before using them.
        int mLeftDefaultValue = 8;
        int mRightDefaultValue = 20;
        leftValue = String.valueOf(mLeftDefaultValue);
        rightValue = String.valueOf(mRightDefaultValue);
        popupWindow.setCenterPointVisibility(View.INVISIBLE);
        int i;
        // Straight range: hours leftStart to leftEnd-1, zero-padded, so (4, 10) gives "04" to
        // "09".
        if(leftStart < leftEnd) {
            leftData = new String[leftEnd - leftStart];
            for (i = leftStart; i < leftEnd; i++) {
                String str = String.valueOf(i);
                if (i < 10) {
                    str = "0" + str;
                }
                leftData[i - leftStart] = str;
            }
        }else{
            // Wrap-around: nine entries, with 20–23 at indexes 0–3 and 00–04 at indexes 4–8. The
            // fixed size and offset fit a start of 20, which is the only caller that takes this
            // branch.
            leftData = new String[9];
            
            for (i = leftStart; i < 24; i++) {
                String str = String.valueOf(i);
                if (i < 10) {
                    str = "0" + str;
                }
                leftData[i - leftStart] = str;
            }
            for (i = 0; i < 5; i++){
                String str = String.valueOf(i);
                if (i < 10) {
                    str = "0" + str;
                }
                leftData[i + 4] = str;
            }
        }
        // Minutes 00 to 59, sixty zero-padded entries.
        rightData = new String[60];
        for (i = 0; i <= 59; i++) {
            String str = String.valueOf(i);
            if (i < 10) {
                str = "0" + str;
            }
            rightData[i] = str;
        }
        popupWindow.setTitleText("小时/分钟");
        popupWindow.setLeftData(leftData);
        popupWindow.setRightData(rightData);
        popupWindow.setConfirmClickListener(this);
    }

    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only the minute is padded here, so 9 and 5 are written as "9:05", while the popup
            // path writes "09:05".
            String min = String.valueOf(minute);
            if(minute < 10){
                min = "0" + min;
            }
            switch (clickedTimeId){
                case R.id.medicine_morning_time:
                   morningTimeTx.setText(hourOfDay +SPLIT +min);
                    break;
                case R.id.medicine_noon_time:
                    noonTimeTx.setText(hourOfDay +SPLIT +min);
                    break;
                case R.id.medicine_night_time:
                    nightTimeTx.setText(hourOfDay +SPLIT +min);
                    break;
                case R.id.medicine_before_sleep_time:
                    sleepTimeTx.setText(hourOfDay +SPLIT +min);
                    break;
                default:
                    break;

            }
        }
    };
    final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // All four fields are read, not only the edited one, so any change yields the full
            // total; for example, 1, 0.5, 0.5 and 2 give 4.
            String morningDose = morningDoseEdit.getText().toString();
            String noonDose = noonDoseEdit.getText().toString();
            String nightDose = nightDoseEdit.getText().toString();
            String sleepDose = sleepDoseEdit.getText().toString();
            float totalDose = NumberUtils.toSmallFloat(morningDose) +NumberUtils.toSmallFloat(noonDose)
                    +NumberUtils.toSmallFloat(nightDose) +NumberUtils.toSmallFloat(sleepDose);
            totalDoseTx.setText(NumberUtils.toString(totalDose));
        }
    }; 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A result without data, such as when the user backs out, leaves the form unchanged.
    	if (data != null && requestCode == MEDICINE_REQUEST_CODE) {
    		treatment = (Treatment)data.getSerializableExtra("treatment");
    		medicine_name.setText(treatment.getMedicine().getValue());
    		morningUnitTx.setText(treatment.getMedicine().getUnit());
    		noonUnitTx.setText(treatment.getMedicine().getUnit());
    		nightUnitTx.setText(treatment.getMedicine().getUnit());
    		sleepUnitTx.setText(treatment.getMedicine().getUnit());
    		totalUnitTx.setText(treatment.getMedicine().getUnit());
    		// The watcher is detached while the doses are cleared, so these setText calls don't
    		// recompute the total and the total label ends blank.
    		morningDoseEdit.removeTextChangedListener(textWatcher);
    		noonDoseEdit.removeTextChangedListener(textWatcher);
    		nightDoseEdit.removeTextChangedListener(textWatcher);
    		sleepDoseEdit.removeTextChangedListener(textWatcher);
    		// Doses are cleared along with the unit change; the time labels keep their values.
    		morningDoseEdit.setText("");
    		noonDoseEdit.setText("");
    		nightDoseEdit.setText("");
    		sleepDoseEdit.setText("");
    		totalDoseTx.setText("");
    		morningDoseEdit.addTextChangedListener(textWatcher);
    		noonDoseEdit.addTextChangedListener(textWatcher);
    		nightDoseEdit.addTextChangedListener(textWatcher);
    		sleepDoseEdit.addTextChangedListener(textWatcher);
    	}
    }

    @Override
    public TreatmentRequest getTreatment() {
        // This is the same field onClick sets isStop on, so a stop call sees that flag.
        return request;
    }

	@Override
	public AddTreatmentRequest getAddTreatmentRequest() {
		// This local request shadows the TreatmentRequest field of the same name.
		AddTreatmentRequest request = new AddTreatmentRequest();
		TreatmentBean treatmentBean = null;
		TreatmentSettingBean morning = null;
		TreatmentSettingBean noon = null;
		TreatmentSettingBean night = null;
		TreatmentSettingBean sleep = null;
		// With a loaded record, its beans are edited in place and sent back; otherwise fresh beans
		// are built.
		if (detailResponse != null) {
			treatmentBean = detailResponse.getRecord();
			morning = detailResponse.getMorning();
			noon = detailResponse.getNoon();
			night = detailResponse.getNight();
			sleep = detailResponse.getSleep();
		} else {
			treatmentBean = new TreatmentBean();
			morning = new TreatmentSettingBean();
			noon = new TreatmentSettingBean();
			night = new TreatmentSettingBean();
			sleep = new TreatmentSettingBean();
		}
		// A checked toggle sends 1 and an unchecked one sends 2.
		treatmentBean.setIsRemind(remindToggle.isChecked() ? 1 : 2);
		if (treatment != null) {
			treatmentBean.setProId(NumberUtils.toSmallInteger(
					treatment.getMedicine().getCode()));
			treatmentBean.setProName(treatment.getMedicine().getValue());
			treatmentBean.setUnit(treatment.getMedicine().getUnit());
		}
		// The total is read from the displayed text, which textWatcher keeps as the sum of the
		// doses.
		treatmentBean.setTotalDose(
				NumberUtils.toSmallFloat(totalDoseTx.getText().toString()));
		request.setRecord(treatmentBean);
		String morDate = morningTimeTx.getText().toString();
		String mordos = morningDoseEdit.getText().toString();
		// A slot counts as set only when both time and dose are filled; with just one of them,
		// neither branch runs and the slot is not set on the request.
		if (!StringUtil.isNullOrEmpty(morDate) && !StringUtil.isNullOrEmpty(mordos)) {
			// Zero is rejected only when both the integer and float parses give 0, e.g. "0" or
			// "0.0". In that case null is returned at once, before the later slots are read.
			if (NumberUtils.toSmallInteger(mordos) == 0 
					&& NumberUtils.toSmallFloat(mordos) == 0) {
				ToastUtil.showShortToast(this, "早上服用药物不能为0");
				return null;
			}
			morning.setDate(morDate);
			morning.setDose(Float.parseFloat(mordos));
			morning.setStatus(1);// 新增
			request.setMorning(morning);
		} else if (StringUtil.isNullOrEmpty(morDate) 
				&& StringUtil.isNullOrEmpty(mordos)
				&& detailResponse != null) {
			// A cleared slot on a loaded record: a bean whose dose is 0 is left out, and one with
			// a dose is sent with status 2.
			if (morning.getDose() == 0) {
				request.setMorning(null); // 原来数据中便没有此内容
			} else {
				morning.setStatus(2);// 删除
				request.setMorning(morning);
			}
		}
		
		String noonDate = noonTimeTx.getText().toString();
		String noonDos = noonDoseEdit.getText().toString();
		// Same rules as the morning slot, with its own toast text.
		if (!StringUtil.isNullOrEmpty(noonDate) && !StringUtil.isNullOrEmpty(noonDos)) {
			if (NumberUtils.toSmallInteger(noonDos) == 0 
					&& NumberUtils.toSmallFloat(noonDos) == 0) {
				ToastUtil.showShortToast(this, "中午服用药物不能为0");
				return null;
			}
			noon.setDate(noonDate);
			noon.setDose(Float.parseFloat(noonDos));
			noon.setStatus(1);// 新增
			request.setNoon(noon);
		} else if (StringUtil.isNullOrEmpty(noonDate) 
				&& StringUtil.isNullOrEmpty(noonDos)
				&& detailResponse != null) {
			if (noon.getDose() == 0) {
				request.setNoon(null); // 原来数据中便没有此内容
			} else {
				noon.setStatus(2);// 删除
				request.setNoon(noon);
			}
		}
		
		String nightDate = nightTimeTx.getText().toString();
		String nightDos = nightDoseEdit.getText().toString();
		// Same rules as the morning slot, with its own toast text.
		if (!StringUtil.isNullOrEmpty(nightDate) && !StringUtil.isNullOrEmpty(nightDos)) {
			if (NumberUtils.toSmallInteger(nightDos) == 0 
					&& NumberUtils.toSmallFloat(nightDos) == 0) {
				ToastUtil.showShortToast(this, "晚上服用药物不能为0");
				return null;
			}
			night.setDate(nightDate);
			night.setDose(Float.parseFloat(nightDos));
			night.setStatus(1);// 新增
			request.setNight(night);
		} else if (StringUtil.isNullOrEmpty(nightDate) 
				&& StringUtil.isNullOrEmpty(nightDos)
				&& detailResponse != null) {
			if (night.getDose() == 0) {
				request.setNight(null); // 原来数据中便没有此内容
			} else {
				night.setStatus(2);// 删除
				request.setNight(night);
			}
		}
		
		String sleepDate = sleepTimeTx.getText().toString();
		String sleepDos = sleepDoseEdit.getText().toString();
		// Same rules as the morning slot, with its own toast text.
		if (!StringUtil.isNullOrEmpty(sleepDate) && !StringUtil.isNullOrEmpty(sleepDos)) {
			if (NumberUtils.toSmallInteger(sleepDos) == 0 
					&& NumberUtils.toSmallFloat(sleepDos) == 0) {
				ToastUtil.showShortToast(this, "睡前服用药物不能为0");
				return null;
			}
			sleep.setDate(sleepDate);
			sleep.setDose(Float.parseFloat(sleepDos));
			sleep.setStatus(1);// 新增
			request.setSleep(sleep);
		} else if (StringUtil.isNullOrEmpty(sleepDate) 
				&& StringUtil.isNullOrEmpty(sleepDos)
				&& detailResponse != null) {
			if (sleep.getDose() == 0) {
				request.setSleep(null); // 原来数据中便没有此内容
			} else {
				sleep.setStatus(2);// 删除
				request.setSleep(sleep);
			}
		}
		// The request carries the record plus only the slots that were set or marked for deletion.
		return request;
	}
    
	@Override
	public FriendAddTreatmentRequest getFriendAddTreatmentForRequest() {
		// Filled once in initVariables and returned unchanged after that.
		return mFriendAddTreatmentRequest;
	}

	@Override
	public Context getContext() {
		return this;
	}

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }
}
