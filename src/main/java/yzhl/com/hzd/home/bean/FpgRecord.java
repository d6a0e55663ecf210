/*
 * Carries one blood-sugar entry to the server, filled by the home view and checked by
 * FpgRecordPresenter.fpgRecord before it is sent as the "fpgRecord" action. The int fields default
 * to 0, and the presenter reads 0 as "not chosen".
 */
package yzhl.com.hzd.home.bean;

import com.android.pub.net.request.AbstractRequestVO;

public class FpgRecord extends AbstractRequestVO {

    /**
     * 血糖值
     */
    private float recordResult;

    /**
     * 记录类型
     */
    private int recordType;

    /**
     * 记录项
     */
    private int recordItem;

    /**
     * 测量方式
     */
    private int measureType;

    /**
     * 是否生成报告
     */
    private int report;

    /**
     * 备注
     */
    private String note;

    /**
     * 记录时间
     */
    private String recordDate;

    /**
     * 是否核对
     */
    private int isCheck;

    /**
     * 好友账号id
     */
    private int friendId;

    /**
     * 是否好友
     */
    private int isFriend;

    public float getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(float recordResult) {
        this.recordResult = recordResult;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordItem() {
        return recordItem;
    }

    public void setRecordItem(int recordItem) {
        this.recordItem = recordItem;
    }

    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
