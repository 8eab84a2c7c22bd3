// Stand-in for the Baidu map SDK's Overlay, the type MapView.getOverlays() holds. Nothing is drawn.
package com.baidu.mapapi;

public abstract class Overlay {
}
