// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption), which
// is not on Maven Central. It holds the options set; the stand-in client has no GPS or network
// to apply them to.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
