package yzhl.com.hzd.diet.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PersonDiseaseBean;
import yzhl.com.hzd.diet.view.adapter.PersonDiseaseAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 并发症 picker of the diet profile. Gets the current choice as "DiseaseLast" (the ten beans, 无
 * first and 其他 last) and "other" (the text for 其他), and hands both back as "DiseaseBean" and
 * "other" with RESULT_OK. Checking 无 returns at once from the adapter.
 */
public class PersonDiseaseActivity extends AbsActivity implements View.OnClickListener {
    private ArrayList<PersonDiseaseBean> mList;
    private String mOther;
    private PersonDiseaseAdapter mAdapter;

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariables() {
        mList = (ArrayList<PersonDiseaseBean>) getIntent().getSerializableExtra("DiseaseLast");
        // The adapter needs exactly the ten beans; before the profile has loaded the caller's
        // list is still empty, so start from the unchecked list then.
        if (mList == null || mList.size() != PersonDiseaseBean.getDiseaseBean().size()) {
            mList = PersonDiseaseBean.getDiseaseBean();
        }
        for (PersonDiseaseBean bean : mList) {
            if (bean.getSelected() == null) {
                bean.setSelected(false);
            }
        }
        mOther = getIntent().getStringExtra("other");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_disease);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.person_disease_bar);
        titleBar.setTitleText("并发症");
        titleBar.setOnSettingListener(this);
        titleBar.setRightText("确定", 0xFF5A5A5A);
        titleBar.setOnMessageTextViewListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_person_disease);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonDiseaseAdapter(mList, this, mOther);
        recyclerView.setAdapter(mAdapter);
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
            case R.id.home_title_message_text:
                saveResult();
                break;
        }
    }

    private void saveResult() {
        ArrayList<PersonDiseaseBean> list = mAdapter.getPersonDiseaseBean();
        boolean anySelected = false;
        for (PersonDiseaseBean bean : list) {
            if (bean.getSelected()) {
                anySelected = true;
                break;
            }
        }
        if (!anySelected) {
            ToastUtil.showShortToast(this, "请选择并发症");
            return;
        }
        String other = "";
        if (list.get(list.size() - 1).getSelected()) {
            try {
                other = mAdapter.getDiseaseText();
            } catch (NullPointerException e) {
                // The footer row was never bound, so nothing was typed: keep the text passed in.
                other = mOther == null ? "" : mOther;
            }
            if (StringUtil.isNullOrEmpty(other)) {
                ToastUtil.showShortToast(this, "请输入您的其他病症");
                return;
            }
        }
        Intent intent = getIntent();
        intent.putExtra("DiseaseBean", list);
        intent.putExtra("other", other);
        setResult(RESULT_OK, intent);
        finish();
    }
}
