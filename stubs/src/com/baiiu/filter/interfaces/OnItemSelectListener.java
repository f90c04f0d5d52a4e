// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.interfaces;

/** A row of a filter view was tapped. */
public interface OnItemSelectListener<T> {
    void onItemSelected(T item, int position);
}
