/*
 * Filters for tracking service requests, each carrying its string id from "1" to "4".
 */
package com.ixralin.enums;

public enum ServiceRequestTrackingType {
    ACTIVE("1"),
    RESOLVED("2"),
    CANCELED("3"),
    ALL("4");

    private final String id;
    ServiceRequestTrackingType(String value){
        this.id = value;
    }

    public String getId(){
        return this.id;
    }
}
