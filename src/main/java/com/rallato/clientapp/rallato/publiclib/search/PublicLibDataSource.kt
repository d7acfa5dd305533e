/*
 * Declares an empty interface with no members and no supertypes.
 */
package com.rallato.clientapp.rallato.publiclib.search

interface PublicLibDataSource
