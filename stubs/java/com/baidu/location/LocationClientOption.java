// Stand-in for the Baidu location SDK (com.baidu.location): a host service (location) that is not
// served here; a plain stand-in that lets the code run.
package com.baidu.location;

/** Location options; only the scan span has an effect here. */
public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public boolean openGps;
    private int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; below 1000 there is one report per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeout) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedAddress(boolean isNeed) {
    }

    public void setOpenAutoNotifyMode() {
    }
}
