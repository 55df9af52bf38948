/*
 * Unchecked exception that also keeps its message in a separate field, which getMsg returns.
 */
package com.fenvator.picasa.album.loader.gdata;

public class ApplicationException extends IllegalStateException {

    private final String msg;

    public ApplicationException(String s) {
        super(s);
        this.msg = s;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }
}
