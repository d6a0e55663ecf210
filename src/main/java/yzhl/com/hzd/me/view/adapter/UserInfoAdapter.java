/*
 * Builds the rows of a personal-info list: one label and one display value per row, kept in two
 * parallel lists indexed by position. The constructor fills the labels and an equal-length list of
 * empty values, then updateList reads a PatientInfoBean by reflection, uses getValueIndex to match
 * each field name to a row, and writes a formatted string into that row before refreshing the
 * list. getView reads both lists at the same position through a recycled view holder. The row
 * order in getStringNmae, the key order in getValueIndex and the position cases in getView must
 * all stay in step.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * 个人信息
 */
public class UserInfoAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Row labels; a row's position here is the index shared with mValueList and the value getView
     * switches on.
     */
    private List<String> mNameList;
    /**
     * Display values parallel to mNameList; each starts as an empty string and is only
     * overwritten, never added to or removed from.
     */
    private List<String> mValueList;

    public UserInfoAdapter(Context context) {
        this.mContext = context;

        // mNameList must be assigned first, because getValueList sizes its result from it and
        // would fail on a null list.
        mNameList = getStringNmae();
        mValueList = getValueList();
    }

    /**
     * Fifteen labels in display order; inserting or reordering one shifts every row index, so
     * getValueIndex and the getView cases have to change with it.
     */
    public List<String> getStringNmae(){
        List<String> mlist = new ArrayList<>();
        mlist.add("昵称");
        mlist.add("真实姓名");
        mlist.add("性别");
        mlist.add("ICF卡号");
        mlist.add("电话");
        mlist.add("出生日期");
        mlist.add("年龄");
        mlist.add("糖尿病类型");
        mlist.add("就诊医院");
        mlist.add("确诊年份");
        mlist.add("身高");
        mlist.add("体重");
        mlist.add("并发症");
        mlist.add("合并疾病");
        mlist.add("目前症状");
        return mlist;
    }

    /**
     * Gives the row index for a bean field name, in the same order as the labels, e.g. "sex" gives
     * 2 and "hId" gives 8; any other name gives -1, which updateList treats as "not shown".
     */
    public int getValueIndex(String name){
        List<String> valueName = new ArrayList<>();
        valueName.add("nickname");
        valueName.add("realname");
        valueName.add("sex");
        valueName.add("icf");
        valueName.add("phone");
        valueName.add("birthdate");
        valueName.add("age");
        valueName.add("diseaseType");
        valueName.add("hId");
        valueName.add("confirmedYear");
        valueName.add("height");
        valueName.add("weight");
        valueName.add("complications");
        valueName.add("mergerDisease");
        valueName.add("currentSymptoms");
        int index = -1;
        // The keys are distinct, so searching from the end finds the same index as searching from
        // the start.
        for(int i =valueName.size()-1;i>=0;i--){
            if(valueName.get(i).equals(name)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns one empty string per label, so every row has a value before any bean arrives.
     */
    public List<String> getValueList(){
        List<String> valueList = new ArrayList<>();
        for(int i = 0;i<mNameList.size();i++){
            valueList.add("");
        }
        return valueList;
    }

    public void updateList(PatientInfoBean infoBean){
        Class<? extends PatientInfoBean> aClass = infoBean.getClass();
        // getDeclaredFields covers only fields declared on the bean's runtime class itself, not
        // inherited ones; setAccessible below lets private fields be read.
        Field[] fields = aClass.getDeclaredFields();

        for(int i = 0;i<fields.length;i++){
            fields[i].setAccessible(true);
            String name = fields[i].getName();
            Object o=null;
            try {
                // If the read fails, o stays null and the branches below work with that null.
                o = fields[i].get(infoBean);
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }
            int valueIndex = getValueIndex(name);
            // Fields with no matching row are skipped; a row is only changed by the branch for its
            // field name.
            if(valueIndex!=-1){
                if(name.equals("sex")){
                    // Codes 1 and 2 give the two gender labels and 0 gives a blank; any other code
                    // leaves the row as it was.
                    int sex = (int)o;
                    if(sex==0){
                        mValueList.set(valueIndex,"");
                    }else if(sex==1){
                        mValueList.set(valueIndex,"男");
                    }else if(sex==2){
                        mValueList.set(valueIndex,"女");
                    }
                }else if(name.equals("diseaseType")){
                    // Codes "1", "2" and "3" map to the three diabetes-type labels and "0" to a
                    // blank; other codes leave the row unchanged.
                    String diseaseType = (String) o;
                    if(diseaseType.equals("1")){
                        mValueList.set(valueIndex,"1型糖尿病患者");
                    }else if(diseaseType.equals("2")){
                        mValueList.set(valueIndex,"2型糖尿病患者");
                    }else if(diseaseType.equals("3")){
                        mValueList.set(valueIndex,"非糖尿病患者");
                    }else if(diseaseType.equals("0")){
                        mValueList.set(valueIndex, "");
                    }
                }else if(name.equals("complications")){
                    LogUtil.debug("devlog",infoBean.getComplications()+"///"+infoBean.getComplicationsName()+"////");
                    // When free-text "other" complications exist, the marker " 其他" is appended
                    // unless the name already contains it, e.g. name "A B" becomes "A B 其他"; with
                    // no other text and no name, the placeholder "请选择" is shown.
                    if(infoBean.getComplicationsOther()!=null&&!infoBean.getComplicationsOther().isEmpty()){
                        if(!(infoBean.getComplicationsName()).contains("其他")) {
                            mValueList.set(valueIndex, infoBean.getComplicationsName() + " 其他");
                        }else {
                            mValueList.set(valueIndex, infoBean.getComplicationsName());
                        }
                    }else if(TextUtils.isEmpty(infoBean.getComplicationsName())){
                        mValueList.set(valueIndex,"请选择");
                    }else{
                        mValueList.set(valueIndex,infoBean.getComplicationsName());
                    }
                }else if(name.equals("mergerDisease")){
                    // Same rule as complications: append " 其他" when other text is present and the
                    // name lacks it, show "请选择" when the name is empty, otherwise show the name.
                    if(!(infoBean.getMergerDiseaseOther()).isEmpty()){
                        if(!infoBean.getMergerDiseaseName().contains("其他")) {
                            mValueList.set(valueIndex, infoBean.getMergerDiseaseName() + " 其他");
                        }else{
                            mValueList.set(valueIndex, infoBean.getMergerDiseaseName());
                        }
                    }else if(infoBean.getMergerDiseaseName().isEmpty()){
                        mValueList.set(valueIndex,"请选择");
                    }else{
                        mValueList.set(valueIndex, infoBean.getMergerDiseaseName());
                    }
                }else if(name.equals("currentSymptoms")){
// An empty symptoms name shows the "请选择" placeholder instead of a blank.
if(infoBean.getCurrentSymptomsName().isEmpty()){
    mValueList.set(valueIndex,"请选择");
}else {
    mValueList.set(valueIndex, infoBean.getCurrentSymptomsName());
}
                }else if(name.equals("hId")){
                    // The hId row shows the hospital's name rather than the field's own value.
                    mValueList.set(valueIndex,infoBean.getHospitalName());
                }else if(name.equals("age")){
                    // A non-empty birthdate takes precedence and is converted by getAge; only
                    // without one is the stored age used. Any exception during parsing leaves the
                    // row unchanged.
                    String birthdate = infoBean.getBirthdate();
                    try {
                        if(!StringUtil.isNullOrEmpty(birthdate)){
                            int age = getAge(birthdate);
                            mValueList.set(valueIndex,age+"岁");
                        }else{
                            int age = infoBean.getAge();
                            mValueList.set(valueIndex, age + "岁");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(name.equals("height")){
                    // The value goes through its string form, is parsed as a float and truncated,
                    // so 170.6 shows as "170cm"; anything that truncates to 0 shows as blank.
                    int heightNum = (int)Float.parseFloat(infoBean.getHeight()+"");
                    if(heightNum==0){
                        mValueList.set(valueIndex,"");
                    }else {
                        mValueList.set(valueIndex,heightNum+"cm");
                    }
                }else if(name.equals("weight")){
                    // Same truncation as height: 65.9 shows as "65kg", and 0 shows as blank.
                    int weightNum = (int)Float.parseFloat(infoBean.getWeight()+"");
                    if(weightNum==0){
                        mValueList.set(valueIndex,"");
                    }else {
                        mValueList.set(valueIndex,weightNum+"kg");
                    }
                }else if(name.equals("confirmedYear")){
                    String confirmedYear = infoBean.getConfirmedYear();
                    if(!TextUtils.isEmpty(confirmedYear)){
                        // Only a value splitting into exactly two dash-separated parts is shown,
                        // as the first part + "年" + second part + "月"; any other shape leaves the
                        // row unchanged.
                        String[] split = confirmedYear.split("-");
                        if(split.length==2){
                            String showDate = split[0]+"年"+split[1]+"月";
                            mValueList.set(valueIndex,showDate);
                        }
                    }
                }else if(name.equals("birthdate")){
                    String birthdate = infoBean.getBirthdate();
                    if(!StringUtil.isNullOrEmpty(birthdate)){
                        // Only a value with exactly three dash-separated parts is reformatted with
                        // year, month and day markers; otherwise the row keeps its previous text.
                        String[] birthArr = birthdate.split("-");
                        if(birthArr.length==3){
                            String showBirth=birthArr[0]+"年"+birthArr[1]+"月"+birthArr[2]+"日";
                            mValueList.set(valueIndex,showBirth);
                        }
                    }
                }else{
                    // Fields without special handling show their string form followed by two
                    // spaces.
                    mValueList.set(valueIndex, o + "  ");
                }
            }
        }
        // One refresh after all fields are written, so the list redraws once per bean.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count follows the labels (fifteen), not the values.
        int len = 0;
        if(mNameList!=null){
            len = mNameList.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return mValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder reuse: a new row view is inflated and tagged once, and a recycled view
        // returns its holder from the tag.
        UserViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_user_info_item,parent,false);
            holder = new UserViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (UserViewHolder) convertView.getTag();
        }
       String name = mNameList.get(position);
       String value = mValueList.get(position);
        // Reset first, because a recycled view may still carry INVISIBLE from the position it
        // showed before.
        holder.mView.setVisibility(View.VISIBLE);
        // Position 3 (ICF card) hides the enter image only once it has a value; positions 6, 7 and
        // 8 (age, diabetes type, hospital) always hide it.
        switch (position){
            case 3:
                if(!StringUtil.isEmpty(value)){
                    holder.mView.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                holder.mView.setVisibility(View.INVISIBLE);
                break;
            case 7:
                holder.mView.setVisibility(View.INVISIBLE);
                break;
            case 8:
                holder.mView.setVisibility(View.INVISIBLE);
                break;
        }
        holder.mTxtName.setText(name);
        // An empty value clears whatever text the reused view already holds.
        if(!StringUtil.isNullOrEmpty(value))
        holder.mTxtValue.setText(value);
        else
        holder.mTxtValue.setText("");
        return convertView;
    }
    /**
     * 生日转化成年龄
     */
    public static int getAge(String birthdate) throws Exception {

        // 获取当前日期的年纪、月份、日期
        Calendar cal = Calendar.getInstance();
        // Expects a "year-month-day" string; fewer than three dash parts or non-numeric parts
        // throw, which updateList catches.
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match monthBirth as parsed from the string.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DATE);
        // 截取用户生日的年纪、月份、日期
        int yearBirth = Integer.parseInt(birthdate.split("-")[0]);
        int monthBirth = Integer.parseInt(birthdate.split("-")[1]);
        int dayOfMonthBirth = Integer.parseInt(birthdate.split("-")[2]);
        // 计算年龄
        int age = yearNow - yearBirth+1;//这是虚岁
        // Example: a birth year ten years before the current year gives 11 above; if the birth
        // month is still ahead, or it is the birth month and the birth day is still ahead, this
        // lowers it to 10, otherwise it stays 11.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }
    /**
     * Caches the label, value and enter-image views of one row so getView does not look them up
     * again on each reuse.
     */
    class UserViewHolder{
        private TextView mTxtName;
        private TextView mTxtValue;
        private ImageView mView;
        public UserViewHolder(View itemView) {
            mTxtName = (TextView) itemView.findViewById(R.id.txt_user_info_name);
            mTxtValue = (TextView) itemView.findViewById(R.id.txt_user_info_value);
            mView = (ImageView) itemView.findViewById(R.id.img_user_info_enter);
        }
    }

}
