// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: there is no location service; start() delivers no fix.
package com.baidu.location;

/** The request settings; kept, nothing reads them. */
public class LocationClientOption {
    private String coorType;
    private int scanSpan;
    private boolean openGps, needAddress, needLocationDescribe;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }
}
