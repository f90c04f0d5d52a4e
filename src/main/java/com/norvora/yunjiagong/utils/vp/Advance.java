package com.norvora.yunjiagong.utils.vp;

/**
 * One page of an AdvanceView: a path and its type ("1" video, "2" image).
 */
public class Advance {
    private String path;
    private String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
