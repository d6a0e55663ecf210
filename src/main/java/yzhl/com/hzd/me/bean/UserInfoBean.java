/*
 * Pairs a display label with a value and builds two lists of such rows: one from a PatientInfoBean
 * together with the ICF number read through AuthorizationManager, and one from the shared
 * AppUserInfoBean. Each builder returns a fresh list, which is empty on null input.
 * getUserInfoList passes the stored Context to AuthorizationManager, and that Context is null when
 * the instance came from the no-argument constructor.
 */
package yzhl.com.hzd.me.bean;

import android.content.Context;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean {
    private String name;

    private String value;

    /**
     * Set only by the one-argument constructor; getUserInfoList hands it to
     * AuthorizationManager.getUserIcf.
     */
    private Context mContext;

    public UserInfoBean(Context context) {
        this.mContext = context;
    }

    public UserInfoBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns six rows in fixed order: ICF number, name, age, sex, height, weight. Null input
     * gives an empty list.
     */
    public List<UserInfoBean> getUserInfoList(PatientInfoBean patientInfoBean) {

        List<UserInfoBean> userInfoBeen = new ArrayList<>();

        if (patientInfoBean != null) {
            // The ICF number comes from AuthorizationManager with the stored Context, not from
            // patientInfoBean; a null or empty value shows 未绑定.
            String icfNum = AuthorizationManager.getUserIcf(mContext);
            UserInfoBean icfNumBean = new UserInfoBean();
            icfNumBean.setName("ICF卡号");
            if (!StringUtil.isNullOrEmpty(icfNum)) {
                icfNumBean.setValue(icfNum);
            } else {
                icfNumBean.setValue("未绑定");
            }
            userInfoBeen.add(icfNumBean);


            String name = patientInfoBean.getRealname();
            UserInfoBean nameBean = new UserInfoBean();
            nameBean.setName("姓名");
            if (!StringUtil.isNullOrEmpty(name)) {
                nameBean.setValue(name);
            } else {
                nameBean.setValue("未设置");
            }
            userInfoBeen.add(nameBean);


            int age = patientInfoBean.getAge();
            UserInfoBean ageBean = new UserInfoBean();
            ageBean.setName("年龄");
            // Age 0 counts as unset; any other number gets the 岁 suffix, so 35 gives 35岁.
            if (age == 0) {
                ageBean.setValue("未设置");
            } else {
                ageBean.setValue(age + "岁");
            }
            userInfoBeen.add(ageBean);


            int sex = patientInfoBean.getSex();
            UserInfoBean sexBean = new UserInfoBean();
            sexBean.setName("性别");

            // Sex codes: 1 gives 男, 2 gives 女, and any other value, including 0, gives 未设置.
            if (sex == 1) {
                sexBean.setValue("男");
            } else if (sex == 2) {
                sexBean.setValue("女");
            } else {
                sexBean.setValue("未设置");
            }
            userInfoBeen.add(sexBean);


            // For a fractional height the cast truncates toward zero, so 172.8 gives 172cm; unlike
            // age, 0 shows as 0cm rather than as a placeholder.
            int height = (int) patientInfoBean.getHeight();
            UserInfoBean heightBean = new UserInfoBean();
            heightBean.setName("身高");
            heightBean.setValue(height + "cm");
            userInfoBeen.add(heightBean);


            // Weight follows the same truncation with a kg suffix and no placeholder, so 65.5
            // becomes 65kg.
            int weight = (int) patientInfoBean.getWeight();
            UserInfoBean weightBean = new UserInfoBean();
            weightBean.setName("体重");
            weightBean.setValue(weight + "kg");
            userInfoBeen.add(weightBean);
        }

        return userInfoBeen;

    }

    /**
     * Builds three rows from the shared AppUserInfoBean: nickname, phone and a fixed password row.
     * The fully qualified name keeps it apart from this package's AppUserInfoBean. Null input
     * gives an empty list.
     */
    public ArrayList<UserInfoBean> getAppUserInfoList(com.android.pub.business.bean.me.AppUserInfoBean appUserInfoBean) {
        ArrayList<UserInfoBean> userInfoBeen = new ArrayList<>();
        if (appUserInfoBean != null) {
            String nickName = appUserInfoBean.getNickname();
            UserInfoBean nickNameBean = new UserInfoBean();
            nickNameBean.setName("昵称");
            // Unlike the builder in this package's AppUserInfoBean, an empty nickname shows 未设置
            // here, not 游客.
            if (!StringUtil.isNullOrEmpty(nickName)) {
                nickNameBean.setValue(nickName);
            } else {
                nickNameBean.setValue("未设置");
            }
            userInfoBeen.add(nickNameBean);

            String phone = appUserInfoBean.getPhone();
            UserInfoBean phoneBean = new UserInfoBean();
            phoneBean.setName("手机号");
            if (!StringUtil.isNullOrEmpty(phone)) {
                phoneBean.setValue(phone);
            } else {
                phoneBean.setValue("未设置");
            }
            userInfoBeen.add(phoneBean);

            // The value of the password row is always the fixed mask ***, never a real password.
            UserInfoBean changePasswordBen = new UserInfoBean();
            changePasswordBen.setName("修改密码");
            changePasswordBen.setValue("***");
            userInfoBeen.add(changePasswordBen);
        }

        return userInfoBeen;
    }
}
