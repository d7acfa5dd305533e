/*
 * Holds one optional 32-bit integer, type, as a protobuf-lite message that can be built, written
 * to bytes and parsed back. A presence bit in bitField0_ records whether type was set. writeTo and
 * getSerializedSize emit field 1 only when that bit is set, so an explicit 0 is still sent while
 * an unset type is not. Parsing and merging run through dynamicMethod, which the runtime calls
 * with a MethodToInvoke. The shared default instance is made immutable, so every change goes
 * through the Builder, which copies before its first write.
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
 * Bind (type 1) or unbind (type 0) the account of the request header to the long link.
 */
public final class BindAccountResult extends GeneratedMessageLite<BindAccountResult, BindAccountResult.Builder> {
    /**
     * Shared empty instance that parseFrom, newBuilder and getDefaultInstance start from; the
     * static block at the end of the class makes it immutable.
     */
    private static final BindAccountResult DEFAULT_INSTANCE = new BindAccountResult();
    private static volatile Parser<BindAccountResult> PARSER;
    private int bitField0_;
    private int type_ = 0;

    private BindAccountResult() {
    }

    public boolean hasType() {
        // Bit 1 of bitField0_ is the presence flag for type. getType returns 0 both when the field
        // is unset and when it was set to 0, so only hasType tells the two apart.
        return (bitField0_ & 1) != 0;
    }

    public int getType() {
        return type_;
    }

    private void setType(int value) {
        // The bit, not the value, is what writeTo and getSerializedSize check, so setting 0 still
        // counts as set.
        bitField0_ |= 1;
        type_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            // A type of 1 is written as key byte 8 (field 1, varint) followed by value byte 1, two
            // bytes in all. A negative value takes ten bytes as a sign-extended varint.
            output.writeInt32(1, getType());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. After the first call it is cached, which
        // holds because a built message is not changed afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeInt32Size(1, getType());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static BindAccountResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BindAccountResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static BindAccountResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BindAccountResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BindAccountResult();
            case IS_INITIALIZED:
                // A non-null answer reports the message as initialized; with no required fields
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                BindAccountResult other = (BindAccountResult) arg1;
                // Under the merge visitor, a type set in other replaces this one, and other's
                // presence bits are then ORed in so the merged-in type counts as set.
                type_ = visitor.visitInt(hasType(), type_, other.hasType(), other.type_);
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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // Tag 8 is field 1 with wire type 0 (varint), that is (1 << 3) |
                                // 0. Tag 0 means the input has ended.
                                bitField0_ |= 1;
                                type_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are kept so writeTo can pass them on. Parsing
                                // stops when parseUnknownField returns false, for example on an
                                // end-group tag.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Failures leave dynamicMethod as RuntimeExceptions carrying the partly read
                    // message; the IOException branch first wraps its cause as an
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER creates the parser only once, even
                // when several threads ask for it at the same time.
                if (PARSER == null) {
                    synchronized (BindAccountResult.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BindAccountResult, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setType(int value) {
            // copyOnWrite gives the builder its own instance before the first change, leaving the
            // immutable DEFAULT_INSTANCE it started from untouched.
            copyOnWrite();
            instance.setType(value);
            return this;
        }

    }
}
