/*
 * Holds one sport guide article for a list: id, title, thumbnail, creation time and read count.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A sport guide article of the list.
 */
public class SportGuideDetailBean implements Serializable {

    private int articleId;
    private String title;
    private String thumb;
    /**
     * Kept as a string, with no parsing or format here.
     */
    private String createTime;
    /**
     * Read count as an int; it defaults to 0 when absent.
     */
    private int readNum;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
