/*
 * Two-level medicine picker that returns its choice as a Treatment holding the category and the
 * medicine. Started with isMedicineType true, it preloads three category lists and switches
 * between them with tabs. Tapping a category starts a second instance with isMedicineType false
 * and that category, which lists the medicines filed under the category's code. Picking there sets
 * the result and finishes, and the first instance relays any non-null result to its own caller, so
 * both levels close. The search popup skips both levels and returns a Treatment directly.
 */
package yzhl.com.hzd.treatment.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.Medicine;
import com.android.pub.business.view.IItemView;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.treatment.bean.Treatment;
import yzhl.com.hzd.treatment.presenter.MedicinePresenter;
import yzhl.com.hzd.treatment.view.adapter.MedicineAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SearchMedicineWindow;

public class MedicineListActivity extends AbsActivity implements View.OnClickListener,IItemView {
    private TextView editText;
    private ListView listView;
    private Medicine medicineType;//药物种类
    private MedicinePresenter medicinePresenter;
    private MedicineAdapter medicineAdapter;
    private SearchMedicineWindow searchWindow;
    /**
     * Filled only in category mode; tab changes swap them into the adapter.
     */
    private List<Medicine> hypoglycemicsList;
    private List<Medicine> insulinList;
    private List<Medicine> otherList;
    private boolean isMedicineType;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_medicine);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.homeTitleBar);
        mHomeTitleBar.setTitleText("药物选择");
        mHomeTitleBar.setOnSettingListener(this);
        editText = (TextView) findViewById(R.id.medicine_editText);
        listView = (ListView) findViewById(R.id.medicine_list);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.medicine_tab_group);
        editText.setOnClickListener(this);
        // Each tab replaces the adapter's data with the matching preloaded list.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.medicine_tab1:
                        medicineAdapter.updateData(true, hypoglycemicsList);
                        break;
                    case R.id.medicine_tab2:
                        medicineAdapter.updateData(true,insulinList);
                        break;
                    case R.id.medicine_tab3:
                        medicineAdapter.updateData(true,otherList);
                        break;
                }
            }
        });
        if(!isMedicineType){
            tabGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariables() {
        medicineType = (Medicine) getIntent().getSerializableExtra("medicineType");
        // Defaults to true when the extra is absent, so a bare launch opens in category mode.
        isMedicineType = getIntent().getBooleanExtra("isMedicineType",true);
        medicinePresenter = new MedicinePresenter(this);
    }

    @Override
    protected void loadData() {
        // In category mode the adapter starts with the hypoglycemics list, the one the first tab
        // shows. In medicine mode it lists items whose up code is the chosen category's code. When
        // neither case applies, no adapter is created.
        if(isMedicineType){
            hypoglycemicsList = medicinePresenter.getItemsByUpCode(Constant.MedicineType.HYPOGLYCEMICS, Constant.CodeType.MEDICINE_TYPE);
            insulinList = medicinePresenter.getItemsByUpCode(Constant.MedicineType.INSULIN, Constant.CodeType.MEDICINE_TYPE);
            otherList = medicinePresenter.getItemsByUpCode(Constant.MedicineType.OTHER, Constant.CodeType.MEDICINE_TYPE);
            medicineAdapter = new MedicineAdapter(this,hypoglycemicsList);
        }else if(medicineType != null){
            List<Medicine> list = medicinePresenter.getItemsByUpCode(medicineType.getCode(), Constant.CodeType.MEDICINE);
            medicineAdapter = new MedicineAdapter(this, list);
        }
        listView.setAdapter(medicineAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Medicine medicine = (Medicine) medicineAdapter.getItem(position);
                // In category mode the tapped item is the category: it is kept as medicineType and
                // passed to a child instance started with request code 2.
                if(isMedicineType){
                    medicineType = medicine;
                    Intent intent = new Intent(MedicineListActivity.this,MedicineListActivity.class);
                    intent.putExtra("isMedicineType",false);
                    intent.putExtra("medicineType",medicine);
                    startActivityForResult(intent,2);
                }else {
                    // In medicine mode the result pairs the category received at launch with the
                    // tapped medicine.
                    Treatment treatment = new Treatment();
                    treatment.setType(medicineType);
                    treatment.setMedicine(medicine);
                    Intent result = new Intent();
                    result.putExtra("treatment", treatment);
                    setResult(RESULT_OK,result);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the child returns is passed on unchanged and this level closes too; null data,
        // as when the child is backed out of, leaves this list open.
        if(data != null){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.medicine_editText://输入框的点击
                // The search window is built once; a pick in it looks up the medicine's category
                // by its up code so the returned Treatment carries both.
                if(searchWindow == null){
                    searchWindow = new SearchMedicineWindow(this);
                    searchWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Medicine medicine = searchWindow.handleItemClick(position);
                            Medicine medicineType = medicinePresenter.
                                    getMedicineByCode(Constant.CodeType.MEDICINE_TYPE,medicine.getUpCode());
                            Treatment treatment = new Treatment();
                            treatment.setType(medicineType);
                            treatment.setMedicine(medicine);
                            Intent result = new Intent();
                            result.putExtra("treatment", treatment);
                            setResult(RESULT_OK,result);
                            finish();
                        }
                    });
                    // The window's search button comes back to this activity's onClick as
                    // home_title_message_text.
                    searchWindow.setOnMessageClickListener(this);
                }
                searchWindow.showAtLocation(findViewById(R.id.medicine_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.home_title_set_image://回退键
                finish();
                break;
            case R.id.home_title_message_text://查询按钮
                // Empty input or no matches only show a toast and keep the window's current list;
                // otherwise the window shows the medicines found by name.
                String searchText = searchWindow.getSearchText();
                if(StringUtil.isNullOrEmpty(searchText)){
                    ToastUtil.showLongToast(this,"请输入要查询药物名称");
                    return;
                }
                List<Medicine> list = medicinePresenter.searchMedicines(searchWindow.getSearchText(),Constant.CodeType.MEDICINE);
                if(list == null || list.isEmpty()){
                    ToastUtil.showLongToast(this,"没有查询到相关药物");
                    return;
                }
                searchWindow.updateData(list);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }
}
