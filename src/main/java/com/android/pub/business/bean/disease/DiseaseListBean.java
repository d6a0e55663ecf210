/*
 * Holds one article's list data in mutable fields with plain getters and setters, and implements
 * Serializable so instances can go through Java object serialization.
 */
package com.android.pub.business.bean.disease;

import java.io.Serializable;

/**
 * An article of the complication / disease lists.
 */
public class DiseaseListBean implements Serializable {

    /**
     * Defaults to 0 until set, and nothing here checks that it is positive or unique.
     */
    private int articleId;
    private String title;
    private String thumb;
    private int renderType; // 1 text, 2 picture, 3 video
    /**
     * Kept as an int rather than a boolean, so any value given to the setter is stored unchanged,
     * and an unset bean reads 0.
     */
    private int isRead;
    /**
     * A float, so a value such as 4.5 keeps its fraction; unset, it reads 0.0.
     */
    private float grade;
    private int readNum;
    /**
     * A String, not a date type, so no parsing or format check happens here.
     */
    private String createTime;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
