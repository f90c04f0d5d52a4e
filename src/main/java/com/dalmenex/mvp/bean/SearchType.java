/*
 * Pairs a primitive int id, which reads 0 when unset, with a nullable searchTypeName string,
 * through plain getters and setters. The class is Serializable for standard Java serialization.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class SearchType implements Serializable{
    private int id;
    private String searchTypeName;

    public int getId() {
        return id;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }
}
