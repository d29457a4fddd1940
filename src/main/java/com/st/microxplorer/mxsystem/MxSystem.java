package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.util.Collections;

/**
 * Stand-in for the larger program's system state: the current MCU. Until one is chosen it is an
 * MCU with an empty name and no IPs.
 */
public class MxSystem {
    private static Mcu mxMcu = new Mcu("", Collections.emptyList());

    public static Mcu getMxMcu() {
        return mxMcu;
    }

    public static void setMxMcu(Mcu mcu) {
        mxMcu = mcu;
    }
}
