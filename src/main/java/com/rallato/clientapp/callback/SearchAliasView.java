/*
 * Subtype of SearchBaseView that adds no methods of its own.
 */
package com.rallato.clientapp.callback;

public interface SearchAliasView extends SearchBaseView {

}
