/*
 * An AbsFragment subclass with every hook left empty, and initViews returns null, so the class
 * supplies no layout, data loading or server-message handling of its own.
 */
package yzhl.com.hzd.diet.view.impl;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pub.ui.AbsFragment;

public class RecipesFragment extends AbsFragment {

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }
}
