/*
 * Empty generic marker interface; RequestManager implements it.
 */
package com.rallato.library.http;

public interface RequestTag<T> {

}
