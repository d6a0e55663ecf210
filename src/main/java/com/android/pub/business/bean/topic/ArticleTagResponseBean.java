package com.android.pub.business.bean.topic;

import java.io.Serializable;

/**
 * A tag of a topic article; no field of it is read.
 */
public class ArticleTagResponseBean implements Serializable {
}
