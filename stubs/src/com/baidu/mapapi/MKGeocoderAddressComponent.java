// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MKGeocoderAddressComponent): a plain value type, the parts of an address.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
}
