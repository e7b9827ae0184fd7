/*
 * Tree node for a menu holding child items, a depth level and vehicle and driver details.
 */
package com.ixralin.pojos;

import java.util.Arrays;
import java.util.List;

public class MenuItem {

    public static final String VIEW_TYPE_ALL_FLEET = "view_type_all_fleet";
    public static final String VIEW_TYPE_ALL_GROUP = "view_type_all_group";

    public String type;
    public List<MenuItem> children;
    public String name;
    public String driverName;
    public String driverTitle;
    public String plate;
    public int level;
    public String vehicleLabel;
    public int id;

    /**
     * Returns true only for type "f" or "g", and a null type throws NullPointerException.
     */
    public boolean isExpandable() {
        List<String> VIEW_TYPE_EXPANDABLE = Arrays.asList("f", "g");
        return
                !type.equals(VIEW_TYPE_ALL_FLEET) && !type.equals(VIEW_TYPE_ALL_GROUP) &&
                        (VIEW_TYPE_EXPANDABLE.contains(type));
    }
}
