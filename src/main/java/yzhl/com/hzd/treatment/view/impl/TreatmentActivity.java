/*
 * Shows the user's treatment plan: glucose targets, a guide list, medicines, food/sport items, a
 * glucose chart and the next visit, with links to the record and recommendation screens. On every
 * onResume the presenter requests the plan with requestHandler. The reply reaches onServerMessage,
 * which on status 200 passes the TreatmentResponse to setWidgetValue to fill the views found in
 * initViews. initVariables must have created the presenter and read friendId before onResume runs.
 * PageService.insert in onStart is paired with PageService.update in onPause, and most button
 * clicks call ButtonService.insert before starting their screen.
 */
package yzhl.com.hzd.treatment.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.business.bean.TreatmentBean;
import com.android.pub.business.bean.TreatmentSportBean;
import com.android.pub.business.response.TreatmentResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.MeasureListView;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietRecordActivity;
import yzhl.com.hzd.diet.view.impl.PedometerRecordActivity;
import yzhl.com.hzd.diet.view.impl.RecipesActivity;
import yzhl.com.hzd.diet.view.impl.SportRecommendedActivtiy;
import yzhl.com.hzd.doctor.view.impl.activity.MyDoctorActivity;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.treatment.presenter.TreatmentPresenter;
import yzhl.com.hzd.treatment.view.adapter.SportAdapter;
import yzhl.com.hzd.treatment.view.adapter.TreatmentAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SugerView;

/**
 * 治疗方案页面
 */
public class TreatmentActivity extends AbsActivity implements IView, View.OnClickListener
{
    /** 空腹血糖单位 */
    public static final String FPG_UNIT = "mmol/L";
    
    /** 服药列表 */
    private MeasureListView medicineList;
    
    /** 饮食运动 */
    private MeasureListView sportList;
    
    /** 从Intent的"friendId"取得，传给服药记录页面 */
    private int friendId = 0;
    
    /** 没有饮食运动首选提示 **/
    private TextView tv_sport_no_set;
    
    /** 服药列表适配器 */
    private TreatmentAdapter treatmentAdapter;
    
    /** 治疗方案Presenter */
    private TreatmentPresenter treatmentPresenter;
    
    /** 运动方案适配器 */
    private SportAdapter sportAdapter;
    
    /**
     * Target texts for HbA1c, fasting glucose and 2-hour postprandial glucose, plus the guide
     * list; all are found in initViews and filled in setWidgetValue.
     */
    private TextView    hba1cTv;
    
    private TextView    fpgTv;
    
    private TextView    ppg2hTv;
    
    private TextView    guideTv;
    
    /**
     * Glucose chart, shown in place of txt_no_record_blood only when the reply's blood sugar grid
     * contains a "1".
     */
    private SugerView        mSugerView;
    
    private TextView txt_no_record_blood;
    
    /**
     * Revisit section texts, set from getNextVisit, getVisitStr and getVisitDaySecond of the
     * reply.
     */
    private TextView mTxtTreatTime;
    
    private TextView tv_backhopital_title;
    
    private TextView mTxtRatio;
    
