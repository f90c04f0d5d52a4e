/*
 * Serializable pair of a java.io.File and an Integer type code. File is itself Serializable, and
 * type stays null until set.
 */
package com.dalmenex.mvp.bean;

import java.io.File;
import java.io.Serializable;

public class FileVO implements Serializable {
    private File file;
    private Integer type;

    public File getFile() {
        return file;
    }

    public Integer getType() {
        return type;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
