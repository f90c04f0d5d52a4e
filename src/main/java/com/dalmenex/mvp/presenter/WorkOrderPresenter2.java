package com.dalmenex.mvp.presenter;

import android.content.Context;

import app.contract.ContactContract;

/**
 * 联系/拨打电话：界面用此名称，功能即 ContactPresenter。
 */
public class WorkOrderPresenter2 extends ContactPresenter {
    public WorkOrderPresenter2(Context context, ContactContract.View2 rootView) {
        super(context, rootView);
    }
}
