/*
 * Read-only serializable pair of an id and a name.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Subscribe implements Serializable {
    private Integer id;
    private String subscribeName;

    public Integer getId() {
        return id;
    }

    public String getSubscribeName() {
        return subscribeName;
    }
}
