/*
 * Runtime-retained annotation describing a class's table columns as parallel arrays, which must
 * match in length and order.
 */
package com.fenvator.rich.models.table;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TableValuesMap {
    String[] RowFields();

    Class<?>[] FieldClass();

    boolean[] FieldAccessibilities();

    String ResourceBundlerName();

    String ResourceBundlePrefix();
}
