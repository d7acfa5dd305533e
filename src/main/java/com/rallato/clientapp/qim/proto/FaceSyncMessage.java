/*
 * Carries two optional text fields, faceGroupId (field 1) and operation (field 2), as a
 * protobuf-lite message that can be built, written to bytes and parsed back. Bits 1 and 2 of
 * bitField0_ record which fields were set. writeTo and getSerializedSize include only those
 * fields, always in field-number order. Reading, merging and parser creation run through
 * dynamicMethod, which the runtime calls with a MethodToInvoke. The default instance is shared and
 * immutable, so values are set only through the Builder, which copies before its first write.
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
 * A face group was added, changed or deleted on another device (cmd 1025).
 */
public final class FaceSyncMessage extends GeneratedMessageLite<FaceSyncMessage, FaceSyncMessage.Builder> {
    /**
     * Shared empty instance that parsing, builders and getDefaultInstance start from; the static
     * block at the end of the class makes it immutable.
     */
    private static final FaceSyncMessage DEFAULT_INSTANCE = new FaceSyncMessage();
    private static volatile Parser<FaceSyncMessage> PARSER;
    private int bitField0_;
    /**
     * Both strings start as "" so their getters never return null; the has methods are what
     * separate unset fields from ones set to "".
     */
    private String faceGroupId_ = "";
    private String operation_ = "";

    private FaceSyncMessage() {
    }

    public boolean hasFaceGroupId() {
        // Bit 1 flags faceGroupId and bit 2 flags operation, so a message with both fields set has
        // bitField0_ equal to 3.
        return (bitField0_ & 1) != 0;
    }

    public String getFaceGroupId() {
        return faceGroupId_;
    }

    private void setFaceGroupId(String value) {
        // Null is rejected with NullPointerException, which keeps faceGroupId_ non-null for
        // writeTo and getSerializedSize.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        faceGroupId_ = value;
    }

    public boolean hasOperation() {
        return (bitField0_ & 2) != 0;
    }

    public String getOperation() {
        return operation_;
    }

    private void setOperation(String value) {
        // Null is rejected here too; this setter sets bit 2, not bit 1.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        operation_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            // Each field goes out as its key byte (10 for field 1, 18 for field 2), then a varint
            // length, then the UTF-8 bytes.
            output.writeString(1, getFaceGroupId());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getOperation());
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
            // With faceGroupId "ab" and operation "xyz", the total is (1 + 1 + 2) + (1 + 1 + 3) =
            // 9 bytes, plus any unknown fields.
            size += CodedOutputStream.computeStringSize(1, getFaceGroupId());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getOperation());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static FaceSyncMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FaceSyncMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FaceSyncMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FaceSyncMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FaceSyncMessage();
            // A non-null answer reports the message as initialized; with no required fields there
            // is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FaceSyncMessage other = (FaceSyncMessage) arg1;
                // Under the merge visitor, each field set in other replaces this one's value, and
                // fields unset in other keep their current value.
                faceGroupId_ = visitor.visitString(hasFaceGroupId(), faceGroupId_, other.hasFaceGroupId(), other.faceGroupId_);
                operation_ = visitor.visitString(hasOperation(), operation_, other.hasOperation(), other.operation_);
                // ORing in other's bits marks every field taken from other as set. With bits 1
                // here and 2 in other, the result is 3.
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
                            // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2. Tag 0
                            // above means the input has ended.
                            case 10:
                                bitField0_ |= 1;
                                faceGroupId_ = input.readString();
                                break;
                            // Tag 18 is field 2 with wire type 2, that is (2 << 3) | 2. If a field
                            // appears more than once, the last value read wins.
                            case 18:
                                bitField0_ |= 2;
                                operation_ = input.readString();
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
                    synchronized (FaceSyncMessage.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<FaceSyncMessage, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setFaceGroupId(String value) {
            // copyOnWrite gives the builder its own instance before the first change, leaving the
            // immutable DEFAULT_INSTANCE untouched.
            copyOnWrite();
            instance.setFaceGroupId(value);
            return this;
        }

        public Builder setOperation(String value) {
            // Each setter copies on write, so builders made from the same default instance never
            // share state.
            copyOnWrite();
            instance.setOperation(value);
            return this;
        }

    }
}
