package com.ixralin.activity.haixinac;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.ixralin.hisenseAC.R;

/**
 * Message list screen (its menu row is hidden); it lists nothing yet.
 */
public class InforManagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.haixin_infomanager_list);
	}
}
