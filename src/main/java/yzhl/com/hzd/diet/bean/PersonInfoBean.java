/*
 * Supplies three parallel lists for the personal-info rows: icon resource ids, row labels and
 * default values. Each list has six entries in the same order: height, weight, age, sex, work
 * state and foods. The constructor caches the Context's Resources, which getNameList and
 * getPersonState read strings from, so the Context passed in must not be null. The builder methods
 * return a new list on each call. The infoImg, infoName and infoValue fields are separate from
 * these and stay null until their setters are called.
 */
package yzhl.com.hzd.diet.bean;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * <个人信息list数据>
 * 
 */

public class PersonInfoBean
{
    private List<Integer> infoImg;// 小图标集合
    
    private List<String> infoName;// 功能名集合
    
    private List<String> infoValue;// 选择的值集合
    
    private Context mContext;// 上下文
    
    // 获取资源
    Resources resources;
    
    /**
     * <构造函数>
     */
    public PersonInfoBean(Context context)
    {
        this.mContext = context;
        // Resolved once here; the Context is also kept in mContext, so this bean holds a reference
        // to it for as long as the bean lives.
        resources = mContext.getResources();
    }
    
    /**
     * @return 返回 infoImg
     */
    public List<Integer> getInfoImg()
    {
        return infoImg;
    }
    
    /**
     * @param 对infoImg进行赋值
     */
    public void setInfoImg(List<Integer> infoImg)
    {
        this.infoImg = infoImg;
    }
    
    /**
     * @return 返回 infoName
     */
    public List<String> getInfoName()
    {
        return infoName;
    }
    
    /**
     * @param 对infoName进行赋值
     */
    public void setInfoName(List<String> infoName)
    {
        this.infoName = infoName;
    }
    
    /**
     * @return 返回 infoValue
     */
    public List<String> getInfoValue()
    {
        return infoValue;
    }
    
    /**
     * @param 对infoValue进行赋值
     */
    public void setInfoValue(List<String> infoValue)
    {
        this.infoValue = infoValue;
    }
    
    /**
     * 获取小图标的引用id集合
     * 
     * @return List<Integer>
     */
    public List<Integer> getImgList()
    {
        // Index i here must match index i in getNameList and getPersonState, since the three lists
        // describe the same row.
        List<Integer> iconIds = new ArrayList<Integer>();
        iconIds.add(R.mipmap.person_info_height);
        iconIds.add(R.mipmap.person_info_weight);
        iconIds.add(R.mipmap.person_info_age);
        iconIds.add(R.mipmap.person_info_sex);
        iconIds.add(R.mipmap.person_info_work_state);
        iconIds.add(R.mipmap.person_info_foods);
        return iconIds;
    }
    
    /**
     * 获取小功能名称集合
     * 
     * @return List<String>
     */
    public List<String> getNameList()
    {
        List<String> listName = new ArrayList<String>();
        listName.add(resources.getString(R.string.person_info_height));
        listName.add(resources.getString(R.string.person_info_weight));
        listName.add(resources.getString(R.string.person_info_age));
        listName.add(resources.getString(R.string.person_info_sex));
        listName.add(resources.getString(R.string.person_info_work_state));
        listName.add(resources.getString(R.string.person_info_foods));
        return listName;
    }
    
    /**
     * 获取小功能值集合（默认值）
     * 
     * @return List<String>
     */
    public List<String> getPersonState()
    {
        List<String> listValue = new ArrayList<String>();
        // The height, weight, age and sex defaults are fixed literals with their units inline, not
        // resource strings, so they do not change with locale the way the last two entries can.
        listValue.add("165cm");
        listValue.add("65kg");
        listValue.add("28岁");
        listValue.add("男");
        // The last two entries are hint texts from resources rather than chosen values.
        listValue.add(resources.getString(R.string.work_state_hint));
        listValue.add(resources.getString(R.string.foods_hint));
        return listValue;
    }
}
