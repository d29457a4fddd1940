package com.st.microxplorer.customgui;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the GUI, each drawn from the PNG of its name beside this class in the resources.
 */
public enum IconsList {
    Search;

    public Icon getIcon(int size) {
        Image image = new ImageIcon(IconsList.class.getResource(name() + ".png")).getImage();
        return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
}
