/*
 * Gives commodity-list items a presenter under its own name, with all behaviour inherited
 * unchanged from CommodityPresenter2.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import app.contract.CommodityAuditContract;

/**
 * 我的商品列表项操作：界面用此名称，功能即 CommodityPresenter2（审核、上下架、删除、退款）。
 */
public class MyCommodityItemPresenter extends CommodityPresenter2 {
    /**
     * Passes the context and the audit view straight to the parent constructor.
     */
    public MyCommodityItemPresenter(Context context, CommodityAuditContract.CommodityAuditView view) {
        super(context, view);
    }
}
