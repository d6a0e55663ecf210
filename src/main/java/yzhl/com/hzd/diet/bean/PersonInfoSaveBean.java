/*
 * Request value object for the diet profile, with a getter and setter per field and no range
 * checks.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Diet profile saved from the personal info screen.
 */
public class PersonInfoSaveBean extends AbstractRequestVO {

    /**
     * Height and weight are floats, so fractional values such as 172.5 pass through unchanged.
     */
    private float height;
    private float weight;
    private int age;
    /**
     * sex, workLevel and cuisineId are integer codes; 0 is also their value when never set, so an
     * unset field cannot be told apart from a real 0.
     */
    private int sex;
    private int workLevel;
    private int cuisineId;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWorkLevel() {
        return workLevel;
    }

    public void setWorkLevel(int workLevel) {
        this.workLevel = workLevel;
    }

    public int getCuisineId() {
        return cuisineId;
    }

    public void setCuisineId(int cuisineId) {
        this.cuisineId = cuisineId;
    }
}
