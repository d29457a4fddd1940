package com.st.microxplorer.plugins.pinoutconfig.guiV5;

import javax.swing.JPanel;

/**
 * Stand-in for the larger program's panel that holds the peripherals list.
 */
public class PeripheralsSelectionPanel extends JPanel {
}
