package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * Sport information; no field of it is read.
 */
public class SportInfoBean implements Serializable {
}
