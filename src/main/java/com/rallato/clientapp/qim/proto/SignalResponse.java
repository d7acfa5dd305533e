/*
 * Holds a protobuf-lite message with two optional fields, a nested ResponseHeader as field 1 and
 * raw body bytes as field 2, and encodes, sizes and parses it through GeneratedMessageLite.
 * Whether each field is present is tracked in bitField0_, with bit 1 for the header and bit 2 for
 * the body. writeTo, getSerializedSize and the stream parser all test or set those same bits, so a
 * field is written only after it has been set or read. Instances change only through Builder, and
 * dynamicMethod is the one entry point the base class calls to create, merge and parse messages
 * and to hand out the parser.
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
 * The reply to a SignalRequest: its header and the serialized reply message.
 */
public final class SignalResponse extends GeneratedMessageLite<SignalResponse, SignalResponse.Builder> {
    /**
     * Shared empty message. The static block makes it immutable, and parseFrom, newBuilder and the
     * parser all start from it.
     */
    private static final SignalResponse DEFAULT_INSTANCE = new SignalResponse();
    /**
     * Created lazily under the class lock in GET_PARSER. It is volatile so that the double-checked
     * read sees a fully built parser.
     */
    private static volatile Parser<SignalResponse> PARSER;
    /**
     * Presence bits: 1 for the header, 2 for the body. A body set to ByteString.EMPTY still sets
     * bit 2 and is still written.
     */
    private int bitField0_;
    private ResponseHeader header_;
    private ByteString body_ = ByteString.EMPTY;

    private SignalResponse() {
    }

    public boolean hasHeader() {
        return (bitField0_ & 1) != 0;
    }

    public ResponseHeader getHeader() {
        // An unset header reads as ResponseHeader's default rather than null, so callers need
        // hasHeader to tell an empty header from a missing one.
        return header_ == null ? ResponseHeader.getDefaultInstance() : header_;
    }

    private void setHeader(ResponseHeader value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Setting the bit is what makes writeTo and getSerializedSize include the header.
        bitField0_ |= 1;
        header_ = value;
    }

    public boolean hasBody() {
        return (bitField0_ & 2) != 0;
    }

    public ByteString getBody() {
        return body_;
    }

    private void setBody(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        body_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeMessage(1, getHeader());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeBytes(2, getBody());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the size is computed once; after that, calls return
        // the cached total.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            // Example: field 1 with the length-delimited wire type gives a one-byte tag, so a
            // 5-byte header costs 1 tag byte, 1 length byte and 5 content bytes, 7 in all.
            size += CodedOutputStream.computeMessageSize(1, getHeader());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeBytesSize(2, getBody());
        }
        // Unknown fields kept from parsing are counted here and written back by writeTo, so they
        // survive a round trip.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static SignalResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SignalResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SignalResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SignalResponse();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; no field is checked.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SignalResponse other = (SignalResponse) arg1;
                // In a merge, visitMessage combines the two headers and visitByteString takes the
                // other body whenever the other side has one set.
                header_ = visitor.visitMessage(header_, other.header_);
                body_ = visitor.visitByteString(hasBody(), body_, other.hasBody(), other.body_);
                // Presence bits are unioned only when merging; other visitors leave them as they
                // are.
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
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
                            // Tag 18 is field 2 in the same form.
                            case 10:
                                bitField0_ |= 1;
                                header_ = input.readMessage(ResponseHeader.parser(), extensionRegistry);
                                break;
                            case 18:
                                bitField0_ |= 2;
                                body_ = input.readBytes();
                                break;
                            default:
                                // Any other tag is kept as an unknown field. A false result means
                                // an end-group tag, which also stops reading.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A parse failure leaves as a RuntimeException wrapping an
                    // InvalidProtocolBufferException that carries this partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are converted into the same InvalidProtocolBufferException
                    // form.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (SignalResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Only the stream merge case falls through to here; every other case returns or throws
        // inside the switch.
        return DEFAULT_INSTANCE;
    }

    static {
        // The default is frozen before any builder or parser can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SignalResponse, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setHeader(ResponseHeader value) {
            // copyOnWrite gives the builder its own instance before the first change, so the
            // shared default and messages already built stay unaltered.
            copyOnWrite();
            instance.setHeader(value);
            return this;
        }

        public Builder setBody(ByteString value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

    }
}
