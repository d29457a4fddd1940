package com.st.microxplorer.plugins.pinoutconfig.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example of the caller's part: makes an MCU current and shows the search panel in a window, with a
 * find doer that prints what it is asked to open.
 */
public class PeripheralSearchExample {
    public static void main(String[] args) {
        List<IP> ips = List.of(new IP("USART1", "USART1", true), new IP("USART2", "USART2", true),
                new IP("I2C1", "TempSensor", true), new IP("SPI1", "SPI1", true), new IP("TIM1", "TIM1", false),
                new IP("BOOT", "BOOT", true));
        MxSystem.setMxMcu(new Mcu("STM32F401RETx", ips));
        IP expansion = new IP("SensorPack", "SensorPack", true);
        SwingUtilities.invokeLater(() -> {
            PeripheralSearchPanel panel = new PeripheralSearchPanel(name -> {
                System.out.println("openIPNode " + name);
                return name.equals(expansion.getUserName())
                        || ips.stream().anyMatch(ip -> name.equals(ip.getInstanceName()));
            });
            panel.update(List.of(expansion));
            panel.init();
            JFrame frame = new JFrame("Find Peripheral");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.pack();
            frame.setSize(320, frame.getHeight());
            frame.setVisible(true);
        });
    }
}
