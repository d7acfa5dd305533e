/*
 * Empty interface with no methods, implemented by QFaceApiImpl.
 */
package com.rallato.clientapp.qim.api.face;

public interface QFaceApi {
}
