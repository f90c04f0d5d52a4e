package com.dalmenex.utils.d;

import com.dalmenex.utils.listener.ItemListener;

/**
 * 列表条目按钮回调（Kotlin 代码用的名字），同 ItemListener。
 */
public interface a_2 extends ItemListener {
}
