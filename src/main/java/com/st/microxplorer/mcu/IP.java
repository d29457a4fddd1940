package com.st.microxplorer.mcu;

/**
 * Stand-in for the larger program's MCU model: one peripheral instance of an MCU.
 */
public class IP {
    private final String instanceName;
    private final String userName;
    private final boolean visible;

    /**
     * @param userName the name the user gave the instance: the instance name when not renamed, may be null
     */
    public IP(String instanceName, String userName, boolean visible) {
        this.instanceName = instanceName;
        this.userName = userName;
        this.visible = visible;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVisible() {
        return visible;
    }
}
