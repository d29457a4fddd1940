/*
 * Tests a PeripheralSearchPanel shown in a real window, acting as a user would. Key events go
 * straight to the combo box editor and mouse releases go to its popup list. After each action the
 * test waits for the event queue to drain, then checks the listed items, the editor text and the
 * names passed to the find doer. Each test gets a fresh panel built on the event thread, with the
 * same MCU and one expansion IP. The helpers type, press and click all end in settle, because
 * AutocompleteComboBox updates its items in a later invokeLater task.
 */
package com.st.microxplorer.plugins.pinoutconfig.gui;

import static java.awt.event.KeyEvent.VK_BACK_SPACE;
import static java.awt.event.KeyEvent.VK_DOWN;
import static java.awt.event.KeyEvent.VK_ENTER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the panel in a window as a user does, with key and mouse events.
 */
class PeripheralSearchPanelTest {
    /**
     * The only expansion IP; the tests expect it after the MCU's IPs in the full list.
     */
    private static final List<IP> EXPANSIONS = List.of(new IP("SensorPack", "SensorPack", true));

    /**
     * Names passed to the find doer, in call order; opens is the doer's answer, so a test can make
     * opening fail.
     */
    private final List<String> asked = new ArrayList<String>();
    private boolean opens = true;
    private final JFrame frame = new JFrame();
    private PeripheralSearchPanel panel;
    private JComboBox<?> combo;
    private JTextComponent editor;

    /**
     * USART3 is renamed UsartGps, TIM1 is invisible and SPI1 has a null user name. The full lists
     * below never show BOOT, USB_OTG_FS1 or SPI1, and show CACHEAXI and RF depending on the MCU
     * name.
     */
    private static Mcu mcu(String name) {
        return new Mcu(name, List.of(new IP("USART1", "USART1", true), new IP("USART2", "USART2", true),
                new IP("USART3", "UsartGps", true), new IP("TIM1", "TIM1", false), new IP("SPI1", null, true),
                new IP("BOOT", "BOOT", true), new IP("USB_OTG_FS1", "USB_OTG_FS1", true),
                new IP("CACHEAXI", "CACHEAXI", true), new IP("RF", "RF", true)));
    }

