package com.fenvator.bee;

/**
 * An action whose arguments are defined by each implementation.
 */
public interface SharedMethod
{
    /**
     * Execute action.
     *
     * @param args optional arguments to use whilst executing the action
     */
    void execute(Object... args);
}
