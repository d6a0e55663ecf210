/*
 * Holds the article id and a status for a collect change as plain fields, and the status codes for
 * collect and uncollect are chosen by callers, not here.
 */
package yzhl.com.hzd.topic.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Collects or uncollects an article.
 */
public class CollectRequestBean extends AbstractRequestVO {

    private int articleId;
    private int status;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
