/*
 * Models the user's order list on top of AbstractResponseVO: a List of ListBean orders, each with
 * status, task, doctor and price fields and its own ArrayList of ButtonBean actions. Each order
 * carries its own buttons, and nothing here derives them from orderStatus, so two orders with the
 * same status can show different actions. The price is kept as two strings, tipPricePrefix and
 * tipPrice, so any arithmetic needs parsing. The nested classes are static and implement
 * Serializable, so one order can be serialized without the response around it.
 */
package com.android.pub.business.response.doctor;

import com.android.pub.net.response.AbstractResponseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders.
 */
public class AllOrderResponse extends AbstractResponseVO {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order.
     */
    public static class ListBean implements Serializable {

        private int orderId;
        private String orderDate;
        /**
         * orderStatus, deleteCode and systemPush are bare int codes with no values listed here;
         * all start at 0, and no setter checks them.
         */
        private int orderStatus;
        private int deleteCode;
        private int systemPush;
        /**
         * Codes other than 4 and 5, including the default 0, fall outside the listed kinds, so any
         * reader that branches on this field needs a fallback case.
         */
        private int taskType; // 4 text consultation, 5 phone consultation
        private String taskTitle;
        private String taskResult;
        private String taskDate;
        /**
         * infoId is a separate int from orderId and doctorId; nothing here links the three beyond
         * their sitting in the same order entry.
         */
        private int infoId;
        private int doctorId;
        private String doctorName;
        /**
         * doctorIsExist is an int rather than a boolean, and this class keeps doctorId and
         * doctorName independent of its value.
         */
        private int doctorIsExist;
        private String jobTitle;
        private String tipPricePrefix;
        private String tipPrice;
        /**
         * actionNote is a free string kept apart from actionButton, so a note can be present with
         * no buttons, and buttons with no note.
         */
        private String actionNote;
        private ArrayList<ButtonBean> actionButton;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getDeleteCode() {
            return deleteCode;
        }

        public void setDeleteCode(int deleteCode) {
            this.deleteCode = deleteCode;
        }

        public int getSystemPush() {
            return systemPush;
        }

        public void setSystemPush(int systemPush) {
            this.systemPush = systemPush;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public String getTaskResult() {
            return taskResult;
        }

        public void setTaskResult(String taskResult) {
            this.taskResult = taskResult;
        }

        public String getTaskDate() {
            return taskDate;
        }

        public void setTaskDate(String taskDate) {
            this.taskDate = taskDate;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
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

        public int getDoctorIsExist() {
            return doctorIsExist;
        }

        public void setDoctorIsExist(int doctorIsExist) {
            this.doctorIsExist = doctorIsExist;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getTipPricePrefix() {
            return tipPricePrefix;
        }

        public void setTipPricePrefix(String tipPricePrefix) {
            this.tipPricePrefix = tipPricePrefix;
        }

        public String getTipPrice() {
            return tipPrice;
        }

        public void setTipPrice(String tipPrice) {
            this.tipPrice = tipPrice;
        }

        public String getActionNote() {
            return actionNote;
        }

        public void setActionNote(String actionNote) {
            this.actionNote = actionNote;
        }

        public ArrayList<ButtonBean> getActionButton() {
            return actionButton;
        }

        public void setActionButton(ArrayList<ButtonBean> actionButton) {
            this.actionButton = actionButton;
        }
    }

    /**
     * An action button of an order.
     */
    public static class ButtonBean implements Serializable {

        /**
         * buttonName is only a String, so code that branches on the int id keeps working if the
         * name text changes.
         */
        private int buttonId;
        private String buttonName;

        public int getButtonId() {
            return buttonId;
        }

        public void setButtonId(int buttonId) {
            this.buttonId = buttonId;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }
}