    @BeforeEach
    void showPanel() throws Exception {
        MxSystem.setMxMcu(mcu("STM32F401RETx"));
        SwingUtilities.invokeAndWait(() -> {
            // ArrayList.add always returns true, so the doer records the name and then answers
            // opens.
            panel = new PeripheralSearchPanel(name -> asked.add(name) && opens);
            panel.update(EXPANSIONS);
            panel.init();
            // The combo box is found by component name among the panel's direct children only; if
            // no child matches, combo stays null and the next line throws.
            for (Component c : panel.getComponents()) {
                if ("FindPeripheralComboBox".equals(c.getName())) {
                    combo = (JComboBox<?>) c;
                }
            }
            editor = (JTextComponent) combo.getEditor().getEditorComponent();
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
        }
        settle();
    }

    private void press(int... codes) throws Exception {
        for (int code : codes) {
            key(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
            key(KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED);
        }
        settle();
    }

    /** Dispatched, not posted: a posted key event goes to the focus owner, which the window may not hold. */
    private void key(int id, int code, char c) throws Exception {
        SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(new KeyEvent(editor, id, 0, 0, code, c)));
    }

    /** Posts the left button's release over the entry in the popup list, the end of a click on it. */
    private void click(String entry) throws Exception {
        JList<?> list = ((BasicComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
        // Swing's list release handler commits the list's selected entry, so selecting it first
        // makes the release at point (1,1) pick that entry.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(items().indexOf(entry)));
        list.getToolkit().getSystemEventQueue()
                .postEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        settle();
    }

    /** Waits for the events queued so far and for those that they queue. */
    private static void settle() throws Exception {
        // A single wait would miss the update that typed queues with invokeLater while a key event
        // is being handled.
        EventQueue.invokeAndWait(() -> { });
        EventQueue.invokeAndWait(() -> { });
    }

    private List<String> items() {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add((String) combo.getItemAt(i));
        }
        return items;
    }

    /** The whole list: what an emptied editor shows. */
    private List<String> listed(String mcuName, List<IP> expansions) throws Exception {
        // The MCU is set before update runs, since update reads it. Typing "a" and then deleting
        // it leaves an empty editor, and an empty prefix matches every entry: regionMatches with
        // length 0 is true.
        MxSystem.setMxMcu(mcu(mcuName));
        SwingUtilities.invokeAndWait(() -> panel.update(expansions));
        type("a");
        press(VK_BACK_SPACE);
        return items();
    }

    @Test
    void updateListsShownIPsByUserNameThenExpansions() throws Exception {
        // TIM1 is dropped as invisible and SPI1 for its null user name; UsartGps is listed under
        // its user name.
        assertEquals(List.of("USART1", "USART2", "UsartGps", "CACHEAXI", "RF", "SensorPack"),
                listed("STM32F401RETx", EXPANSIONS));
        assertEquals(List.of("USART1", "USART2", "UsartGps", "CACHEAXI", "RF"), listed("STM32F401RETx", null));
        // The N645 and N655 names lose CACHEAXI, while WL33 loses RF instead.
        assertEquals(List.of("USART1", "USART2", "UsartGps", "RF"), listed("STM32N645X0H3Q", List.of()));
        assertEquals(List.of("USART1", "USART2", "UsartGps", "RF"), listed("STM32N655X0H3Q", List.of()));
        // The WL33 entries listed here are the MCU part that the next call, which has no MCU name,
        // is expected to keep, while its expansions still change.
        assertEquals(List.of("USART1", "USART2", "UsartGps", "CACHEAXI"), listed("STM32WL33CCVx", List.of()));
        // Without an MCU name the old entries stay.
        assertEquals(List.of("USART1", "USART2", "UsartGps", "CACHEAXI", "SensorPack"), listed("", EXPANSIONS));
    }

    @Test
    void typingNarrowsTheListIgnoringCase() throws Exception {
        type("usart");
        // All three match "usart" ignoring case, and the editor keeps the typed lower-case text
        // rather than the first match.
        assertEquals(List.of("USART1", "USART2", "UsartGps"), items());
        assertEquals("usart", editor.getText());
        assertFalse(combo.isPopupVisible());
        type("1");
        assertTrue(combo.isPopupVisible());
        // "usart1x" matches nothing, so the combo box is left with no items.
        type("x");
        assertEquals(List.of(), items());
    }

    @Test
    void mousePickOpensTheInstanceNameAndEmptiesTheEditorOnSuccess() throws Exception {
        type("usart");
        // UsartGps is listed by its user name but asked for by instance name, USART3; the doer
        // succeeds, so the editor is expected to be emptied.
        click("UsartGps");
        assertEquals("", editor.getText());
        type("s");
        click("SensorPack");
        opens = false;
        // Opening fails from here, so after this pick the editor keeps the chosen name.
        type("u");
        click("USART1");
        assertEquals(List.of("USART3", "SensorPack", "USART1"), asked);
        assertEquals("USART1", editor.getText());

        List<String> askedOther = new ArrayList<String>();
        // The items are still those for "u", because the combo box writing USART1 into its own
        // editor does not start a new search.
        panel.setCurPeripheralFindDoer(askedOther::add);
        click("USART2");
        assertEquals(List.of("USART2"), askedOther);
    }

    @Test
    void enterOpensTheInstanceNameOfTheEntryChosenWithArrowKeys() throws Exception {
        // "zz" matches nothing, so Enter asks the doer nothing.
        type("zz");
        press(VK_ENTER);
        assertEquals(List.of(), asked);

        press(VK_BACK_SPACE, VK_BACK_SPACE);
        type("usart");
        // The first Down opens the popup, each next one chooses the next entry.
        press(VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN);
        assertEquals(List.of("USART1", "USART2", "UsartGps"), items());
        press(VK_ENTER);
        // The fourth Down picks the third entry, UsartGps, whose instance name is opened.
        assertEquals(List.of("USART3"), asked);
        assertEquals("", editor.getText());
    }
}
