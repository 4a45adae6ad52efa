/*
 * Stand-in for the Baidu map SDK: a change of the map status (the stand-in map draws none).
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
