// Stand-in for Baidu's location listener (SDK not available): receives a position fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
