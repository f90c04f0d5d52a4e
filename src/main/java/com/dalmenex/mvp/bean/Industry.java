/*
 * Serializable bean for one industry record: a name, two icon fields, a creator name and id, a
 * show marker, a sort key and a flag. The accessors store and return values as given, with no
 * validation and no derived state.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * 行业
 */
public class Industry implements Serializable {
    /**
     * Boxed Integer, so an unset id reads as null, while the int and boolean fields below default
     * to 0 and false.
     */
    private Integer id;
    private String icon;//图标
    private String industry; // 名称
    private String creator; // 创建人
    private int creatorId; // 创建人Id
    /**
     * An int kept apart from the String icon above; setIcon and setIndustryIcon each change only
     * their own field.
     */
    private int industryIcon; // 图标
    private String isshow;
    private int sort;
    private boolean flag;

    public String getCreator() {
        return creator;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public int getIndustryIcon() {
        return industryIcon;
    }

    public String getIsshow() {
        return isshow;
    }

    public int getSort() {
        return sort;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryIcon(int industryIcon) {
        this.industryIcon = industryIcon;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
