/*
 * Checked exception holding only a message; it stores no error code.
 */
package com.rallato.clientapp.qim.error;

public class ApiException extends Exception {


    public ApiException(String message) {
        super(message);
    }


    private static final long serialVersionUID = 2295988078339211066L;

}
