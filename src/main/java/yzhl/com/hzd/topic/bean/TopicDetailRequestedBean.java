/*
 * Carries only the article id, which reads 0 until set because it is a primitive int.
 */
package yzhl.com.hzd.topic.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Article detail request.
 */
public class TopicDetailRequestedBean extends AbstractRequestVO {

    private int articleId;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
