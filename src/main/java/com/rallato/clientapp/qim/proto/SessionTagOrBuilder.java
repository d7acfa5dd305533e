package com.rallato.clientapp.qim.proto;

/**
 * Read-side view shared by SessionTag and its Builder.
 */
public interface SessionTagOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
