/*
 * Runs the diet profile screen, where the user views, edits and saves personal data and cuisine
 * choice. loadData starts two presenter requests, and their replies come back through
 * onServerMessage, matched by server code. The profile reply fills the adapter's six rows in a set
 * order (height, weight, age, sex, work level, cuisine) and fills mList and mOtherDisease, which
 * the adapter reads back through getNewLast and getOtherString. The cuisine reply fills the name
 * list used on save. Save parses those rows into mSaveBean, which PersonInfoSavePresenter reads
 * through getSavaBean; a successful save reply returns to DietRecordActivity on page 3.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.pub.business.bean.diet.FoodUserInfoBean;
import com.android.pub.business.bean.diet.FoodsNameBean;
import com.android.pub.business.response.diet.FoodsNameResponse;
import com.android.pub.business.response.diet.UserInfoResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PersonDiseaseBean;
import yzhl.com.hzd.diet.bean.PersonInfoSaveBean;
import yzhl.com.hzd.diet.presenter.FoodUserInfoPresenter;
import yzhl.com.hzd.diet.presenter.PersonInfoSavePresenter;
import yzhl.com.hzd.diet.view.ISaveInfoView;
import yzhl.com.hzd.diet.view.adapter.PersonInfoAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class PersonInforActivity extends AbsActivity implements
        View.OnClickListener, ISaveInfoView, PersonInfoAdapter.DefaultDiseaser {

    private HomeTitleBar mSettingBar;
    private ListView mListView;
    private Button mBtnSave;
    private PersonInfoAdapter mAdapter;
    /**
     * Reused across save taps, so each tap overwrites the fields it sets; handed to the save
     * presenter through getSavaBean.
     */
    private PersonInfoSaveBean mSaveBean;
    private FoodUserInfoPresenter mUserPresenter;

    /**
     * Disease selection state shared with the adapter through getNewLast; cleared and refilled,
     * never replaced, by the profile reply and the disease screen result.
     */
    private ArrayList<PersonDiseaseBean> mList;
    /**
     * Free-text disease that goes with the last "other" entry of the disease list; null when that
     * entry is not selected after a disease screen result.
     */
    private String mOtherDisease;
    /**
     * Kept index-aligned with mFoodNameList so a matched name at position i yields the cuisine
     * code of bean i.
     */
    private List<FoodsNameBean> mFoodBeanlist;
    private List<String> mFoodNameList; //食物名称列表

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, even ones whose server code is not
        // handled below.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("foodSportSetAdd".equals(iResponseVO
                    .getServerCode())) {
                // Status 200 means success; on any other status only the server message is shown
                // and the screen stays open.
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, iResponseVO.getMessage());
                    Intent intent = new Intent(PersonInforActivity.this, DietRecordActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing DietRecordActivity instance
                    // if one is in the back stack instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("page", 3);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(this, iResponseVO.getMessage());
                }
            } else if ("foodSportSetInfo".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    UserInfoResponse userResponse = (UserInfoResponse) iResponseVO;
                    FoodUserInfoBean userBean = userResponse.getFoodSport();
                    List<String> newList = new ArrayList<String>(); //默认显示的个人信息

                    // Height is the null check for the whole profile; when it is null the adapter
                    // rows and mList are left unchanged.
                    if (userBean.getHeight() != null) {
                        // intValue drops the fraction, so a height of 170.6 shows as "170cm"; save
                        // later splits on "cm" and parses that number.
                        newList.add(userBean.getHeight().intValue() + "cm");
                        newList.add(userBean.getWeight().intValue() + "kg");
                        newList.add(userBean.getAge() + "岁");

                        // Sex code 1 shows as male; any other code shows as female.
                        if (userBean.getSex() == 1) {
                            newList.add("男");
                        } else {
                            newList.add("女");
                        }

                        if (!StringUtil.isNullOrEmpty(userBean.getWorkLevel())) {
                            newList.add(userBean.getWorkLevel());
                        } else {
                            newList.add("请选择体力状态");
                        }
                        /**
                         * -1 没有合并症
                         * >=0 只要有一个合并症 有合并症（0 高血压 1 高血脂 2 糖尿病足 3 眼底病变 4 糖尿病肾病 5 脑血管疾病 6 心血管疾病 7  周围神经病变）
                         */
                        String index = userBean.getComplication();//索引位置
                        // Entry 0 is the "none" option, entries 1 to 8 match complication codes 0
                        // to 7, and entry 9 is the free-text "other" option.
                        List<PersonDiseaseBean> list = PersonDiseaseBean.getDiseaseBean();
                        StringBuilder sb = new StringBuilder();

                        // A null or empty complication value leaves every entry from 0 to 8 as
                        // getDiseaseBean returned it.
                        if (index != null && index.length() > 0) {
                            if (index.equals("-1")) {
                                sb.append("无");
                                list.get(0).setSelected(true);
                            } else {
                                // Each code is tested with contains on the whole string, so a
                                // value of "0,3" selects entries 1 and 4.
                                if (index.contains("0")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    sb.append("高血压");
                                    list.get(1).setSelected(true);
                                }
                                if (index.contains("1")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(2).setSelected(true);
                                    sb.append("高血脂");
                                }
                                if (index.contains("2")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(3).setSelected(true);
                                    sb.append("糖尿病足");

                                }
                                if (index.contains("3")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(4).setSelected(true);
                                    sb.append("眼底病变");
                                }
                                if (index.contains("4")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(5).setSelected(true);
                                    sb.append("糖尿病肾病");
                                }
                                if (index.contains("5")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(6).setSelected(true);
                                    sb.append("脑血管疾病");
                                }
                                if (index.contains("6")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(7).setSelected(true);
                                    sb.append("心血管疾病");
                                }
                                if (index.contains("7")) {
                                    if (sb.length() > 0) {
                                        sb.append(" ");
                                    }
                                    list.get(8).setSelected(true);
                                    sb.append("周围神经病变");
                                }

                            }
                        }
                        // Any non-empty free-text complication selects entry 9 and is kept in
                        // mOtherDisease for the adapter.
                        if (userBean.getComplicationOther() != null && userBean.getComplicationOther().length() > 0) {
                            list.get(9).setSelected(true);
                            mOtherDisease = userBean.getComplicationOther();
                            if (sb.length() > 0) {
                                sb.append(" ");
                            }
                            sb.append(mOtherDisease);
                        } else {
                            list.get(9).setSelected(false);
                        }
                        // Cleared and refilled in place so the adapter, which reads this same list
                        // through getNewLast, sees the new flags.
                        mList.clear();
                        mList.addAll(list);
                        //判断菜系是否为空
                        if (userBean.getCuisine() != null && userBean.getCuisine().getValue() != null) {
                            // Cuisine becomes the sixth row, index 5, which is where the save
                            // handler reads it.
                            newList.add(userBean.getCuisine().getValue() + "");
                        } else {
                            newList.add("请选择菜系");
                        }
                        mAdapter.updateListData(newList);
                    }
                }
            } else if ("foodSportSetCuisine".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    FoodsNameResponse foodName = (FoodsNameResponse) iResponseVO;
                    mFoodBeanlist = foodName.getList();
                    // Built in the same order as mFoodBeanlist so that a name's position can be
                    // used to look up its code.
                    mFoodNameList = new ArrayList<String>();
                    for (int i = 0; i < mFoodBeanlist.size(); i++) {
                        FoodsNameBean foodsNameBean = mFoodBeanlist.get(i);
                        mFoodNameList.add(foodsNameBean.getValue());
                    }
                    mAdapter.updateFoods(mFoodNameList);
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_infor);
        mSettingBar = (HomeTitleBar) findViewById(R.id.health_food_setting_info_bar);
        mSettingBar.setTitleText("个人信息设置");
        mSettingBar.setOnSettingListener(this);

        mListView = (ListView) findViewById(R.id.listview_person_info);
        mList = new ArrayList<PersonDiseaseBean>();
        mAdapter = new PersonInfoAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setListener(this);

        mBtnSave = (Button) findViewById(R.id.person_info_save);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        mSaveBean = new PersonInfoSaveBean();
        mUserPresenter = new FoodUserInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // The two requests are independent, so their replies can arrive in either order; save
        // checks that the cuisine list is present.
        mUserPresenter.getFoodUserInfo(requestHandler);
        mUserPresenter.getFoodList(requestHandler);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:
                Intent intent = new Intent(PersonInforActivity.this, DietRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("page", 3);
                startActivity(intent);
                finish();
                break;
            case R.id.person_info_save:
                // Rows are read by fixed position, in the order the profile reply wrote them.
                List<String> list = mAdapter.mDefaultList;
                // A row of "170cm" splits to ["170"], which parses to 170.0; text that is not a
                // number makes parseFloat throw.
                String[] cms = list.get(0).split("cm");
                mSaveBean.setHeight(Float.parseFloat(cms[0]));

                String[] kgs = list.get(1).split("kg");
                mSaveBean.setWeight(Float.parseFloat(kgs[0]));

                String[] ages = list.get(2).split("岁");
                mSaveBean.setAge(Integer.parseInt(ages[0]));

                // Mirrors the load mapping: male is sent as 1 and anything else as 2.
                if (list.get(3).equals("男")) {
                    mSaveBean.setSex(1);
                } else {
                    mSaveBean.setSex(2);
                }
                // Only the four listed labels map to levels 1 to 4; any other text, such as the
                // placeholder prompt, shows a toast and stops the save.
                String workstate = list.get(4);
                if (workstate.equals("卧床休息")) {
                    mSaveBean.setWorkLevel(1);
                } else if (workstate.equals("轻体力劳动")) {
                    mSaveBean.setWorkLevel(2);
                } else if (workstate.equals("中体力劳动")) {
                    mSaveBean.setWorkLevel(3);
                } else if (workstate.equals("重体力劳动")) {
                    mSaveBean.setWorkLevel(4);
                } else {//提示当列表中没有选定到这个值
                    ToastUtil.showShortToast(this, "请选择体力状态");
                    break;
                }

                //在传递给服务器前先找到菜系编号
                String foods = list.get(5);
                // -2 means no match; the loop does not stop at the first match, so if two names
                // are equal the later code is used.
                int index = -2;
                // If the cuisine reply has not arrived, mFoodNameList is null, index stays -2 and
                // the save is refused.
                for (int i = 0; mFoodNameList != null && i < mFoodNameList.size(); i++) {
                    if (mFoodNameList.get(i).equals(foods)) {
                        index = mFoodBeanlist.get(i).getCode();

                    }
                }
                if (index == -2) {
                   ToastUtil.showShortToast(this, "请选择菜系");
                   break;
                } else {
                    mSaveBean.setCuisineId(index);
                }

                // Created only after every check passes; the presenter takes its data from
                // getSavaBean.
                PersonInfoSavePresenter presenter = new PersonInfoSavePresenter(this);
                presenter.setPersonInfoSave(requestHandler);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; canceled results leave the rows unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {//体力状态的返回
                // Request 100 returns a single label under "workLevelName" that is handed to the
                // adapter as the new value.
                String newValue = data.getExtras().getString("workLevelName");
                mAdapter.updateDefaultValue(newValue);
            } else if (requestCode == 200) {//疾病
                ArrayList<PersonDiseaseBean> list = (ArrayList<PersonDiseaseBean>) data.getSerializableExtra("DiseaseBean");
                // Filled in place so the adapter's view of the selection matches the returned
                // list.
                mList.clear();
                mList.addAll(list);
                StringBuilder sb = new StringBuilder();
                // When entry 0 is selected only its name is shown and mOtherDisease is left as it
                // was.
                if (list.get(0).getSelected()) {
                    mAdapter.updateDefaultValue(list.get(0).getName());

                } else {
                    // Skips the first and last entries; with entries 1 and 3 selected this builds
                    // both names, each followed by a space.
                    for (int i = 1; i < list.size() - 1; i++) {
                        PersonDiseaseBean personDiseaseBean = list.get(i);
                        if (personDiseaseBean.getSelected()) {
                            sb.append(personDiseaseBean.getName() + " ");
                        }
                    }
                    // The last entry is the "other" option; its text arrives in the "other" extra
                    // and is added after the selected names.
                    if (list.get(list.size() - 1).getSelected()) {
                        mOtherDisease = (String) data.getExtras().get("other");
                        sb.append(mOtherDisease);
                    } else {
                        mOtherDisease = null;
                    }
                    // If nothing is selected, the text trims to empty and null is passed to the
                    // adapter.
                    if (sb.toString().trim().length() > 0) {
                        mAdapter.updateDefaultValue(sb.toString());
                    } else {
                        mAdapter.updateDefaultValue(null);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        //关闭后退按键不让退出
    }

    @Override
    public ArrayList<PersonDiseaseBean> getNewLast() {
        return mList;
    }

    @Override
    public String getOtherString() {
        return mOtherDisease;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public PersonInfoSaveBean getSavaBean() {
        return mSaveBean;
    }

    @Override
    public Context getContext() {
        return PersonInforActivity.this;
    }
}
