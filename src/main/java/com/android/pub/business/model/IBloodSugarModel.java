/*
 * Looks up the blood-sugar entries that belong to an up-code type.
 */
package com.android.pub.business.model;

import com.android.pub.business.bean.BloodSugar;

import java.util.List;

public interface IBloodSugarModel {

    List<BloodSugar> getItemsByUpCodeType(String upCodeType);
}
