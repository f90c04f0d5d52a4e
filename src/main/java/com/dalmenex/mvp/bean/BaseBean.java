package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * The common base of the older reply beans (PayBean, HuoHomeListBean), which add their own data.
 */
public class BaseBean implements Serializable {
}
