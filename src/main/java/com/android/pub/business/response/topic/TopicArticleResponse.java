/*
 * Carries an article detail reply: the article's info as one TopicResponseBean held in infoArr,
 * plus the article's tag beans as a list. It adds no logic beyond accessors over
 * AbstractResponseVO's common fields.
 */
package com.android.pub.business.response.topic;

import com.android.pub.business.bean.topic.ArticleTagResponseBean;
import com.android.pub.business.bean.topic.TopicResponseBean;
import com.android.pub.net.response.AbstractResponseVO;

import java.util.List;

/**
 * 文章详情 返回值
 */
public class TopicArticleResponse extends AbstractResponseVO {
    /**
     * 文章信息
     */
    private TopicResponseBean infoArr;
    /**
     * 文章标签
     */
    private List<ArticleTagResponseBean> articleTag;

    public TopicResponseBean getInfoArr() {
        return infoArr;
    }

    public void setInfoArr(TopicResponseBean infoArr) {
        this.infoArr = infoArr;
    }

    public List<ArticleTagResponseBean> getArticleTag() {
        return articleTag;
    }

    public void setArticleTag(List<ArticleTagResponseBean> articleTag) {
        this.articleTag = articleTag;
    }
}
