/*
 * Groups string keys for goods details, such as name, id, quantity, image and sale type; writers
 * and readers must use the same constant.
 */
package com.hyphenate.easeui.bean;

public class CommodityChatConstant {
    public static final String GOODSNAME="goodsName";
    public static final String ID ="goodsId";
    public static final String QUANTITY ="goodsQuantity";
    public static final String ICON ="img";
    public static final String SALETYPE ="goodsSaleType";
    public static final String MYTEXTTYPE ="MYTEXTTYPE";
}
