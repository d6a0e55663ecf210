/*
 * Holds the data of one message: its text and web link, plus ids and details for invites, doctor
 * reviews, refunds, care cards, tasks, consultations and after-sale follow-up. Plain setters store
 * Strings, ints and a list with no validation. Unset strings read as null and unset ints as 0,
 * except week, which starts at 1. It extends AbstractRequestVO, is Serializable, and its toString
 * gives a readable dump of most fields.
 */
package com.android.pub.business.bean.message;

import com.android.pub.net.request.AbstractRequestVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息请求实体
*/
public class MessageBean extends AbstractRequestVO implements Serializable {

    private String bubbleContent;//消息内容
    private String h5Url;//连接地址
    /**
     * Ids are plain ints and an unset id reads as 0, so the value alone cannot tell an unset id
     * from a real id of 0.
     */
    private int messageId;//消息id
    private int inviteId;//被邀请者ID
    private int friendId;//评价医生ID
    private String friendName;// 评价医生名字
    private String refundAmount;//退款金额
    /**
     * isCareCard, taskStatus and taskIsDate are int flags; any int is accepted, and what each
     * value means is left to the code that reads them.
     */
    private int isCareCard;//是否开通关爱卡
    private String patientName;//病人名字
    /**
     * Start and end dates are kept as raw strings, with no parsing and no check that the start
     * comes before the end.
     */
    private String startDate;//关爱开始时间
    private String endDate;//关爱结束时间
    private int orderId;//关爱卡的订单ID
    private int taskId;//任务的id
    private int taskStatus;//任务完成状态的标志
    private int taskIsDate;//是否是连续任务的标志
    private int randomId;//专家咨询id
    private int doctorId;//医生id
    private String doctorName;//医生姓名
    /**
     * advisePrompt is declared as ArrayList, a Serializable type, rather than List, so this field
     * does not stop Java serialization of the bean.
     */
    private ArrayList<String> advisePrompt;//建议prompt
    private String taskDate;//任务的日期
    private String doctorAvatar;//医生的头像
    private String pageContent;//医生随访时的内容
    private int afterSaleId;//引导售后调用的id
    /**
     * week is the only field with a non-default starting value: a new MessageBean reports week 1
     * until setWeek is called.
     */
    private int week=1;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }


    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }
    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }





    public String getBubbleContent() {
        return bubbleContent;
    }

    public void setBubbleContent(String bubbleContent) {
        this.bubbleContent = bubbleContent;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getIsCareCard() {
        return isCareCard;
    }

    public void setIsCareCard(int isCareCard) {
        this.isCareCard = isCareCard;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskIsDate() {
        return taskIsDate;
    }

    public void setTaskIsDate(int taskIsDate) {
        this.taskIsDate = taskIsDate;
    }

    public int getRandomId() {
        return randomId;
    }

    public void setRandomId(int randomId) {
        this.randomId = randomId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null if never set.
     */
    public ArrayList<String> getAdvisePrompt() {
        return advisePrompt;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also
     * appear here.
     */
    public void setAdvisePrompt(ArrayList<String> advisePrompt) {
        this.advisePrompt = advisePrompt;
    }

    /**
     * Lists 22 of the 24 fields; week and afterSaleId are left out, so they never appear in this
     * output.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, so a bean with only messageId 7
        // set prints messageId=7, bubbleContent='null' and so on; the list prints through
        // ArrayList's own toString, for example [a, b].
        return "MessageBean{" +
                "messageId=" + messageId +
                ", bubbleContent='" + bubbleContent + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", inviteId=" + inviteId +
                ", friendId=" + friendId +
                ", friendName='" + friendName + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", isCareCard=" + isCareCard +
                ", patientName='" + patientName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", orderId=" + orderId +
                ", taskId=" + taskId +
                ", taskStatus=" + taskStatus +
                ", taskIsDate=" + taskIsDate +
                ", randomId=" + randomId +
                ", doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", advisePrompt=" + advisePrompt +
                ", taskDate='" + taskDate + '\'' +
                ", doctorAvatar='" + doctorAvatar + '\'' +
                ", pageContent='" + pageContent + '\'' +
                '}';
    }
}
