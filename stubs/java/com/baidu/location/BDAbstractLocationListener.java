// Stand-in for the Baidu location SDK (com.baidu.location): a host service (location) that is not
// served here; a plain stand-in that lets the code run.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
