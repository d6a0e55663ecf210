/*
 * Shows a one-tap choice list, either sex for position 2 or diabetes type for position 6, over the
 * PatientInfoBean received under "patientInfo". A tap maps the chosen label to a code in the bean
 * and finishes, returning the bean under "updateInfo" with RESULT_OK. The back image finishes
 * without setting a result here.
 */
package yzhl.com.hzd.me.view.impl.infoItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.ui.AbsActivity;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.view.adapter.InfoSexAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 选择性别
 */
public class InfoSexActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int mPosition;
    private PatientInfoBean mInfoBean;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_info_sex);

        HomeTitleBar titleBar = (HomeTitleBar)findViewById(R.id.info_sex_bar);
        titleBar.setOnSettingListener(this);
        ListView listView = (ListView)findViewById(R.id.info_sex_list_view);
        listView.setOnItemClickListener(this);
        // Any other position leaves the adapter null, so the list shows nothing.
        InfoSexAdapter adapter = null;
        switch (mPosition){
            case 2: //选择性别
                adapter = new InfoSexAdapter(getSexList(),this);
                break;
            case 6: //选择患病分型
                adapter = new InfoSexAdapter(getDiseaseTypeList(),this);
                break;
        }

        listView.setAdapter(adapter);
    }

    @Override
    protected void initVariables() {
        mPosition = getIntent().getIntExtra("position",-1);
        mInfoBean =(PatientInfoBean)getIntent().getSerializableExtra("patientInfo");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.home_title_set_image: //返回
                finish();
                break;
        }
    }

    /**
     * 性别列表数据
     */
    public List<String> getSexList(){
        List<String> mlist = new ArrayList<>();
        mlist.add("男");
        mlist.add("女");

        return mlist;
    }

    /**
     * 病情分型列表数据
     */
    public List<String> getDiseaseTypeList(){
        List<String> list = new ArrayList<>();
        list.add("1型糖尿病患者");
        list.add("2型糖尿病患者");
        list.add("非糖尿病患者");
        return list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label is compared against the same literals the list builders use, so both places
        // must change together. Sex maps "男" to 1 and anything else to 2. Type maps to "1" or "2",
        // and anything else to "3".
        String item = (String) parent.getAdapter().getItem(position);
        switch (mPosition){
            case 2: //选择性别
                if(item.equals("男")){
                    mInfoBean.setSex(1);
                }else {
                    mInfoBean.setSex(2);
                }
                break;
            case 6: //选择病例分型
                if(item.equals("1型糖尿病患者")){
                    mInfoBean.setDiseaseType("1");
                }else if (item.equals("2型糖尿病患者")){
                    mInfoBean.setDiseaseType("2");
                }else {
                    mInfoBean.setDiseaseType("3");
                }
                break;
        }

        // Reuses the launching intent as the result, so its original extras travel back along with
        // "updateInfo".
        Intent intent = getIntent();
        intent.putExtra("updateInfo",mInfoBean);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
