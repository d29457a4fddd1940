package com.st.microxplorer.plugins.pinoutconfig.gui;

/**
 * Opens a peripheral's node when the search panel asks for it; the library's caller hands it in.
 */
public interface PeripheralFindDoer {
    /**
     * @return true when the IP's node was opened
     */
    boolean openIPNode(String ipName);
}
