/*
 * Holds the decoded result of a "more" records query: a record type, a tip code with its title and
 * text for display, and the matching article list. It adds these to AbstractResponseVO's common
 * fields and only stores values through plain getters and setters, with no checks.
 */
package com.android.pub.business.response.more;

import com.android.pub.business.response.home.FpgArticleBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 搜索结果
 */
public class MoreRecordResultResponse extends AbstractResponseVO {
    /**
     * 记录类型
     */
    private int recordType;
    /**
     * 提示码
     */
    private int tipsCode;
    /**
     * 提示标题
     */
    private String tipsTitle;
    /**
     * 提示内容
     */
    private String tipsContent;
    /**
     * 文章列表
     */
    private List<FpgArticleBean> articleList;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getTipsCode() {
        return tipsCode;
    }

    public void setTipsCode(int tipsCode) {
        this.tipsCode = tipsCode;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits it changes this response's
     * list; it stays null until a setter or the decoder fills it.
     */
    public List<FpgArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<FpgArticleBean> articleList) {
        this.articleList = articleList;
    }
}
