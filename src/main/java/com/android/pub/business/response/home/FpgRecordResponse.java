/*
 * Holds the outcome of a record: related FpgArticleBean entries, a friend flag, a tips title and
 * content, a result text and a standard value. Every field is set and read directly through its
 * accessors with no checks.
 */
package com.android.pub.business.response.home;

import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

public class FpgRecordResponse extends AbstractResponseVO {

    private List<FpgArticleBean> articleList;//  文章列表
    private int isFriend;//  是否是好友 1:是 0:否
    /**
     * Starts as an empty string, so getTipsTitle returns "" rather than null when no title was
     * set; passing null to the setter still makes it null.
     */
    private String tipsTitle = "";//  结果提示标题
    private String tipsContent;//  结果提示内容
    /**
     * The #N markers are kept as received, so "a#Nb" is returned unchanged because no replacement
     * is done here.
     */
    private String recordResult;//  建议或提示,换行用#N
    private int standard;

    public List<FpgArticleBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<FpgArticleBean> articleList) {
        this.articleList = articleList;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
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

    public String getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(String recordResult) {
        this.recordResult = recordResult;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }
}
