/*
 * Models one past-medical-history option as a name plus a selection flag, and builds the full list
 * of ten options with a static factory. The class is Serializable, so instances can be written out
 * with Java serialization.
 */
package yzhl.com.hzd.diet.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <既往病史 item实体类>
 * 
 */

public class PersonDiseaseBean implements Serializable
{
    
    private String name;// 名称
    
    /**
     * A boxed Boolean, so it is null until setSelected is called and getSelected can return null;
     * entries built by getDiseaseBean start at false.
     */
    private Boolean IsSelected;// 是否选中
    
    /**
     * @return 返回 name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param 对name进行赋值
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return 返回 IsSelected
     */
    public Boolean getSelected()
    {
        return IsSelected;
    }

    /**
     * @param 对IsSelected进行赋值
     */
    public void setSelected(Boolean selected)
    {
        IsSelected = selected;
    }
    
    /**
     * 获取既往病史列表，默认均未选中
     * 
     * @return ArrayList<PersonDiseaseBean>
     */
    public static ArrayList<PersonDiseaseBean> getDiseaseBean(){
        ArrayList<PersonDiseaseBean> diseaseList = new ArrayList<PersonDiseaseBean>();
        ArrayList<String> list = new ArrayList<String>();
        // The insertion order fixes list positions: index 0 is the 无 (none) entry and the last one
        // is 其他 (other).
        list.add("无");
        list.add("高血压");
        list.add("高血脂");
        list.add("糖尿病足");
        list.add("眼底病变");
        list.add("糖尿肾病");
        list.add("脑血管疾病");
        list.add("心血管疾病");
        list.add("周围神经病变");
        list.add("其他");
        // Each call builds new beans, so selecting an item in one returned list does not affect
        // lists from other calls.
        for (int i = 0; i < list.size(); i++) {
            PersonDiseaseBean pb = new PersonDiseaseBean();
            pb.setName(list.get(i));
            pb.setSelected(false);
            diseaseList.add(pb);
        }
        return diseaseList;
    }
}
