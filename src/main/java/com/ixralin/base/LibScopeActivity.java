/*
 * Admits the screen only when the API manager reports a logged-in session.
 */
package com.ixralin.base;

import android.os.Bundle;

public abstract class LibScopeActivity extends LibNewActivity {
	protected boolean isFirst = true;

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return getAPIManager().isLogin();
	}
}
