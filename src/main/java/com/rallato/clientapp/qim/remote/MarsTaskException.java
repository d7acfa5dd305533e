/*
 * Checked exception that carries only a message.
 */
package com.rallato.clientapp.qim.remote;

public class MarsTaskException extends Exception {

    public MarsTaskException(String message) {
        super(message);
    }

}
