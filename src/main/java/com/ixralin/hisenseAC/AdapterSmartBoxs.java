/*
 * Adapter whose constructor hands init the row list that getViewModel produces from a SmartBox
 * list.
 */
package com.ixralin.hisenseAC;

import android.content.Context;

import com.ideal.think.SmartBox;

import java.util.List;

public class AdapterSmartBoxs extends AdapterCommonss {

	public AdapterSmartBoxs(Context context, List<SmartBox> box) {
		init(context, getViewModel(box));
	}

	public List<AdapterViewModels> getViewModel(List<SmartBox> box) {
		if (box != null && box.size() == 0) {
		}
		return null;

	}

}
