// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MKWalkingRouteResult): a plain result type; the stand-in search finds nothing, so none is ever made.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
