/*
 * Models a list of recorded meals on top of AbstractResponseVO. Each ListBean holds creation-time
 * and meal-time strings, a list of FoodBean items and a list of FoodImgBean pictures. The nested
 * classes are static and implement Serializable, so each can be built or serialized without an
 * outer instance. No totals are computed here, so the caller must add up a meal's calories from
 * its FoodBean entries.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * Recorded meals.
 */
public class DietHistoryResponse extends AbstractResponseVO {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One recorded meal.
     */
    public static class ListBean implements Serializable {

        private String createTime;
        private String mealTime;
        /**
         * food and foodImg are separate lists with no index link between them; a meal may have
         * foods without pictures or pictures without foods, and either list may be null.
         */
        private List<FoodBean> food;
        private List<FoodImgBean> foodImg;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMealTime() {
            return mealTime;
        }

        public void setMealTime(String mealTime) {
            this.mealTime = mealTime;
        }

        public List<FoodBean> getFood() {
            return food;
        }

        public void setFood(List<FoodBean> food) {
            this.food = food;
        }

        public List<FoodImgBean> getFoodImg() {
            return foodImg;
        }

        public void setFoodImg(List<FoodImgBean> foodImg) {
            this.foodImg = foodImg;
        }

        /**
         * A food of the meal.
         */
        public static class FoodBean implements Serializable {

            private String foodName;
            private float weight; // grams
            /**
             * calorie is stored per food and not derived from weight; for example, entries of
             * 120.5 and 80 make a 200.5 kcal meal only once the caller sums them.
             */
            private float calorie; // kcal

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public float getCalorie() {
                return calorie;
            }

            public void setCalorie(float calorie) {
                this.calorie = calorie;
            }
        }

        /**
         * A picture of the meal.
         */
        public static class FoodImgBean implements Serializable {

            /**
             * Not to be confused with ListBean.foodImg, which is the list of these beans; here the
             * same name holds a single picture string.
             */
            private String foodImg;

            public String getFoodImg() {
                return foodImg;
            }

            public void setFoodImg(String foodImg) {
                this.foodImg = foodImg;
            }
        }
    }
}
