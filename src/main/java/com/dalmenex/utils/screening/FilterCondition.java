/*
 * Plain holder that pairs a title with a time value and a list of tags.
 */
package com.dalmenex.utils.screening;

import java.util.List;

/**
 * 时间和tags
 */
public class FilterCondition {
    // 时间或者tag的标题
    public String title;

    public long time;

    public List<String> tags;

}
