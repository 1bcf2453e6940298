/*
 * Wraps a Baidu LocationClient behind one shared instance and turns each BDLocation it reports
 * into a plain LocationResult for a caller-supplied callback. The constructor builds the client
 * with a battery-saving option set. getLocation registers a one-shot listener that stops the
 * client after its first successful fix. startLocationUpdate registers a listener that keeps
 * receiving until stopLocationUpdate is called. Only the most recent listener is kept in the
 * listener field, and isStarted records whether start was requested, so the options form of
 * getInstance can stop the old client before replacing it.
 */
package com.zalrivo.aframework.components.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationProvider {

    /**
     * Shared instance: the two-argument getInstance always replaces it, while the one-argument
     * form creates it only when none exists.
     */
    private static LocationProvider instance;
    private LocationClient client;
    /**
     * The most recently registered listener, and the only one that getLocation or
     * stopLocationUpdate ever unregister.
     */
    BDAbstractLocationListener listener;
    public interface LocationCallback{
        void onReceive(LocationResult res);
    }
    /**
     * Set by both start methods and cleared either by stopLocationUpdate or by a one-shot listener
     * after its fix.
     */
    private boolean isStarted=false;
    private Context context;
    /**
     * Both branches request addresses and turn off GPS and simulated GPS. Both use a scan span of
     * 1000*60*10 = 600000 ms (ten minutes) and a Wi-Fi cache timeout of 1000*60*5 = 300000 ms
     * (five minutes); they differ only in the coordinate type.
     */
    private LocationProvider(Context context , LocationOptions options) {
        this.context=context;
        if(options!=null ){
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            // A type of "bd09" in any letter case, for example "BD09", is rewritten to "bd09ll" on
            // the caller's own options object before it reaches setCoorType; any other value is
            // passed as given.
            if("bd09".equals(options.type.toLowerCase())){
                options.type="bd09ll";
            }
            option.setCoorType(options.type);
            option.setScanSpan(1000*60*10);
            option.openGps = false;
            option.setIgnoreKillProcess(true);
            option.SetIgnoreCacheException(false);
            option.setWifiCacheTimeOut(1000*60*5);
            option.setEnableSimulateGps(false);
            option.setIsNeedAddress(true);
            client.setLocOption(option);
        }else if(options==null || client==null){
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setCoorType("gcj02");
            option.setScanSpan(1000*60*10);
            option.openGps = false;
            option.setIgnoreKillProcess(true);
            option.SetIgnoreCacheException(false);
            option.setWifiCacheTimeOut(1000*60*5);
            option.setEnableSimulateGps(false);
            option.setIsNeedAddress(true);
            client.setLocOption(option);
        }
    }

    /**
     * Always builds a new provider with the given options, first stopping the previous one if it
     * was started so that its client stops delivering to the old listener.
     */
    public static LocationProvider getInstance(Context context,LocationOptions options){
        if(instance!=null && instance.isStarted){
            instance.stopLocationUpdate();
        }
        instance=new LocationProvider(context,options);
        return instance;
    }
    /**
     * Returns the existing instance whatever options it was built with, so the context is used
     * only on the first call, when a provider with default options is created.
     */
    public static LocationProvider getInstance(Context context){
        if(instance==null){
            instance= new LocationProvider(context,null);
        }
        return instance;
    }
    /**
     * Requests a single fix. Returns true once the listener is registered and the client started,
     * or false if any step throws; the location itself arrives later through the callback.
     */
    public boolean getLocation(LocationCallback callback){
        try {
            // Only a previous one-shot listener is removed here; a listener from
            // startLocationUpdate stays registered.
            if(listener instanceof MyLocationListner && ((MyLocationListner) listener).once){
                client.unRegisterLocationListener(listener);
            }
            listener = new MyLocationListner(callback,true);
            client.registerLocationListener(listener);
            client.start();
            isStarted=true;
            return true;
        }catch (Exception ex){
          ex.printStackTrace();
          return false;
        }
    }
    /**
     * Switches the client's option to auto-notify mode before starting. The listener field is
     * overwritten without unregistering whatever it held before.
     */
    public boolean startLocationUpdate(LocationCallback callback){
        try {
            listener = new MyLocationListner(callback,false);
            client.registerLocationListener(listener);
            client.getLocOption().setOpenAutoNotifyMode();
            client.start();
            isStarted=true;
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * Returns false, after printing the stack trace, if unregistering or stopping throws.
     */
    public boolean stopLocationUpdate(){
        try {
            client.unRegisterLocationListener(listener);
            client.stop();
            isStarted=false;
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * Holds the caller's callback and whether it should detach after the first successful fix.
     */
    private class MyLocationListner extends BDAbstractLocationListener {
        boolean once;
        LocationCallback callback;
        public MyLocationListner(LocationCallback callback, boolean once) {
            this.callback=callback;
            this.once=once;
        }
        /**
         * Every report, success or failure, reaches the callback. Only the listed location types
         * set code, type and message; any other type leaves code 0, type 0 and a null message.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LocationResult res=new LocationResult();
            // 以下只列举部分错误码
            switch (bdLocation.getLocType()) {
                case 61:
                    res.code = 0;
                    res.type = 1;
                    res.message = "GPS定位成功";
                    break;
                case 67:
                    res.code = 3;
                    res.message = "离线定位失败";
                    break;
                case 162:
                    res.code = 4;
                    res.message = "请求串密文解析失败 一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件";
                    break;
                case 167:
                    res.code = 5;
                    res.message = "服务端定位失败 请您检查是否禁用获取位置信息权限，尝试重新请求定位";
                    break;
                case 62:
                    res.code = 1;
                    res.message = "定位失败 无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位";
                    break;
                case 63:
                    res.code = 2;
                    res.message = "网络异常 没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                    break;
                case 505:
                    res.code = 6;
                    res.message = "AK不存在或者非法  请按照说明文档重新申请AK";
                    break;
                case 161:
                    res.code = 0;
                    res.type = 2;
                    res.message = "网络定位成功";
                    break;
                case 66:
                    res.code = 0;
                    res.type = 3;
                    res.message = "离线定位成功";
                    break;
                default:
                    break;
            }
            // Coordinates and address fields are copied only for the GPS, offline and network
            // location types; for any other type latitude and longitude stay 0.0 and the address
            // strings stay null.
            if ((bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
                res.latitude=bdLocation.getLatitude();
                res.longitude=bdLocation.getLongitude();
                res.addr=bdLocation.getAddrStr();
                res.country=bdLocation.getCountry();
                res.province=bdLocation.getProvince();
                res.city=bdLocation.getCity();
                res.district=bdLocation.getDistrict();
                res.street=bdLocation.getStreet();
                // A one-shot listener stops the client and unregisters itself after a successful
                // fix; a failed report leaves the client running and the listener registered.
                if(client.isStarted() && once){
                    isStarted=false;
                    client.stop();
                    client.unRegisterLocationListener(this);
                }
            }
            callback.onReceive(res);
        }
    }


    public static class LocationOptions{
        public boolean altitude;
        /**
         * Coordinate type handed to setCoorType, defaulting to "gcj02"; it is the only option the
         * provider reads.
         */
        public String type="gcj02";
        private boolean isHighAccuracy;
        private int highAccuracyExpireTime;
    }
    /**
     * Result holder filled by the listener: code 0 with a nonzero type marks a fix from the source
     * that type names.
     */
    public static class LocationResult{
        /**
         * 0 成功
         * 1 定位失败
         * 2 网络异常
         * 3 离线定位失败
         * 4 请求串密文解析失败
         * 5 服务端定位失败
         * 6 AK不存在或者非法
         */
        public int code;
        public String message;
        /**
         * 1 gps定位结果
         * 2 网络定位结果
         * 3 离线定位结果
         */
        public int type;
        public double longitude;
        public double latitude;
        public double verticalAccuracy;
        public double horizontalAccuracy;
        public double speed;
        public double altitude;
        public double accuracy;
        public String addr;
        public String street;
        public String district;
        public String city;
        public String province;
        public String country;

    }

}
