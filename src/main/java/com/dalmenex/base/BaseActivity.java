package com.dalmenex.base;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 框架层 Activity 基类。
 * Only the frame so far: BasePresenter.bindLifecycle binds to it; its members come with the screens.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
}
