/*
 * Checks two table and tree adapters. The table row adapter reads its columns from the
 * TableValuesMap annotation on User, then gets, sets and reports editability by displayed column
 * name. It refuses classes without the annotation and unknown names. The tree cell model picks the
 * adapter registered for a value's class, and the test expects it to hand back the same component
 * for the same value when rendering and when editing.
 */
package com.fenvator.rich.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvator.rich.models.table.AnotationTableRowAdapter;
import com.fenvator.rich.models.table.TableValuesMap;
import com.fenvator.rich.models.tree.AdoptedTreeCellModel;
import com.fenvator.rich.models.tree.HashingCellAdapter;
import com.fenvator.rich.models.tree.TreeCellAdapters;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.Test;

public class ModelsTest {

    /**
     * The arrays line up by position: Name is a String and editable, while Active is a boolean and
     * read-only. The bundle name and prefix are what the adapter uses for column titles.
     */
    @TableValuesMap(RowFields = {"Name", "Active"}, FieldClass = {String.class, boolean.class},
            FieldAccessibilities = {true, false}, ResourceBundlerName = "com/fenvator/rich/models/columns",
            ResourceBundlePrefix = "user")
    public static class User {
        private String name = "ann";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // Active has a getter but no setter, which matches its column being declared not editable.
        public boolean isActive() {
            return true;
        }
    }

    @Test
    public void tableRowsAreAdaptedThroughTheAnnotation() {
        AnotationTableRowAdapter adapter = new AnotationTableRowAdapter(User.class);
        // The first column is expected to appear as User name, and the second keeps the plain name
        // Active.
        assertArrayEquals(new String[]{"User name", "Active"}, adapter.getPropertiesNames());
        assertArrayEquals(new Class[]{String.class, boolean.class}, adapter.getPropertiesClasses());

        User user = new User();
        // Values are looked up by the displayed name User name, not by the field name Name.
        assertEquals("ann", adapter.getValue("User name", user));
        assertEquals(true, adapter.getValue("Active", user));
        assertTrue(adapter.isEditable("User name", user));
        assertFalse(adapter.isEditable("Active", user));
        // The new value is written through the bean's setter, so it shows up in the User object.
        adapter.setValue("User name", "bob", user);
        assertEquals("bob", user.getName());
    }

    @Test
    public void tableAdapterRefusesUnannotatedClassesAndUnknownColumns() {
        try {
            new AnotationTableRowAdapter(String.class);
            // AssertionError is not an IllegalStateException, so it escapes the catch and fails
            // the test if the constructor did not throw.
            throw new AssertionError("adapted a class without the annotation");
        } catch (IllegalStateException expected) {
        }
        try {
            new AnotationTableRowAdapter(User.class).getValue("Nope", new User());
            throw new AssertionError("found an unknown column");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void treeCellsComeFromTheAdapterOfTheValuesClassAndAreKept() {
        TreeCellAdapters adapters = new TreeCellAdapters() {
            // Only String has an adapter registered, so the Integer below has none.
            public void registrateAdapters() {
                registrateAdpater(String.class, new HashingCellAdapter<String>() {
                    public Component createHashComponent(JTree tree, String value, boolean selected,
                            boolean expanded, boolean leaf, int row, boolean hasFocus) {
                        return new JLabel(value);
                    }
                });
            }
        };
        JTree tree = new JTree();
        AdoptedTreeCellModel model = new AdoptedTreeCellModel(tree, adapters);

        Component cell = model.getTreeCellRendererComponent(tree, "node", false, false, true, 0, false);
        assertEquals("node", ((JLabel) cell).getText());
        // Changing the selected and focus flags for the same value still returns the very same
        // component, so components are kept per value.
        assertSame(cell, model.getTreeCellRendererComponent(tree, "node", true, false, true, 0, true));
        // The editor side returns that same component too.
        assertSame(cell, model.getTreeCellEditorComponent(tree, "node", true, false, true, 0));
        assertTrue(model.isCellEditable(null));
        try {
            // The value 5 is an Integer, and no adapter is registered for that class.
            model.getTreeCellRendererComponent(tree, 5, false, false, true, 0, false);
            throw new AssertionError("rendered a class without adapter");
        } catch (IllegalStateException expected) {
        }
    }
}
