/*
 * Declares Bundle state saving and restoring plus a per-position animation check.
 */
package com.ixralin.activity.haixinac;

import android.os.Bundle;

public interface ScrollHandlerInterface
{
	void saveState(Bundle outState);
	void restoreState(Bundle bundle);
	boolean didAniamtionPlayedOnChild(int position);
}
