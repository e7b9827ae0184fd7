/*
 * Keeps left-menu data in public static lists that any code in the process can read, fill or
 * replace directly, so every screen sees the same contents.
 */
package com.ixralin.common.util;

import com.ixralin.pojos.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuContentsContainer {
    public static ArrayList<Filo> filoList = new ArrayList<>();
    public static ArrayList<Object> group = new ArrayList<>();
    public static ArrayList<Object> vehicleNames = new ArrayList<>();
    public static ArrayList<Object> driverNames = new ArrayList<>();
    public static ArrayList<VehicleName> vehiclesToSearch = new ArrayList<>();
    public static ArrayList<DriverName> driversToSearch = new ArrayList<>();
    public static List<MenuItem> leftMenuList = new ArrayList<>();

    /**
     * Assigns new empty lists rather than clearing the old ones, so holders of earlier references
     * keep their contents; leftMenuList is left as it is.
     */
    public static void resetDatas(){
        filoList = new ArrayList<>();
        group = new ArrayList<>();
        vehicleNames = new ArrayList<>();
        vehiclesToSearch = new ArrayList<>();

        driverNames  = new ArrayList<>();
        driversToSearch = new ArrayList<>();
    }
}
