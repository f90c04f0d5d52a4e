/*
 * Serializable holder of one read-write content string; ComplaintConfigVo extends it.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ComplaintConfig implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
