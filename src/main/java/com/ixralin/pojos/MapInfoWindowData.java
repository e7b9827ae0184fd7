/*
 * Plain mutable holder of a plate, muId and latitude/longitude, all nullable boxed values.
 */
package com.ixralin.pojos;

public class MapInfoWindowData {
    public String plate;
    public Integer muId;
    public Double latitude;
    public Double longitude;
}
