package com.st.microxplorer.mcu;

import java.util.List;

/**
 * Stand-in for the larger program's MCU model: a part name and its peripheral instances.
 */
public class Mcu {
    private final String name;
    private final List<IP> listOfIP;

    public Mcu(String name, List<IP> listOfIP) {
        this.name = name;
        this.listOfIP = listOfIP;
    }

    public String getName() {
        return name;
    }

    /**
     * The MCU's IPs in the MCU's order.
     */
    public List<IP> getListOfIP() {
        return listOfIP;
    }
}
