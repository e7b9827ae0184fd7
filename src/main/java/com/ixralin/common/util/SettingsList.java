/*
 * Holds one setting: its name, current value, default value, a flag and two integer ids, all set
 * by the constructor and changeable through the setters.
 */
package com.ixralin.common.util;

public class SettingsList {

    private String settingName;

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    private String settingValue;

    public int getUiSettingId() {
        return uiSettingId;
    }

    public void setUiSettingId(int uiSettingId) {
        this.uiSettingId = uiSettingId;
    }

    private int uiSettingId;

    private int uiAppFunctionUserRightId;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    private String defaultValue;

    public int getUiAppFunctionUserRightId() {
        return uiAppFunctionUserRightId;
    }

    public void setUiAppFunctionUserRightId(int uiAppFunctionUserRightId) {
        this.uiAppFunctionUserRightId = uiAppFunctionUserRightId;
    }



    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    /**
     * This overload takes a boolean and sets the isDefaultValue flag, while the String overload
     * above sets defaultValue; a call with a boolean argument lands here, not on the text default.
     */
    public void setDefaultValue(boolean defaultValue) {
        isDefaultValue = defaultValue;
    }

    private boolean isDefaultValue;

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }



    /**
     * Arguments map in order: name, value, uiId to uiSettingId, uiAppId to
     * uiAppFunctionUserRightId, the default text, then the flag.
     */
    public SettingsList(String name, String value, int uiId, int uiAppId,
                        String defaultValue,boolean isDefaultValue){
        this.settingName = name;
        this.settingValue = value;
        this.uiSettingId = uiId;
        this.uiAppFunctionUserRightId = uiAppId;
        this.defaultValue = defaultValue;
        this.isDefaultValue = isDefaultValue;
    }

}
