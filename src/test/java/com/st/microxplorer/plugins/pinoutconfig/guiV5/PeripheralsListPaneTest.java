/*
 * Tests the two helpers of PeripheralsListPane. The static removeInvisibleIPs filter is expected
 * to return a new list, keep the input order, and drop IPs by visibility and by MCU name, ignoring
 * the name's case. The scroll-position helper is expected to centre a row that lies outside the
 * pane. A minimal subclass with empty overrides is enough to build a pane.
 */
package com.st.microxplorer.plugins.pinoutconfig.guiV5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class PeripheralsListPaneTest {
    /** The least subclass a caller writes. */
    static class ListPane extends PeripheralsListPane {
        ListPane() {
            super(new PeripheralsSelectionPanel());
        }

        public void constructPeripheralsList(boolean showContextmenusButton, boolean showPowerDomainSwitches) { }
        public void updatePeripheralsList() { }
        public void updatePeripheral(IP ip) { }
        public void updateIPsColorsAndIcons(List[] listOfAddsOnIPs) { }
        public void setContextsVisible(boolean context) { }
        public void setPowerDomainVisible(boolean powerDomain) { }
        public void setDynaInitializerCol(boolean dynaInitializerColumn) { }
        public void highlightIP(String ipName) { }
        public List<JMenuItem> getMenuItems() { return null; }
        public void setEnableAllMenuItems(boolean enable) { }
        public void setVisibleAllMenuItems(boolean visible) { }
        public boolean isContextColumnsShown() { return false; }
        public boolean isPowerDomainShown() { return false; }
        public boolean isIPShown(String ipName) { return false; }
    }

    /**
     * Sets the current MCU before filtering, since the expected result changes with the MCU name;
     * returns instance names.
     */
    private static List<String> shown(String mcuName, List<IP> ips) {
        MxSystem.setMxMcu(new Mcu(mcuName, ips));
        List<String> names = new ArrayList<String>();
        for (IP ip : PeripheralsListPane.removeInvisibleIPs(ips)) {
            names.add(ip.getInstanceName());
        }
        return names;
    }

    @Test
    void removeInvisibleIPsKeepsOrderAndInput() {
        List<IP> ips = new ArrayList<IP>();
        // All are visible with null user names, so only TIM1 is dropped for visibility.
        for (String name : new String[] {"RF", "usb_otg_hs1", "SPI1", "BOOT", "CACHEAXI", "USB_OTG_FS1", "ADC1"}) {
            ips.add(new IP(name, null, true));
        }
        ips.add(new IP("TIM1", "TIM1", false));
        // For this MCU, usb_otg_hs1, BOOT, USB_OTG_FS1 and the invisible TIM1 are dropped.
        assertEquals(List.of("RF", "SPI1", "CACHEAXI", "ADC1"), shown("STM32F401RETx", ips));
        // The input list still holds all 8 IPs after filtering.
        assertEquals(8, ips.size());
        assertEquals(List.of("RF", "SPI1", "ADC1"), shown("STM32N645X0H3Q", ips));
        // The lower-case MCU name gives the same result as the upper-case one.
        assertEquals(List.of("RF", "SPI1", "ADC1"), shown("stm32n655x0h3q", ips));
        assertEquals(List.of("SPI1", "CACHEAXI", "ADC1"), shown("STM32WL33CCVx", ips));
    }

    @Test
    void scrollBarPosCentresARowOutsideTheViewport() {
        ListPane pane = new ListPane();
        pane.setSize(300, 400);
        // Both centred values equal the current position plus the row minus half the 400 height:
        // -50 - 200 = -250 and 500 - 200 = 300. Row 100 lies inside, so the position stays at
        // 1000.
        assertEquals(1000 - 250, pane.calculateScrollBarPosForHighLight(1000, -50));
        assertEquals(1000 + 300, pane.calculateScrollBarPosForHighLight(1000, 500));
        assertEquals(1000, pane.calculateScrollBarPosForHighLight(1000, 100));
    }
}
