package com.dalmenex.utils.listener;

/**
 * 列表条目内按钮的点击回调：position 为条目位置，type 为按钮/动作编号（各 Adapter 自定）。
 */
public interface ItemListener {
    void onListener(int position, Integer type);
}