    private Button btn_consulting_doctor;
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
        // Paired with PageService.update() in onPause, so each start of the page is followed by an
        // update when it leaves the foreground.
        PageService.insert(6);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        PageService.update();
    }
    
    @Override
    public void onServerMessage(Message msg)
    {
        // The progress dialog is closed before any check, so it is dismissed even when the reply
        // is empty or carries another server code.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null)
        {
            IResponseVO iResponseVO = (IResponseVO)msg.obj;
            // Only replies tagged medicineRecordList are handled; any other server code is
            // ignored.
            if ("medicineRecordList".equals(iResponseVO.getServerCode()))
            {
                // Status 200 carries the full plan as a TreatmentResponse; 201 only shows the
                // server's message, and any other status leaves the views unchanged.
                if(200 == iResponseVO.getStatus()){
                    TreatmentResponse response = (TreatmentResponse)iResponseVO;
                    setWidgetValue(response);
                }else if(201 == iResponseVO.getStatus()){
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }
        }
    }
    
    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_treatment);
        
        HomeTitleBar mHomeTitleBar = (HomeTitleBar)findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleText("治疗方案");
        // Clicks from the title bar go through onClick, whose home_title_set_image case closes the
        // page.
        mHomeTitleBar.setOnSettingListener(this);
        
        findViewById(R.id.treatment_add_medicine).setOnClickListener(this);
        findViewById(R.id.treatment_diet).setOnClickListener(this);
        medicineList = (MeasureListView)findViewById(R.id.treatment_medicine_list);
        tv_sport_no_set = (TextView)findViewById(R.id.tv_sport_no_set);
        sportList = (MeasureListView)findViewById(R.id.treatment_sport_list);
        fpgTv = (TextView)findViewById(R.id.treatment_target_fpg);
        ppg2hTv = (TextView)findViewById(R.id.treatment_target_2hppg);
        hba1cTv = (TextView)findViewById(R.id.treatment_target_hba1c);
        guideTv = (TextView)findViewById(R.id.treatment_guide);
        
        findViewById(R.id.treatment_medicine_record).setOnClickListener(this);
        findViewById(R.id.treatment_diet_record).setOnClickListener(this);
        findViewById(R.id.treatment_sport_record).setOnClickListener(this);
        
        medicineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // treatmentAdapter is assigned only in setWidgetValue, which also attaches it to
                // this list, so it is already set for any row that can be clicked; the row's
                // record id is sent as treatmentId with request code 100.
                TreatmentBean treatmentBean = (TreatmentBean) treatmentAdapter.getItem(position);
                Intent intent = new Intent(TreatmentActivity.this, MedicineActivity.class);
                intent.putExtra("treatmentId", treatmentBean.getRecordId());
                TreatmentActivity.this.startActivityForResult(intent, 100);
            }
        });
        
        sportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                TreatmentSportBean sportBean = (TreatmentSportBean) sportAdapter.getItem(position);
                Intent sportRecommend = new Intent(TreatmentActivity.this, SportRecommendedActivtiy.class);
                // workLevel is shifted down by two to choose the recommendation page, then clamped
                // at 0: level 4 opens page 2, while levels 1 and 2 both open page 0.
                int sportIndex = sportBean.getWorkLevel() - 2;
                if(sportIndex < 0){
                    sportIndex = 0;
                }
                sportRecommend.putExtra("pageIndex", sportIndex);
                startActivity(sportRecommend);
            }
        });
        
        mSugerView = (SugerView) this.findViewById(R.id.diet_suger_view);
        txt_no_record_blood = (TextView) this.findViewById(R.id.txt_no_record_blood);
        mTxtTreatTime = (TextView) this.findViewById(R.id.txt_record_time);
        tv_backhopital_title = (TextView) this.findViewById(R.id.tv_backhopital_title);
        mTxtRatio = (TextView) this.findViewById(R.id.txt_record_ratio);
        btn_consulting_doctor = (Button) this.findViewById(R.id.btn_consulting_doctor);
        btn_consulting_doctor.setOnClickListener(this);
    }
    
    /**
     * Fills every result view from one reply; it runs again after each resume, so adapters and
     * texts are replaced rather than merged.
     */
    public void setWidgetValue(TreatmentResponse response)
    {
        // A target of 0 means none was set, and the default range is shown; otherwise the value
        // becomes the upper bound, e.g. 8.0 gives "4.4~8.0mmol/L".
        if(response.getTargetFpg() == 0f){
            fpgTv.setText("4.4~7.0"+FPG_UNIT);
        }else{
            fpgTv.setText("4.4~"+response.getTargetFpg()+FPG_UNIT);
        }
        // Same rule for the 2-hour postprandial target, with a default upper bound of 10.0.
        if(response.getTargetPpg2h() == 0f){
            ppg2hTv.setText("4.4~10.0"+FPG_UNIT);
        }else{
            ppg2hTv.setText("4.4~"+response.getTargetPpg2h()+FPG_UNIT);
        }
        // HbA1c shows "<7%" when unset, else the value itself, e.g. 6.5 gives "6.5%".
        if(response.getTargetHba1c() == 0f){
            hba1cTv.setText("<7%");
        }else{
            hba1cTv.setText(response.getTargetHba1c()+"%");
        }
        // The first two guide items are fixed; a non-empty doctorProject is appended as item 3 on
        // its own line.
        String guideText = "1.定期检测血糖\n2.按时服药";
        String doctorProject = response.getDoctorProject();
        if(!StringUtil.isNullOrEmpty(doctorProject)){
            guideTv.setText(guideText + "\n3." + doctorProject);
        }else{
            guideTv.setText(guideText);
        }
        
        treatmentAdapter = new TreatmentAdapter(this, response.getMedicine());
        medicineList.setAdapter(treatmentAdapter);
        // The "no food/sport set" hint is hidden only when at least one item exists; a null or
        // empty list leaves it as it is.
        if(response.getFoodSport()!=null&&response.getFoodSport().size()>0)
            tv_sport_no_set.setVisibility(View.GONE);
        sportAdapter = new SportAdapter(this, response.getFoodSport());
        sportList.setAdapter(sportAdapter);
        List<List<String>> bloodSugarInfo = response.getBloodSugarInfo();
        // The chart is considered only for a non-null, non-empty grid of strings.
        if (bloodSugarInfo != null && bloodSugarInfo.size() != 0)
        {
            // 有任一值为"1"时显示血糖图
            boolean isShow = false;
            // Scans the grid for any cell equal to "1"; e.g. [["0","1"],["0"]] sets isShow. The
            // break leaves only the inner loop, which does not change the result.
            for (int i = 0; i < bloodSugarInfo.size(); i++)
            {
                for (int j = 0; j < bloodSugarInfo.get(i).size(); j++)
                {

                    if (bloodSugarInfo.get(i).get(j).equals("1"))
                    {
                        isShow = true;
                        break;
                    }
                }
            }
            // When no cell is "1", nothing here changes, so the chart and the no-record hint keep
            // their current visibility.
            if (isShow)
            {
                txt_no_record_blood.setVisibility(View.GONE);
                mSugerView.setVisibility(View.VISIBLE);
                mSugerView.setData(bloodSugarInfo);
            }
        }
        tv_backhopital_title.setText(response.getVisitStr());
        // Concatenating with "" turns whatever getNextVisit returns into its string form.
        mTxtTreatTime.setText(""+response.getNextVisit());
        mTxtRatio.setText(response.getVisitDaySecond());
    }
    
    @Override
    protected void initVariables()
    {
        // Defaults to 0 when the caller sent no friendId; it is only forwarded to
        // RecordMedicineActivity.
        friendId = getIntent().getIntExtra("friendId", 0);
        treatmentPresenter = new TreatmentPresenter(this);
    }
    
    /**
     * Left empty: the plan is requested in onResume instead, so it is reloaded each time the page
     * returns to the foreground, for example after MedicineActivity closes.
     */
    @Override
    protected void loadData()
    {}
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The reply comes back through requestHandler to onServerMessage.
        treatmentPresenter.getUserTreatment(requestHandler);
    }

    @Override
    public void onClick(View v)
    {
        // The record and recommendation buttons each call ButtonService.insert with their own
        // number before starting the target screen; the title and doctor buttons do not.
        switch (v.getId())
        {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.treatment_medicine_record:
                // 服药记录
                ButtonService.insert(96);
                Intent medicineIntent = new Intent(this, RecordMedicineActivity.class);
                // Only the medicine record screen receives friendId.
                medicineIntent.putExtra("friendId", friendId);
                startActivity(medicineIntent);
                break;
            case R.id.treatment_diet_record:
                // 饮食记录
                ButtonService.insert(98);
                Intent dietRecordIntent = new Intent(this, DietRecordActivity.class);
                startActivity(dietRecordIntent);
                break;
            case R.id.treatment_sport_record:
                // 运动记录
                ButtonService.insert(99);
                Intent sportRecordIntent = new Intent(this, PedometerRecordActivity.class);
                startActivity(sportRecordIntent);
                break;
            case R.id.treatment_add_medicine:
                // 新增服药记录
                ButtonService.insert(97);
                // Unlike a medicine row click, this opens MedicineActivity with no treatmentId and
                // without asking for a result.
                Intent intent = new Intent(this, MedicineActivity.class);
                startActivity(intent);
                break;
            case R.id.treatment_diet:
                // 饮食推荐
                ButtonService.insert(100);
                Intent dietIntent = new Intent(this, RecipesActivity.class);
                startActivity(dietIntent);
                break;
            case R.id.btn_consulting_doctor:
            	 Intent mydoctorIntent = new Intent(this, MyDoctorActivity.class);
            	 mydoctorIntent.putExtra("type", 1);
                 startActivity(mydoctorIntent);
            	break;
            default:
                break;
        }
    }
    
    @Override
    public Context getContext()
    {
        // Returns the activity itself as the context IView requires.
        return this;
    }
    
    @Override
    public void showMessage(String msg)
    {
        ToastUtil.showLongToast(this, msg);
    }
}
