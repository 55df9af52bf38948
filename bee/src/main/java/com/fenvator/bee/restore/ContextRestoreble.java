package com.fenvator.bee.restore;

import java.util.Properties;

/**
 *
 * Interface that using in RestoreContext to restore states of serialized objects.
 * 
 */
public interface ContextRestoreble {

  /**
   * Write this object's state into the properties; loadObject reads it back.
   */
  public void storeObject(Properties properties);
  public void loadObject(Properties properties);
}
