package com.fenvator.bee.restore;

/**
 *
 * This troe caues if context file corupted and can`t be converted to properties.
 * 
 */
public class ContextValidationException extends Exception {

  /**
   * Checked exception declared by RestoreContext's load and store methods.
   */
  public ContextValidationException(String message) {
    super(message);
  }
}
