/*
 * Carries a topic article's text and its collection flag as plain fields; a fresh instance reads
 * collection 0, which is not the collected value.
 */
package com.android.pub.business.bean.topic;

import java.io.Serializable;

/**
 * Detail of a topic article.
 */
public class TopicResponseBean implements Serializable {

    private String text;
    private int collection; // 1 when collected

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
