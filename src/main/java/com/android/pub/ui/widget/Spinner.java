/*
 * Spinner whose entries are Item beans. It can select an entry by its code, read the selected
 * entry's code, and, once a radio button is linked, check that button whenever an entry with a
 * non-empty code is selected. Only the constructor that takes attributes installs that selection
 * listener, so the radio link does nothing for views built with the single-argument constructor.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.android.pub.business.bean.Item;
import com.android.pub.util.java.StringUtil;

public class Spinner extends android.widget.Spinner {

	private RadioButton otherRb;

	public Spinner(Context context) {
		super(context);
	}

	public Spinner(Context context, AttributeSet aSet) {
		super(context, aSet);
		// The listener fires after each selection, including ones made through setItemSelection.
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (otherRb != null) {
					String code = getValue();
					if (!StringUtil.isNullOrEmpty(code)) {
						if (!otherRb.isChecked())
							otherRb.setChecked(true);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Selects the first entry whose code, turned into a string, equals key. A null or empty key
	 * matches nothing, and entries with empty codes are skipped. A cast or lookup failure is
	 * caught and printed, leaving the selection unchanged.
	 */
	public void setItemSelection(String key) {
		try {
			Object item;
			String itemKey;
			for (int i = 0; i < getCount(); i++) {
				item = getItemAtPosition(i);
				itemKey = String.valueOf(((Item) item).getCode());
				if (itemKey == null || itemKey.equals(""))
					continue;
				if (key == null || key.equals(""))
					continue;
				if (itemKey.equals(key)) {
					setSelection(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every adapter entry must be an Item, since the selected entry is cast without a check.
	 */
	public String getValue() {
		return ((Item) getSelectedItem()).getCode();
	}

	public void setOtherRb(RadioButton otherRb) {
		this.otherRb = otherRb;
	}
}
