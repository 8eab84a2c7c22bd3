// Stand-in for the Baidu map SDK's MKAddrInfo. The app only receives it as a callback parameter type;
// the stand-in search never produces one.
package com.baidu.mapapi;

public class MKAddrInfo {
}
