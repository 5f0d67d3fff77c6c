package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;

/**
 * Common parent of the content screens.
 */
public class BaseActivity extends Activity {
}
