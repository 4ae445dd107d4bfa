package com.game.hl.activity.base;

/** 
 * 界面基类
 */
public class BaseListActivity extends BaseActivity {
}
