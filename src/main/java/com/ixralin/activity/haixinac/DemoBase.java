package com.ixralin.activity.haixinac;

import com.ixralin.activity.BaseMainActivity;

/**
 * Base of the chart screens: a device screen (BaseMainActivity) with its default scope.
 */
public abstract class DemoBase extends BaseMainActivity {
}
