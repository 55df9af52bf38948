/*
 * Adapts any class annotated with TableValuesMap into table rows through reflection. The
 * constructor reads the annotation and resolves one getter and one setter for each listed field.
 * getPropertiesNames lazily turns field names into localized column names. getValue, setValue and
 * isEditable map a localized name back to its index and use the annotation's arrays and the
 * accessor array in parallel. Those arrays must therefore have the same length and order.
 */
package com.fenvator.rich.models.table;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnotationTableRowAdapter implements TableRowAdapter<Object>{

    /**
     * Entry i holds the accessors for RowFields()[i]; setMethod may be null for a non-editable
     * field without a setter.
     */
    private class ObjectGetSetter {
        public Method setMethod;
        public Method getMethod;
    }

    private TableValuesMap mapAnotation = null;
    private Class clazz;
    private String[] rowNames = null;

    private ObjectGetSetter[] objectsSetGetters;

    public AnotationTableRowAdapter(Class clazz) {
        this.clazz = clazz;
        Annotation[] annotations = clazz.getAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Annotation annot = annotations[i];
            // The annotation is visible here only because TableValuesMap has runtime retention.
            if (annot instanceof TableValuesMap) {
                mapAnotation = (TableValuesMap) annot;
            }
        }
        if (mapAnotation == null) {
            throw new IllegalStateException(MessageFormat.format("Can`t adapt class {0} without {1} annotation.",
                    clazz.getName(), TableValuesMap.class));
        }
        try {
            fillMethodsMap();
        } catch (NoSuchMethodException ex) {
            throw new IllegalStateException(MessageFormat.format("Exception during loading methods from class {0}",
                    clazz.getName()), ex);
        }
    }

    public String[] getPropertiesNames() {
        if (rowNames == null) {
            // Resolved once and cached. The key is prefix + "." + field, so prefix "person" and
            // field "Name" read "person.Name"; ResourceBundle throws MissingResourceException for
            // an absent bundle or key.
            rowNames = new String[mapAnotation.RowFields().length];
            ResourceBundle bundle = ResourceBundle.getBundle(mapAnotation.ResourceBundlerName());
            int index = 0;
            for (String fildName : mapAnotation.RowFields()) {
                rowNames[index++] = bundle.getString(mapAnotation.ResourceBundlePrefix() + "." + fildName);
            }
        }
        return rowNames;
    }

    public Class[] getPropertiesClasses() {
        return mapAnotation.FieldClass();
    }

    /**
     * The row argument is ignored; editability is fixed per column.
     */
    public boolean isEditable(String propertyName, Object get) {
        int index = getIndexForName(propertyName);
        return mapAnotation.FieldAccessibilities()[index];
    }

    public void setValue(String propertyName, Object value, Object row) {
        int index = getIndexForName(propertyName);
        try {
            // A setter is guaranteed only for fields whose accessibility flag is true. Reflection
            // failures are logged at SEVERE and swallowed, so the caller gets no signal.
            objectsSetGetters[index].setMethod.invoke(row, value);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Object getValue(String propertyName, Object row) {
        int index = getIndexForName(propertyName);
        try {
            // The null Object[] calls the getter with no arguments. On a reflection failure the
            // error is logged and null is returned, the same as a getter returning null.
            return objectsSetGetters[index].getMethod.invoke(row, (Object[]) null);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AnotationTableRowAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Lookup is by localized display name, is linear, and returns the first match when names
     * repeat. The first call also loads the resource bundle.
     */
    private int getIndexForName(String propertyName) {
        for (int i = 0; i < getPropertiesNames().length; i++) {
            if (getPropertiesNames()[i].equals(propertyName)) {
                return i;
            }
        }
        throw new IllegalStateException(MessageFormat.format("Can`t find index for {0}", propertyName));
    }

    private void fillMethodsMap() throws NoSuchMethodException {
        String[] fileds = mapAnotation.RowFields();
        objectsSetGetters = new ObjectGetSetter[fileds.length];
        for (int i = 0; i < fileds.length; i++) {
            String filed = fileds[i];
            Class fieldClass = mapAnotation.FieldClass()[i];
            String setMethodName = "set" + filed;
            // Boolean columns use the "is" prefix: field "Active" gives isActive and setActive,
            // and other types use "get". Field names are concatenated unchanged, so their case
            // must match the method names.
            String getMethodName = (fieldClass.equals(boolean.class) || fieldClass.equals(Boolean.class))
                    ? "is" + filed : "get" + filed;
            ObjectGetSetter ogs = new ObjectGetSetter();
            try {
                // getMethod finds only public methods whose parameter type is exactly the declared
                // class. A missing setter is fatal only for editable columns.
                ogs.setMethod = clazz.getMethod(setMethodName, fieldClass);
            } catch (NoSuchMethodException exception) {
                if (mapAnotation.FieldAccessibilities()[i]) {
                    throw exception;
                } else {
                  ogs.setMethod = null;
                }
            }
            
            // A getter is required for every field; a missing one propagates to the constructor,
            // which wraps it in IllegalStateException.
            ogs.getMethod = clazz.getMethod(getMethodName, (Class[]) null);
            objectsSetGetters[i] = ogs;
        }
    }
}
