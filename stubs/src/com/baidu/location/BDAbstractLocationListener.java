// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: there is no location service; start() delivers no fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
