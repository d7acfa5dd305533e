/*
 * Holds a protobuf-lite message with one optional string field, the message id as field 1, and
 * encodes, sizes and parses it through GeneratedMessageLite. Bit 1 of bitField0_ records whether
 * the id has been set or read. writeTo and getSerializedSize emit the field only when that bit is
 * on, so an id set to an empty string is still sent while an unset one is not. Builder edits a
 * private copy, and dynamicMethod answers the base class's requests to create, merge and parse
 * messages and to hand out the shared parser.
 */
package com.rallato.clientapp.qim.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * The peer of a single chat read up to a message (cmd 519).
 */
public final class SingleReadSignal extends GeneratedMessageLite<SingleReadSignal, SingleReadSignal.Builder> {
    /**
     * Immutable once the static block has run; parseFrom, newBuilder and the parser all start from
     * it.
     */
    private static final SingleReadSignal DEFAULT_INSTANCE = new SingleReadSignal();
    private static volatile Parser<SingleReadSignal> PARSER;
    private int bitField0_;
    /**
     * Starts as the empty string, so getMessageId never returns null even when hasMessageId is
     * false.
     */
    private String messageId_ = "";

    private SingleReadSignal() {
    }

    public boolean hasMessageId() {
        return (bitField0_ & 1) != 0;
    }

    public String getMessageId() {
        return messageId_;
    }

    private void setMessageId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The bit is set before the value is stored; a null value throws first and leaves both
        // untouched.
        bitField0_ |= 1;
        messageId_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            // writeString encodes the id as UTF-8, preceded by tag 10 and a length.
            output.writeString(1, getMessageId());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Cached total; -1 means the size has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            // Example: an id of 3 ASCII characters takes 1 tag byte, 1 length byte and 3 data
            // bytes, 5 in all.
            size += CodedOutputStream.computeStringSize(1, getMessageId());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static SingleReadSignal parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SingleReadSignal parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SingleReadSignal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SingleReadSignal> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SingleReadSignal();
            case IS_INITIALIZED:
                // Returning a non-null value marks the message as initialized; no field is
                // checked.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SingleReadSignal other = (SingleReadSignal) arg1;
                // visitString takes the other id whenever the other has it set, so a merge
                // overwrites an id already present.
                messageId_ = visitor.visitString(hasMessageId(), messageId_, other.hasMessageId(), other.messageId_);
                // Presence bits are combined only for a merge.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag of 0 marks the end of the input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                            case 10:
                                bitField0_ |= 1;
                                messageId_ = input.readString();
                                break;
                            default:
                                // Any other tag is kept as an unknown field; a false result ends
                                // the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Failures surface as a RuntimeException around an
                    // InvalidProtocolBufferException carrying the partial message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking, so at most one parser is built even when several threads
                // ask at once.
                if (PARSER == null) {
                    synchronized (SingleReadSignal.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after a stream merge; the other cases return or throw earlier.
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SingleReadSignal, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setMessageId(String value) {
            // copyOnWrite detaches the builder's instance from the shared default before the id is
            // set.
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }

    }
}
