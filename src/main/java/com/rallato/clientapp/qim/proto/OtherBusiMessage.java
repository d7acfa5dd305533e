/*
 * Holds an int code and a string of data for the push and converts them to and from the protobuf
 * wire format. A presence bit per field in bitField0_ decides what writeTo and getSerializedSize
 * emit, so a code set to 0 or empty data that was set is still sent, and unset fields are left
 * out. Parsing runs from parseFrom into the MERGE_FROM_STREAM branch of dynamicMethod. Building
 * goes through Builder, which copies the shared instance before calling the private setters.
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
 * Another business push (cmd 1281): a code and its data.
 */
public final class OtherBusiMessage extends GeneratedMessageLite<OtherBusiMessage, OtherBusiMessage.Builder> {
    private static final OtherBusiMessage DEFAULT_INSTANCE = new OtherBusiMessage();
    private static volatile Parser<OtherBusiMessage> PARSER;
    /**
     * Bit 1 marks code_ as present and bit 2 marks data_; the code here only sets these bits.
     */
    private int bitField0_;
    private int code_ = 0;
    /**
     * Reads as the empty string when unset; hasData tells absent from empty.
     */
    private String data_ = "";

    private OtherBusiMessage() {
    }

    public boolean hasCode() {
        return (bitField0_ & 1) != 0;
    }

    public int getCode() {
        return code_;
    }

    /**
     * Any int is accepted; negatives are costly on the wire, as writeTo shows.
     */
    private void setCode(int value) {
        bitField0_ |= 1;
        code_ = value;
    }

    public boolean hasData() {
        return (bitField0_ & 2) != 0;
    }

    public String getData() {
        return data_;
    }

    /**
     * Only Builder reaches this, after copyOnWrite; null is rejected before the bit is set,
     * leaving the message unchanged.
     */
    private void setData(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        data_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // writeInt32 sign-extends negatives, so code -1 takes ten varint bytes and code 5 one;
        // unknown fields are appended last to survive a round trip.
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, getCode());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getData());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call. Code 5 with data of six ASCII characters gives (1 + 1) + (1
        // + 1 + 6) = 10 bytes.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeInt32Size(1, getCode());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getData());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static OtherBusiMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OtherBusiMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static OtherBusiMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<OtherBusiMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The protobuf-lite base class routes every generic operation through here, choosing it by
     * method; arg0 and arg1 carry that operation's inputs.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new OtherBusiMessage();
            // A non-null result reports the message as initialized; nothing here is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                OtherBusiMessage other = (OtherBusiMessage) arg1;
                // For a merge, each field takes other's value only when other has it set; the bits
                // are OR-ed only for the merge visitor.
                code_ = visitor.visitInt(hasCode(), code_, other.hasCode(), other.code_);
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
                            // Tag 8 is field 1 as a varint: 1 << 3 | 0.
                            case 8:
                                bitField0_ |= 1;
                                code_ = input.readInt32();
                                break;
                            // Tag 18 is field 2, length-delimited: 2 << 3 | 2; the last occurrence
                            // wins.
                            case 18:
                                bitField0_ |= 2;
                                data_ = input.readString();
                                break;
                            default:
                                // Unrecognised fields are kept in unknownFields; a false result,
                                // on an end-group tag, ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors are wrapped unchecked with the partly filled message attached, since
                    // dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock on the class; the volatile PARSER makes the built parser
                // visible to other threads.
                if (PARSER == null) {
                    synchronized (OtherBusiMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only when MERGE_FROM_STREAM breaks out of the switch.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared prototype so that building and parsing never change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<OtherBusiMessage, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setCode(int value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * Copies a shared instance before the change; a null value throws NullPointerException
         * from the private setter.
         */
        public Builder setData(String value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

    }
}
