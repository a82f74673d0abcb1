// Stand-in for the location SDK's fix (com.baidu.location.BDLocation), read from the places file's "location" entry.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;
    private String province;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }
}
