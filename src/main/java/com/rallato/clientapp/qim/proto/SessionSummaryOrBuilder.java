/*
 * Marker type shared by SessionSummary and its Builder, with no methods.
 */
package com.rallato.clientapp.qim.proto;

public interface SessionSummaryOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
