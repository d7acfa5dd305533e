/*
 * Lets an implementer refresh itself from a bean of any type.
 */
package com.rallato.clientapp.listener;

public interface Updatable {

    <T> void update(T bean);

}
