package com.dalmenex.mvp.bean;

import java.util.List;

/**
 * The reply envelope of the unit list.
 */
public class UnitListBean extends BaseObject<List<UnitBean>> {
}
