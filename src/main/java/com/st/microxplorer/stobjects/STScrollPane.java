package com.st.microxplorer.stobjects;

import javax.swing.JScrollPane;

/**
 * Stand-in for the larger program's scroll pane base class.
 */
public class STScrollPane extends JScrollPane {
}
