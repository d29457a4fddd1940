/*
 * A search box for peripherals: a label with a search icon sits beside an autocomplete combo box.
 * The box's case-insensitive list of candidates is rebuilt by update from the current MCU's
 * visible IPs plus any expansion IPs passed in. Picking an entry with the mouse, or pressing Enter
 * in the editor, maps a user name back to its MCU instance name. It then asks the current
 * PeripheralFindDoer to open that IP node and clears the box when the open succeeds. The two
 * listeners share the selected field: the action listener records it and the Enter handler reads
 * it, so Enter acts on the last item the combo box reported.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import com.st.components.swing.AutocompleteComboBox;
import com.st.components.util.StringSearchable;
import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PeripheralSearchPanel extends JPanel {
    static final Logger log = LogManager.getLogger(PeripheralSearchPanel.class.getName());

    List<String> IPsNames = new ArrayList<String>();

    private AutocompleteComboBox autoCompleteCB;
    /**
     * Source of the combo box candidates; it starts empty and only update fills it.
     */
    private StringSearchable searchable = new StringSearchable(new ArrayList<String>());
    private PeripheralFindDoer findDoer;
    /**
     * Last item recorded by the action listener; it stays null until something is picked, and the
     * Enter handler does nothing while it is null.
     */
    private String selected;

    public PeripheralSearchPanel(PeripheralFindDoer findDoer){
        this.findDoer = findDoer;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        JLabel labelFindPanel = new JLabel(IconsList.Search.getIcon(STGuiConst.resizeInt(20.0)));
        labelFindPanel.setToolTipText("Find Peripheral");
        add(labelFindPanel);
        searchable.setIgnoreCase(true);
        autoCompleteCB = new AutocompleteComboBox(searchable);
        autoCompleteCB.setName("FindPeripheralComboBox");
        autoCompleteCB.showPopupOnUpdate(false);
        add(autoCompleteCB);
        autoCompleteCB.addActionListener(new PeriphSearchActionListener());
        // Enter is caught on the editor component, where the text is typed.
        autoCompleteCB.getEditor().getEditorComponent().addKeyListener(new PeriphSearchKeyListener());
    }

    public void init() {
        // Null leaves no item selected.
        autoCompleteCB.setSelectedItem(null);
    }

    public void update (List<IP> listOfCubeExpansions) {
        // When the MCU name is empty, the earlier candidates are neither cleared nor replaced, and
        // only the expansion names below are appended.
        if (!MxSystem.getMxMcu().getName().isEmpty()) {
            searchable.clearAll();
            // Add MCU IPs
            for (IP ip: MxSystem.getMxMcu().getListOfIP()) {
                // IPs without a user name are skipped. CACHEAXI is hidden only on upper-cased MCU
                // names containing STM32N645 or STM32N655, and RF only on names containing
                // STM32WL3. The other three instance names are hidden on every MCU.
                Mcu mcu = MxSystem.getMxMcu();
                // do not add invisible IPs
                if (ip.getUserName()!=null && ip.isVisible() &&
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
                    // When the ip has a user name (not the default one), include that instead of the inst name
                    if (!ip.getUserName().equals(ip.getInstanceName())) {
                        // Example: an IP with instance USART2 and user name MyUart is listed as
                        // MyUart; with user name USART2 it is listed as USART2.
                        searchable.addItem(ip.getUserName());
                    } else {
                        searchable.addItem(ip.getInstanceName());
                    }
                }
            }
        }
        // Add the CubeExpansions IPs
        if (listOfCubeExpansions!=null) {
            // Expansion IPs are added by user name, with none of the MCU filters applied.
            for (IP ip : listOfCubeExpansions) {
                searchable.addItem(ip.getUserName());
            }
        }
    }

    public void update () {
        // With an empty expansion list, only the MCU IPs are listed.
        update(Collections.emptyList());
    }

    public void setCurPeripheralFindDoer(PeripheralFindDoer findDoer){
        // Both listeners read this field at event time, so the new doer is used from the next pick
        // on.
        this.findDoer = findDoer;
    }

    class PeriphSearchActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JComboBox cb = (JComboBox) e.getSource();
            String searchWhat = (String) cb.getEditor().getItem();
            if (log.isDebugEnabled()) {
                log.debug("searchWhat = " + searchWhat);
            }
            // Empty editor text skips both the open step and the popup step.
            if (!searchWhat.isEmpty()) {
                if (cb.getItemCount() > 0) {
                    selected = (String) cb.getSelectedItem();
                    if (log.isDebugEnabled()) {
                        log.debug("selected = " + selected);
                        log.debug("modifiers = " + e.getModifiers());
                    }
                    // Only events whose modifiers share a bit with MOUSE_EVENT_MASK open the node
                    // here; Enter is handled by the key listener, which reuses the selected value
                    // stored just above.
                    if ((e.getModifiers() & ActionEvent.MOUSE_EVENT_MASK) != 0) {
                        if (log.isDebugEnabled()) {
                            log.debug("mouse clicked. going to call findDoer. modifiers = " + e.getModifiers());
                        }
                        if (selected != null) {
                            // The first MCU IP whose user name equals the pick supplies its
                            // instance name. With no match, for example an instance name or an
                            // expansion name, the pick itself is used.
                            String selectedIpName = MxSystem.getMxMcu().getListOfIP().stream()
                                    .filter(s -> selected.equals(s.getUserName()))
                                    .map(IP::getInstanceName).findFirst().orElse("");
                            if (selectedIpName.isEmpty()) {
                                selectedIpName = selected;
                            }
                            if (findDoer.openIPNode(selectedIpName)) {
                                if (log.isDebugEnabled()) {
                                    log.debug("openIPNode successfully, going to empty the autoCompleteCB");
                                }
                                // The editor is emptied only after a successful open, so the text
                                // stays when the node could not be opened.
                                cb.setSelectedItem("");
                            }
                        }
                    }
                }
                if (cb.getItemCount() == 1) {
                    // With exactly one match, the popup is shown through invokeLater, so it opens
                    // after this event has been handled.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            cb.showPopup();
                        }
                    });
                }
            }

        }
    }

    class PeriphSearchKeyListener extends KeyAdapter {
        @Override
        public void keyReleased(final KeyEvent e) {
            int key = e.getKeyCode();
            // Only the release of Enter acts here, and selected comes from an earlier action
            // event.
            if (key == KeyEvent.VK_ENTER) {
                if (selected != null) {
                    if (log.isDebugEnabled()) {
                        log.debug("VK_ENTER, going to call findDoer. selected = " + selected);
                    }
                    // As for a mouse pick, a user name is mapped back to the MCU instance name.
                    String selectedIpName = MxSystem.getMxMcu().getListOfIP().stream()
                            .filter(s -> selected.equals(s.getUserName()))
                            .map(IP::getInstanceName).findFirst().orElse(selected);
                    if (findDoer.openIPNode(selectedIpName)) {
                        if (log.isDebugEnabled()) {
                            log.debug("openIPNode successfully, going to empty the autoCompleteCB");
                        }
                        autoCompleteCB.setSelectedItem("");
                    }
                }
            }
        }
    }
}
