// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.Overlay): what a MapView draws over the map.
package com.baidu.mapapi;

public abstract class Overlay {
}
