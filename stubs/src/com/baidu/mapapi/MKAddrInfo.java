// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MKAddrInfo): a plain value type, the result of a reverse geocode.
package com.baidu.mapapi;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
}
