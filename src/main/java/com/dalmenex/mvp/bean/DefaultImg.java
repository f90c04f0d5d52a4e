/*
 * Groups a list of resource URL strings under one type name. The setter stores the list it is
 * given and the getter returns that same list, so a change through either reference is shared.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class DefaultImg implements Serializable {
    private String typeName;
    private List<String> resourceUrl;

    public List<String> getResourceUrl() {
        return resourceUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setResourceUrl(List<String> resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
