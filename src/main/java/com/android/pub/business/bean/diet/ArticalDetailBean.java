package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * Detail of a recommended sport article; no field of it is read.
 */
public class ArticalDetailBean implements Serializable {
}
