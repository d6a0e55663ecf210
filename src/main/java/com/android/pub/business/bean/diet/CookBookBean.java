/*
 * Holds a recipe book as an int id and its name.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * The recipe book a healthy-food week plan comes from.
 */
public class CookBookBean implements Serializable {

    private int bookId;
    private String bookName;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
