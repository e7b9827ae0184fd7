/*
 * Groups a list of settings under a function name; it keeps the list reference it is given, so
 * changes made through getSettings reach the same list the caller passed in.
 */
package com.ixralin.common.util;

import java.util.ArrayList;

public class UserSettingsList{

    private String functionName;
    private ArrayList<SettingsList> settings;

    public UserSettingsList(String functionName, ArrayList<SettingsList> settings){
        this.functionName = functionName;
        this.settings = settings;
    }

    public ArrayList<SettingsList> getSettings() {
        return settings;
    }

    public void setSettings(ArrayList<SettingsList> settings) {
        this.settings = settings;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

}
