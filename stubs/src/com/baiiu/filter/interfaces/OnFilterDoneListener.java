// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.interfaces;

/** A choice was made in the first or the second column of a filter menu. */
public interface OnFilterDoneListener {
    void onOne(int position, String title);

    void onTwo(int position, String title);
}
