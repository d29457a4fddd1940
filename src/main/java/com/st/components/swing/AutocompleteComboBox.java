package com.st.components.swing;

import com.st.components.util.StringSearchable;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.JTextComponent;

/**
 * Editable combo box whose items are the searchable's matches for the text typed in its editor.
 */
public class AutocompleteComboBox extends JComboBox<String> {
    private final StringSearchable searchable;
    private boolean showPopupOnUpdate = true;
    /**
     * True while the combo box itself writes the editor, so that only typing changes the items.
     */
    private boolean settingEditor;

    public AutocompleteComboBox(StringSearchable searchable) {
        this.searchable = searchable;
        setEditor(new BasicComboBoxEditor() {
            @Override
            public void setItem(Object item) {
                settingEditor = true;
                try {
                    super.setItem(item);
                } finally {
                    settingEditor = false;
                }
            }
        });
        setEditable(true);
        ((JTextComponent) getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                typed();
            }

            public void removeUpdate(DocumentEvent e) {
                typed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void showPopupOnUpdate(boolean show) {
        showPopupOnUpdate = show;
    }

    private void typed() {
        if (!settingEditor) {
            // Deferred until the document has notified and the key event is handled, so that the
            // update's action event carries no input modifiers.
            SwingUtilities.invokeLater(this::update);
        }
    }

    private void update() {
        String text = (String) getEditor().getItem();
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(new Vector<String>(searchable.search(text)));
        // Keeps the typed text in the editor instead of the first match.
        model.setSelectedItem(text);
        // A new model also hides the popup, so one shown again is sized to the new items.
        setModel(model);
        // Tells the action listeners of the new items.
        fireActionEvent();
        if (showPopupOnUpdate && model.getSize() > 0) {
            showPopup();
        }
    }
}
