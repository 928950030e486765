package com.ixtaren.app.deliveryapp;

/**
 * FragmentActivity基类: the same base as {@link BaseActivity}.
 */
public class BaseFragmentActivity extends BaseActivity {
}
