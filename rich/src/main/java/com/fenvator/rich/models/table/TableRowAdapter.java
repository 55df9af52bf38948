/*
 * Contract exposing a row object's properties as named, typed table columns that are read,
 * optionally edited and written back.
 */
package com.fenvator.rich.models.table;

public interface TableRowAdapter<RowType> {
 String[] getPropertiesNames();
 Class[] getPropertiesClasses();
 Object getValue(String propName, RowType row);
 boolean isEditable(String propName, RowType row);
 void setValue(String propName, Object value, RowType object);
}
