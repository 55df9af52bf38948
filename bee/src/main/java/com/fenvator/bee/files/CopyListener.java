/*
 * Callback that receives the running total of bytes copied.
 */
package com.fenvator.bee.files;

public interface CopyListener {
    void onCopy(long readedAll);
}
