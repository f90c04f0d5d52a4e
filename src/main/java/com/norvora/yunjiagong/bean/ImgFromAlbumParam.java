/*
 * Mutable holder for eight image-picking settings: two aspect values, a maximum count, two output
 * sizes and three flags. Each has a plain getter and setter, with no checks and no derived values.
 * A fresh instance reads 0 for every int and false for every flag until its setter is called.
 */
package com.norvora.yunjiagong.bean;

public class ImgFromAlbumParam {
    /**
     * None of the setters validate, so zero, negative or mismatched values are stored as given,
     * and nothing here ties the output sizes to needCrop or maxNum to multiSelect.
     */
    private int aspectX;
    private int aspectY;
    private int maxNum;
    private boolean rememberSelected;
    private boolean multiSelect;
    private boolean needCrop;
    private int outX;
    private int outY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getOutX() {
        return outX;
    }

    public int getOutY() {
        return outY;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public boolean isRememberSelected() {
        return rememberSelected;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setOutX(int outX) {
        this.outX = outX;
    }

    public void setOutY(int outY) {
        this.outY = outY;
    }

    public void setRememberSelected(boolean rememberSelected) {
        this.rememberSelected = rememberSelected;
    }
}
