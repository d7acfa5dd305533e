/*
 * Empty marker interface with no members; ContactModel implements it.
 */
package com.rallato.clientapp.org.phone.contacts;

public interface ContactTag {
}
