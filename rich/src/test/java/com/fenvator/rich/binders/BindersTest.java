/*
 * Checks the binders. A checkbox reports user-visible changes but not those made through
 * safeValueChange. A text binder reports new text whether it wraps a field or a bare document. The
 * panel size binders stretch children to the panel width and run an action once the resize event
 * has been handled.
 */
package com.fenvator.rich.binders;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.junit.Test;

public class BindersTest {

    @Test
    public void checkBoxReportsChangesUnlessMuted() {
        List<Boolean> seen = new ArrayList<Boolean>();
        JCheckBox box = new JCheckBox();
        CheckBoxBinder binder = new CheckBoxBinder(box) {
            // The override records every reported value, so the list shows exactly which changes
            // got through.
            public void valueChanged(JToggleButton jtb, boolean selected) {
                seen.add(selected);
            }
        };
        box.setSelected(true);
        binder.safeValueChange(false);
        // Only the true from setSelected was reported, while the muted change still set the box to
        // false.
        assertEquals(List.of(true), seen);
        assertEquals(false, box.isSelected());
    }

    @Test
    public void textIsReportedFromAFieldAndFromADocument() throws Exception {
        List<String> seen = new ArrayList<String>();
        JTextField field = new JTextField();
        // The binder is not kept in a variable; it stays active through the listener it attached
        // to the field.
        new TextFieldBinder(field) {
            public void bindAction(JTextField f, String newText) {
                seen.add(newText);
            }
        };
        field.setText("abc");
        assertEquals(List.of("abc"), seen);

        seen.clear();
        Document document = new PlainDocument();
        new TextFieldBinder(document) {
            public void bindAction(JTextField f, String newText) {
                seen.add(newText);
            }
        };
        // Text inserted straight into the document is reported in full even though no field shows
        // it.
        document.insertString(0, "typed", null);
        assertEquals(List.of("typed"), seen);
    }

    @Test
    public void panelResizeStretchesChildrenAndRunsTheAction() throws Exception {
        JPanel panel = new JPanel(null);
        JPanel child = new JPanel();
        child.setBounds(5, 5, 10, 20);
        panel.add(child);
        List<String> runs = new ArrayList<String>();
        PanelSizeBinder.bindComponentWidth(panel);
        PanelSizeBinder.bindComponentSize(panel, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                runs.add("resized");
            }
        });
        panel.setSize(300, 100);
        // Resize events are posted to the event queue, so this empty task waits for them to be
        // handled before checking.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(300, child.getWidth());
        // The width follows the panel's 300, and the height keeps the child's original 20.
        assertEquals(20, child.getHeight());
        assertEquals(List.of("resized"), runs);
    }
}
