/*
 * Stand-in for the Baidu map SDK: an image for a map marker (the stand-in map draws none).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
