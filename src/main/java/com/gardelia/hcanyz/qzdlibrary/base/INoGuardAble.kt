/*
 * Declares an empty marker interface with no members.
 */
package com.gardelia.hcanyz.qzdlibrary.base

interface INoGuardAble
