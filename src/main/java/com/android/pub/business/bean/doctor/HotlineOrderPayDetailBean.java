/*
 * Carries the data for paying one order: doctor and schedule text, price, discount, coupon and
 * balance figures, durations and an expiry time, each with a getter and setter. Almost every value
 * is a String with a non-null default, so a freshly built object can be read and shown before any
 * setter runs.
 */
package com.android.pub.business.bean.doctor;

import java.io.Serializable;

/**
 * No setter checks or converts its argument, so passing null replaces a default and later reads
 * return null.
 */
public class HotlineOrderPayDetailBean implements Serializable {

    /**
     * doctorId has no initializer and therefore starts at 0.
     */
    private int doctorId;
    private String serviceType = "1"; //服务类型
    /**
     * Money and count fields default to "0" rather than an empty string, so if a caller parses
     * them with Double.parseDouble or Integer.parseInt, an unset value yields zero instead of a
     * NumberFormatException.
     */
    private String orderPrice = "0";  //订单金额
    private String doctorName = "";  //医生姓名
    private String hName = "";       //医院名称
    private String department = "";  //科室
    private String taskDate = "";    //日期
    private String taskWeek = "";   //星期
    private String taskStartHour = "";   //开始时间
    private String taskEndHour = "";     //结束时间
    private String discountType = "0";       //折扣类型
    private String discountRemind = "";        //优惠提示
    private String balance = "0";                //患者账户余额
    private String orderCreateTime = "";        //下单时间
    private String enoughCouponFew = "0";        //满足条件的优惠券数量
    private String imHours = "0";                 //图文时长
    private String phoneMins = "0";                //电话时长（分钟）
    private String couponIdStr = "";                 //优惠券IDs
    private String totalFaceValue = "0";            //面额总值
    /**
     * Unlike the other numeric fields, discount starts at "7.7" rather than "0", so an object
     * whose discount is never set still carries that value.
     */
    private String discount = "7.7";                   //折扣
    private String realPrice = "0";                 //实际支付的金额
    /**
     * orderOverTime is one of only two int fields; at the default of 1800 it comes to 30 minutes.
     */
    private int orderOverTime = 1800;                //订单失效时间 单位秒


    public int getOrderOverTime() {
        return orderOverTime;
    }

    public void setOrderOverTime(int orderOverTime) {
        this.orderOverTime = orderOverTime;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getTotalFaceValue() {
        return totalFaceValue;
    }

    public void setTotalFaceValue(String totalFaceValue) {
        this.totalFaceValue = totalFaceValue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * The pair is spelled gethName and sethName, with a lower-case h, so code written against the
     * getHName form of other beans will not compile against this class.
     */
    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getTaskWeek() {
        return taskWeek;
    }

    public void setTaskWeek(String taskWeek) {
        this.taskWeek = taskWeek;
    }

    public String getTaskStartHour() {
        return taskStartHour;
    }

    public void setTaskStartHour(String taskStartHour) {
        this.taskStartHour = taskStartHour;
    }

    public String getTaskEndHour() {
        return taskEndHour;
    }

    public void setTaskEndHour(String taskEndHour) {
        this.taskEndHour = taskEndHour;
    }

    public String getDiscountType() {
        return discountType;
    }

    /**
     * discountType and discountRemind are plain Strings with no link enforced to discount or
     * realPrice; keeping them consistent is up to whoever sets them.
     */
    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountRemind() {
        return discountRemind;
    }

    public void setDiscountRemind(String discountRemind) {
        this.discountRemind = discountRemind;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getEnoughCouponFew() {
        return enoughCouponFew;
    }

    public void setEnoughCouponFew(String enoughCouponFew) {
        this.enoughCouponFew = enoughCouponFew;
    }

    public String getImHours() {
        return imHours;
    }

    public void setImHours(String imHours) {
        this.imHours = imHours;
    }

    public String getPhoneMins() {
        return phoneMins;
    }

    public void setPhoneMins(String phoneMins) {
        this.phoneMins = phoneMins;
    }

    /**
     * couponIdStr is held as one String rather than a list, so any joining or splitting of several
     * ids happens outside this class.
     */
    public String getCouponIdStr() {
        return couponIdStr;
    }

    public void setCouponIdStr(String couponIdStr) {
        this.couponIdStr = couponIdStr;
    }
}
