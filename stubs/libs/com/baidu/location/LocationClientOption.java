// Stand-in for Baidu's LocationClientOption (SDK not available): whether a fix carries the address and
// the place description.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean needLocationDescribe;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }
}
