package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * The exchange ratio as text, e.g. "1:10".
 */
public class Bili implements Serializable {
    private String ratio;

    public String getRatio() {
        return ratio;
    }
}
