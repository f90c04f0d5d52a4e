/*
 * Holds several configuration lists and one module config object in a single serializable
 * container. Each field is read and written only through its own getter and setter, with no checks
 * or defaults, so every list stays null until it is set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class BasicAppConfig implements Serializable {

    /**
     * Lists are kept by reference, not copied, so changes a caller makes to a list after setting
     * it show through the matching getter.
     */
    private List<ActionConsumeResponse> actionConsumeList;
    private List<DefaultImg> defaultResources;
    private List<Industry> industries; //工作类型
    /**
     * The only field that is not a list; nothing assigns it by default, so callers must null-check
     * it before use.
     */
    private ModuleConfig moduleConfig;
    private List<TypeBean> releaseTypeConfigs; // 发布方式
    private List<SortType> sortTypes;
    private List<UnitBean> units;


    public List<ActionConsumeResponse> getActionConsumeList() {
        return actionConsumeList;
    }

    public List<DefaultImg> getDefaultResources() {
        return defaultResources;
    }

    public List<Industry> getIndustries() {
        return industries;
    }

    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    public List<TypeBean> getReleaseTypeConfigs() {
        return releaseTypeConfigs;
    }

    public List<SortType> getSortTypes() {
        return sortTypes;
    }

    public List<UnitBean> getUnits() {
        return units;
    }

    public void setActionConsumeList(List<ActionConsumeResponse> actionConsumeList) {
        this.actionConsumeList = actionConsumeList;
    }

    public void setDefaultResources(List<DefaultImg> defaultResources) {
        this.defaultResources = defaultResources;
    }

    public void setIndustries(List<Industry> industries) {
        this.industries = industries;
    }

    public void setModuleConfig(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
    }

    public void setReleaseTypeConfigs(List<TypeBean> releaseTypeConfigs) {
        this.releaseTypeConfigs = releaseTypeConfigs;
    }

    public void setSortTypes(List<SortType> sortTypes) {
        this.sortTypes = sortTypes;
    }

    public void setUnits(List<UnitBean> units) {
        this.units = units;
    }

}
