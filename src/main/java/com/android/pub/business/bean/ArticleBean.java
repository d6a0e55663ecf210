package com.android.pub.business.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * Article detail: sent with the article id to ask for one, and returned as the list of ArticleResponse.
 */
public class ArticleBean extends AbstractRequestVO {

    private int articleId;
    private String title;
    private String text; // plain text read aloud
    private String collection; // collected flag as the server sends it
    private int prevPage; // id of the previous article, 0 when none
    private int nextPage; // id of the next article, 0 when none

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public int getPrevPage() {
        return prevPage;
    }

    public void setPrevPage(int prevPage) {
        this.prevPage = prevPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
