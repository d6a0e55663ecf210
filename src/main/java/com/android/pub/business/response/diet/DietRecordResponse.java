/*
 * Models a set of meals as a tree of Serializable beans. The response holds a ListBean, and the
 * ListBean holds one DayFoodBean each for breakfast, lunch and dinner. Each DayFoodBean holds
 * lists of FoodDietBean, FoodImgBean and FoodBean. Every class here implements Serializable, so
 * the whole tree, down to the innermost beans, can pass through Java object serialization. The
 * inner beans give their fields non-null defaults, so a fresh bean reads as empty strings, zeros
 * and empty lists. Accessors store and return references directly, so callers share the beans and
 * lists they pass in or read out.
 */
package com.android.pub.business.response.diet;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only one field is added here. list is null until setList runs, so a chain such as
 * getList().getBreakfast() needs a null check at each level.
 */
public class DietRecordResponse extends AbstractResponseVO implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Groups three meals with patientId and two int fields. The ints default to 0 and the three
     * DayFoodBean fields default to null, unlike the inner beans, whose fields start non-null.
     */
    public static class ListBean implements Serializable {

        private int isCookbook;
        private DayFoodBean breakfast;
        private int mealTime;
        private DayFoodBean lunch;
        private DayFoodBean dinner;
        private int patientId;

        public int getIsCookbook() {
            return isCookbook;
        }

        public void setIsCookbook(int isCookbook) {
            this.isCookbook = isCookbook;
        }

        public DayFoodBean getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(DayFoodBean breakfast) {
            this.breakfast = breakfast;
        }

        public int getMealTime() {
            return mealTime;
        }

        public void setMealTime(int mealTime) {
            this.mealTime = mealTime;
        }

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public DayFoodBean getLunch() {
            return lunch;
        }

        public void setLunch(DayFoodBean lunch) {
            this.lunch = lunch;
        }

        public DayFoodBean getDinner() {
            return dinner;
        }

        public void setDinner(DayFoodBean dinner) {
            this.dinner = dinner;
        }

        /**
         * Holds one meal's note and four lists. None of them starts null, so on a new DayFoodBean
         * every list getter returns a list of size 0 and getNote returns an empty string.
         */
        public static class DayFoodBean implements Serializable {

            private int dietId;
            private String note="";
            /**
             * foodDiet and extraFood share the FoodDietBean type, so an entry can be moved from
             * one list to the other without conversion.
             */
            private ArrayList<FoodDietBean> foodDiet=new ArrayList<>();
            private ArrayList<FoodDietBean> extraFood=new ArrayList<>();
            private ArrayList<FoodImgBean> foodImg=new ArrayList<>();
            private ArrayList<FoodBean> food=new ArrayList<>();

            public int getDietId() {
                return dietId;
            }

            public void setDietId(int dietId) {
                this.dietId = dietId;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            /**
             * Returns the live list, not a copy, so adding to the result changes this bean. The
             * field becomes null only if setFoodDiet is given null.
             */
            public ArrayList<FoodDietBean> getFoodDiet() {
                return foodDiet;
            }

            public void setFoodDiet(ArrayList<FoodDietBean> foodDiet) {
                this.foodDiet = foodDiet;
            }

            public ArrayList<FoodDietBean> getExtraFood() {
                return extraFood;
            }

            public void setExtraFood(ArrayList<FoodDietBean> extraFood) {
                this.extraFood = extraFood;
            }

            public ArrayList<FoodImgBean> getFoodImg() {
                return foodImg;
            }

            public void setFoodImg(ArrayList<FoodImgBean> foodImg) {
                this.foodImg = foodImg;
            }

            public ArrayList<FoodBean> getFood() {
                return food;
            }

            public void setFood(ArrayList<FoodBean> food) {
                this.food = food;
            }

            /**
             * Keeps the numeric-looking fields foodId, energy and taboo as Strings, so callers
             * must parse them before doing arithmetic. Their "0" defaults parse to zero, while an
             * empty string would make Integer.parseInt or Float.parseFloat throw
             * NumberFormatException.
             */
            public static class FoodDietBean implements Serializable {

                private String foodId="0";
                private String name="";
                private String week = "";
                private String date_type = "";
                private String energy = "0";
                private String taboo ="0";
                /**
                 * isSign starts at 2 rather than Java's default 0, so an untouched bean reads 2
                 * and can be told apart from one explicitly set to 0 or 1.
                 */
                private int isSign =2;
                private String dish_food = "";

                public int getIsSign() {
                    return isSign;
                }

                public void setIsSign(int isSign) {
                    this.isSign = isSign;
                }

                public String getFoodId() {
                    return foodId;
                }

                public void setFoodId(String foodId) {
                    this.foodId = foodId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getWeek() {
                    return week;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public String getDate_type() {
                    return date_type;
                }

                public void setDate_type(String date_type) {
                    this.date_type = date_type;
                }

                public String getEnergy() {
                    return energy;
                }

                public void setEnergy(String energy) {
                    this.energy = energy;
                }

                public String getTaboo() {
                    return taboo;
                }

                public void setTaboo(String taboo) {
                    this.taboo = taboo;
                }

                public String getDish_food() {
                    return dish_food;
                }

                public void setDish_food(String dish_food) {
                    this.dish_food = dish_food;
                }
            }

            /**
             * Pairs an int id with an image URL string. The URL defaults to an empty string rather
             * than null, and the id defaults to 0.
             */
            public static class FoodImgBean implements Serializable {

                private int id;
                private String imageUrl="";

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }

            /**
             * Unlike FoodDietBean, keeps the id as an int and calorie and weight as floats, so
             * reading them needs no parsing. Every field has a zero or empty default.
             */
            public static class FoodBean implements Serializable {
                /**
                 * The body is empty, and the field initializers below still apply because Java
                 * runs them before any constructor body.
                 */
                public FoodBean() {
                }

                private int foodId=0;
                /**
                 * Because calorie and weight are floats, sums collect rounding error: adding 0.1f
                 * ten times gives 1.0000001f, not exactly 1.0f.
                 */
                private float calorie=0.0f;
                private float weight=0.0f;
                private String foodName="";
                private String ediblePart="";

                public String getEdiblePart() {
                    return ediblePart;
                }

                public void setEdiblePart(String ediblePart) {
                    this.ediblePart = ediblePart;
                }

                public float getCalorie() {
                    return calorie;
                }

                public void setCalorie(float calorie) {
                    this.calorie = calorie;
                }

                public float getWeight() {
                    return weight;
                }

                public void setWeight(float weight) {
                    this.weight = weight;
                }

                public String getFoodName() {
                    return foodName;
                }

                public void setFoodName(String foodName) {
                    this.foodName = foodName;
                }

                public int getFoodId() {
                    return foodId;
                }

                public void setFoodId(int foodId) {
                    this.foodId = foodId;
                }

                @Override
                public String toString() {
                    // Builds a one-line dump with the string fields quoted. A default bean prints
                    // FoodBean{foodId=0, calorie=0.0, weight=0.0, foodName='', ediblePart=''}.
                    return "FoodBean{" +
                            "foodId=" + foodId +
                            ", calorie=" + calorie +
                            ", weight=" + weight +
                            ", foodName='" + foodName + '\'' +
                            ", ediblePart='" + ediblePart + '\'' +
                            '}';
                }
            }
        }
    }
}
