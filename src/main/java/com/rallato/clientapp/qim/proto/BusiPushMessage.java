/*
 * Carries one optional text field, data, as a protobuf-lite message that can be built, written to
 * bytes and parsed back. A presence bit in bitField0_ records whether data was set, and writeTo
 * and getSerializedSize include field 1 only when that bit is set. Reading, merging and parser
 * creation run through dynamicMethod, which the runtime calls with a MethodToInvoke. The default
 * instance is shared and immutable, so values are set only through the Builder, which copies
 * before its first write.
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
 * A business push (cmd 769): its data as text.
 */
public final class BusiPushMessage extends GeneratedMessageLite<BusiPushMessage, BusiPushMessage.Builder> {
    /**
     * Shared empty instance that parsing, builders and getDefaultInstance start from; the static
     * block at the end of the class makes it immutable.
     */
    private static final BusiPushMessage DEFAULT_INSTANCE = new BusiPushMessage();
    private static volatile Parser<BusiPushMessage> PARSER;
    private int bitField0_;
    /**
     * Starts as "" so getData never returns null; hasData is what separates an unset field from
     * one set to "".
     */
    private String data_ = "";

    private BusiPushMessage() {
    }

    public boolean hasData() {
        // Bit 1 of bitField0_ is the presence flag for data, set by setData and by parsing field
        // 1.
        return (bitField0_ & 1) != 0;
    }

    public String getData() {
        return data_;
    }

    private void setData(String value) {
        // Null is rejected with NullPointerException, which keeps data_ non-null for writeTo and
        // getSerializedSize.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        data_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            // Written as key byte 10, then a varint length, then the UTF-8 bytes of the text.
            output.writeString(1, getData());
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
            // For data "abc" this adds one key byte, one length byte and three text bytes, five in
            // all.
            size += CodedOutputStream.computeStringSize(1, getData());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static BusiPushMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BusiPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static BusiPushMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BusiPushMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BusiPushMessage();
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
                BusiPushMessage other = (BusiPushMessage) arg1;
                // Under the merge visitor, data set in other replaces this one, and other's
                // presence bits are then ORed in so the merged-in data counts as set.
                data_ = visitor.visitString(hasData(), data_, other.hasData(), other.data_);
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
                            // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 <<
                            // 3) | 2. Tag 0 above means the input has ended.
                            case 10:
                                bitField0_ |= 1;
                                data_ = input.readString();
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
                    synchronized (BusiPushMessage.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<BusiPushMessage, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setData(String value) {
            // copyOnWrite gives the builder its own instance before the first change, leaving the
            // immutable DEFAULT_INSTANCE untouched.
            copyOnWrite();
            instance.setData(value);
            return this;
        }

    }
}
