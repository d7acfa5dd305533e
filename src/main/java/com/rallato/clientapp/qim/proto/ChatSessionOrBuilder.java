/*
 * Marker type shared by ChatSession and its Builder, declaring no methods.
 */
package com.rallato.clientapp.qim.proto;

public interface ChatSessionOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
