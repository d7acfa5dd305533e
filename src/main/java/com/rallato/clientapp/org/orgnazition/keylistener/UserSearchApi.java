/*
 * Empty interface declaring no methods; UserSearchRepository implements it.
 */
package com.rallato.clientapp.org.orgnazition.keylistener;

public interface UserSearchApi {

}
