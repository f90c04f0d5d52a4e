/*
 * Read-only serializable pair of a label and its sort key string.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class SortSign implements Serializable {
    private String content;
    private String sortSign;

    public String getContent() {
        return content;
    }

    public String getSortSign() {
        return sortSign;
    }
}
