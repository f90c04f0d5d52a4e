/*
 * Groups one province, city, area and town object with an int regionLevel, each reachable through
 * plain getters and setters. Nothing ties regionLevel to which of the four objects are filled in.
 * An unset object stays null.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Region implements Serializable {
    private RegionArea regionArea;
    private RegionCity regionCity;
    /**
     * regionLevel is a primitive int, so a level that was never set reads as 0 and cannot be told
     * apart from a level explicitly set to 0.
     */
    private int regionLevel;
    private RegionProvince regionProvince;
    private RegionTown regionTown;

    public RegionArea getRegionArea() {
        return regionArea;
    }

    public RegionCity getRegionCity() {
        return regionCity;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public RegionProvince getRegionProvince() {
        return regionProvince;
    }

    public RegionTown getRegionTown() {
        return regionTown;
    }

    public void setRegionArea(RegionArea regionArea) {
        this.regionArea = regionArea;
    }

    public void setRegionCity(RegionCity regionCity) {
        this.regionCity = regionCity;
    }

    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    public void setRegionProvince(RegionProvince regionProvince) {
        this.regionProvince = regionProvince;
    }

    public void setRegionTown(RegionTown regionTown) {
        this.regionTown = regionTown;
    }
}
