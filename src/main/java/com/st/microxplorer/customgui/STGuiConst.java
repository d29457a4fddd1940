package com.st.microxplorer.customgui;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Sizes for the GUI, scaled to the screen's resolution against 96 dpi; unscaled when headless.
 */
public class STGuiConst {
    private static final double SCALE = GraphicsEnvironment.isHeadless() ? 1.0
            : Toolkit.getDefaultToolkit().getScreenResolution() / 96.0;

    public static int resizeInt(double size) {
        return (int) Math.round(size * SCALE);
    }
}
