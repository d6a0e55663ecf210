/*
 * Pairs a display label with a value, and turns a PatientInfoBean into the label/value rows shown
 * for the app user. getUserInfoList reads the nickname and the phone, puts a placeholder in place
 * of each null or empty one, and returns the rows in a fixed order. The rows it creates come from
 * the no-argument constructor.
 */
package yzhl.com.hzd.me.bean;

import android.content.Context;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.util.java.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AppUserInfoBean {
    private String name;

    private String value;

    private Context mContext;

    public AppUserInfoBean(Context context) {
        this.mContext = context;
    }

    public AppUserInfoBean() {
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
     * Returns a new list that is empty on null input; otherwise it always holds two rows, nickname
     * then phone. For example, an empty nickname and phone 123 give the rows 昵称=游客 and 手机号=123.
     */
    public List<AppUserInfoBean> getUserInfoList(PatientInfoBean patientInfoBean) {
        List<AppUserInfoBean> userInfoBeen = new ArrayList<>();

        if (patientInfoBean != null) {
            String nickName = patientInfoBean.getNickname();
            AppUserInfoBean nickNameBean = new AppUserInfoBean();
            nickNameBean.setName("昵称");
            if (!StringUtil.isNullOrEmpty(nickName)) {
                nickNameBean.setValue(nickName);
            } else {
                nickNameBean.setValue("游客");
            }
            userInfoBeen.add(nickNameBean);

            String phone = patientInfoBean.getPhone();
            AppUserInfoBean phoneBean = new AppUserInfoBean();
            phoneBean.setName("手机号");
            if (!StringUtil.isNullOrEmpty(phone)) {
                phoneBean.setValue(phone);
            } else {
                phoneBean.setValue("未设置");
            }
            userInfoBeen.add(phoneBean);

        }

        return userInfoBeen;
    }
}
