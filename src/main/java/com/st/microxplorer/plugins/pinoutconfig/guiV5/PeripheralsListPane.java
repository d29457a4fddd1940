/*
 * An abstract scroll pane for a peripherals list, with scroll bars shown only when needed and no
 * border. Subclasses build and refresh the list, and its optional context, power-domain and
 * initializer columns, through the abstract methods. The base class supplies a shared filter that
 * drops hidden IPs and a helper that computes a scroll position bringing a highlighted row toward
 * the middle of the viewport.
 */
package com.st.microxplorer.plugins.pinoutconfig.guiV5;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.stobjects.STScrollPane;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

abstract public class PeripheralsListPane extends STScrollPane {
    // columns indexes in the internal tables
    protected static final int IPNAME = 0;
    protected static final int IPCOLOR = 1;
    protected static final int IPICON = 2;
    protected static final int IPDIAG = 3;
    /**
     * Count of the column slots above, not a column itself.
     */
    protected static final int IPTOTALELEMENTS = 4;

    protected PeripheralsSelectionPanel selectionPanel;


    /**
     * Flags for whether the context and power-domain columns are on; both start off.
     */
    protected boolean isContextsShown = false;
    protected boolean isPowerDomainShown = false;
    /* columns widths */
    static final int IPColMinWidth = 110;
    static final int contextColMinWidth = 55;
    static final int initializerColMinWidth= 120;
    public static final String IPContextTableNAME = "IPContextTable";


    public PeripheralsListPane(PeripheralsSelectionPanel navigationPanel){
        this.selectionPanel = navigationPanel;
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setBorder(BorderFactory.createEmptyBorder());
    }


    /**
     * Builds a new list, in input order, of the visible IPs that pass the instance-name rules
     * below, and leaves the input unchanged. CACHEAXI is dropped only on STM32N645 or STM32N655
     * names, RF only on STM32WL3 names, and the other three names always.
     */
    protected static List<IP> removeInvisibleIPs (List<IP> listOfIPs) {
        Mcu mcu = MxSystem.getMxMcu();
        List<IP> retList = new ArrayList<IP>();
        for (IP ip: listOfIPs) {
            // do not add invisible IPs
            if (ip.isVisible() &&
                    !ip.getInstanceName().equalsIgnoreCase("USB_OTG_FS1") &&
                    !ip.getInstanceName().equalsIgnoreCase("USB_OTG_HS1") &&
                    !ip.getInstanceName().equalsIgnoreCase("BOOT") &&
                    !(ip.getInstanceName().equalsIgnoreCase("CACHEAXI") && (
                        mcu.getName().toUpperCase().contains("STM32N645") ||
                        mcu.getName().toUpperCase().contains("STM32N655")
                    )) &&
                    !(ip.getInstanceName().equalsIgnoreCase("RF") && (
                        mcu.getName().toUpperCase().contains("STM32WL3")
                    ))
            ) {
                   retList.add(ip);
            }
        }
        return retList;
    }

    public abstract void constructPeripheralsList(boolean showContextmenusButton,boolean showPowerDomainSwitches);
    public abstract void updatePeripheralsList();
    public abstract void updatePeripheral(IP ip);
    /**
     * The default does nothing; subclasses that hold a list override it.
     */
    public void clearIPsList(){};
    public abstract void updateIPsColorsAndIcons(List[] listOfAddsOnIPs);
    public abstract void setContextsVisible(boolean context);
    public abstract void setPowerDomainVisible(boolean powerDomain);
    public abstract void setDynaInitializerCol(boolean dynaInitializerColumn) ;
    public abstract void highlightIP(String ipName);
    protected int calculateScrollBarPosForHighLight(int curScrollBarPos, int ipYpos){
        // Example: with a viewport 400 high, the midpoint is 200. A row at y 500 gives pos = cur +
        // 300, a row at y -50 above a viewport top of 0 gives pos = cur - 250, and a row in
        // between leaves pos unchanged.
        int viewPortMidPoint = this.getViewportBorderBounds().height/2;
        int pos = curScrollBarPos;
        if (ipYpos < getViewportBorderBounds().y){// row above the viewport => scroll up
            pos = pos - (viewPortMidPoint - ipYpos);
        } else if (ipYpos > getViewportBorderBounds().height){
            pos = pos + (ipYpos - viewPortMidPoint);
        }

        return pos;
    };


    public abstract List<JMenuItem> getMenuItems();

    public abstract void setEnableAllMenuItems(boolean enable);
    public abstract void setVisibleAllMenuItems(boolean visible);

    public abstract boolean isContextColumnsShown();
    public abstract boolean isPowerDomainShown();
    public abstract boolean isIPShown(String ipName);
}
