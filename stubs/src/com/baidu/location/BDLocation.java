// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: there is no location service; start() delivers no fix.
package com.baidu.location;

/** A location fix: its type and address parts. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String city, district;

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
