/*
 * Answers blood-sugar lookups by forwarding the up-code unchanged to a BloodSugarDaoImpl that the
 * constructor builds from the given Context. Each model owns its own DAO and adds no filtering or
 * caching.
 */
package com.android.pub.business.model.impl;

import android.content.Context;

import com.android.pub.business.bean.BloodSugar;
import com.android.pub.business.model.IBloodSugarModel;
import com.android.pub.business.sqlite.dao.BloodSugarDaoImpl;

import java.util.List;

public class BloodSugarModel implements IBloodSugarModel {

    private BloodSugarDaoImpl bloodSugarDao = null;

    public BloodSugarModel(Context context) {
        this.bloodSugarDao = new BloodSugarDaoImpl(context);
    }

    @Override
    public List<BloodSugar> getItemsByUpCodeType(String upCode) {
        return bloodSugarDao.getContentByUpCode(upCode);
    }
}
