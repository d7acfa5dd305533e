/*
 * Holds six optional string fields, naming a session plus the content type, content and three ids
 * of a message to send, as a protobuf-lite message. Builder setters mark each field in bitField0_.
 * writeTo and getSerializedSize walk the same six bits in field-number order, and dynamicMethod
 * serves the library's merge, stream-parse and parser requests. Every instance starts from the
 * frozen DEFAULT_INSTANCE, whose strings are empty and whose presence bits are all clear.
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
 * Send a message to a session (sent by QSendMsgTask).
 */
public final class SendMsgRequest extends GeneratedMessageLite<SendMsgRequest, SendMsgRequest.Builder> {
    private static final SendMsgRequest DEFAULT_INSTANCE = new SendMsgRequest();
    private static volatile Parser<SendMsgRequest> PARSER;
    /**
     * Bit 1 marks sessionId_, 2 contentType_, 4 content_, 8 clientMsgId_, 16 idempotentId_ and 32
     * customInfo_. writeTo, getSerializedSize, VISIT and the stream parser all rely on this same
     * mapping.
     */
    private int bitField0_;
    /**
     * Every string starts out empty, and the setters refuse null, so no getter here returns null.
     */
    private String sessionId_ = "";
    private String contentType_ = "";
    private String content_ = "";
    private String clientMsgId_ = "";
    private String idempotentId_ = "";
    private String customInfo_ = "";

    private SendMsgRequest() {
    }

    public boolean hasSessionId() {
        // An empty string that was set explicitly still reports true here and is still written,
        // unlike one left at its default.
        return (bitField0_ & 1) != 0;
    }

    public String getSessionId() {
        return sessionId_;
    }

    private void setSessionId(String value) {
        // Null is rejected before bit 1 is set, so a failed call changes nothing. The other five
        // setters follow the same rule.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        sessionId_ = value;
    }

    public boolean hasContentType() {
        return (bitField0_ & 2) != 0;
    }

    public String getContentType() {
        return contentType_;
    }

    private void setContentType(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        contentType_ = value;
    }

    public boolean hasContent() {
        return (bitField0_ & 4) != 0;
    }

    public String getContent() {
        return content_;
    }

    private void setContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 4;
        content_ = value;
    }

    public boolean hasClientMsgId() {
        return (bitField0_ & 8) != 0;
    }

    public String getClientMsgId() {
        return clientMsgId_;
    }

    private void setClientMsgId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 8;
        clientMsgId_ = value;
    }

    public boolean hasIdempotentId() {
        return (bitField0_ & 16) != 0;
    }

    public String getIdempotentId() {
        return idempotentId_;
    }

    private void setIdempotentId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 16;
        idempotentId_ = value;
    }

    public boolean hasCustomInfo() {
        return (bitField0_ & 32) != 0;
    }

    public String getCustomInfo() {
        return customInfo_;
    }

    private void setCustomInfo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 32;
        customInfo_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written only when its presence bit is set, in ascending field number. A
        // request with no bits set writes only its unknown fields, which is zero bytes when
        // nothing was parsed into it.
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, getSessionId());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getContentType());
        }
        if ((bitField0_ & 4) != 0) {
            output.writeString(3, getContent());
        }
        if ((bitField0_ & 8) != 0) {
            output.writeString(4, getClientMsgId());
        }
        if ((bitField0_ & 16) != 0) {
            output.writeString(5, getIdempotentId());
        }
        if ((bitField0_ & 32) != 0) {
            output.writeString(6, getCustomInfo());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. Nothing
        // here clears it, so a message must not change once its size has been read.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            // Each string costs one tag byte, a varint length and its UTF-8 bytes. A sessionId of
            // "abc" adds 1 + 1 + 3 = 5 bytes, and a 200-byte content adds 1 + 2 + 200 = 203.
            size += CodedOutputStream.computeStringSize(1, getSessionId());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getContentType());
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeStringSize(3, getContent());
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeStringSize(4, getClientMsgId());
        }
        if ((bitField0_ & 16) != 0) {
            size += CodedOutputStream.computeStringSize(5, getIdempotentId());
        }
        if ((bitField0_ & 32) != 0) {
            size += CodedOutputStream.computeStringSize(6, getCustomInfo());
        }
        // Unknown fields kept from parsing are added last, matching the order in writeTo.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static SendMsgRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SendMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SendMsgRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SendMsgRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SendMsgRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SendMsgRequest other = (SendMsgRequest) arg1;
                // All six fields are visited with both messages' presence flags before any bits
                // change, so each check sees this message's state from before the merge.
                sessionId_ = visitor.visitString(hasSessionId(), sessionId_, other.hasSessionId(), other.sessionId_);
                contentType_ = visitor.visitString(hasContentType(), contentType_, other.hasContentType(), other.contentType_);
                content_ = visitor.visitString(hasContent(), content_, other.hasContent(), other.content_);
                clientMsgId_ = visitor.visitString(hasClientMsgId(), clientMsgId_, other.hasClientMsgId(), other.clientMsgId_);
                idempotentId_ = visitor.visitString(hasIdempotentId(), idempotentId_, other.hasIdempotentId(), other.idempotentId_);
                customInfo_ = visitor.visitString(hasCustomInfo(), customInfo_, other.hasCustomInfo(), other.customInfo_);
                // Only for a merge are the other message's presence bits ORed in, so a field set
                // on either side stays marked.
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
                        // Tag 0 ends the input. Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6
                        // with wire type 2 (field<<3|2). A field that arrives twice keeps its last
                        // value, and a known field number sent with another wire type falls to
                        // default.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                bitField0_ |= 1;
                                sessionId_ = input.readString();
                                break;
                            case 18:
                                bitField0_ |= 2;
                                contentType_ = input.readString();
                                break;
                            case 26:
                                bitField0_ |= 4;
                                content_ = input.readString();
                                break;
                            case 34:
                                bitField0_ |= 8;
                                clientMsgId_ = input.readString();
                                break;
                            case 42:
                                bitField0_ |= 16;
                                idempotentId_ = input.readString();
                                break;
                            case 50:
                                bitField0_ |= 32;
                                customInfo_ = input.readString();
                                break;
                            default:
                                // Unrecognised tags are kept in unknownFields. A false return, as
                                // for an end-group tag, stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Checked exceptions are wrapped because dynamicMethod declares none. The
                    // partly read request travels with the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile field plus the second null check inside the lock ensure that only
                // one parser is ever stored.
                if (PARSER == null) {
                    synchronized (SendMsgRequest.class) {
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
        // Freezes the shared default before any builder or parser can start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SendMsgRequest, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Each setter calls copyOnWrite first, so messages already built stay unchanged. Each one
         * returns this so calls can be chained, and a null value throws from the private setter.
         */
        public Builder setSessionId(String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }

        public Builder setContentType(String value) {
            copyOnWrite();
            instance.setContentType(value);
            return this;
        }

        public Builder setContent(String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        public Builder setClientMsgId(String value) {
            copyOnWrite();
            instance.setClientMsgId(value);
            return this;
        }

        public Builder setIdempotentId(String value) {
            copyOnWrite();
            instance.setIdempotentId(value);
            return this;
        }

        public Builder setCustomInfo(String value) {
            copyOnWrite();
            instance.setCustomInfo(value);
            return this;
        }

    }
}
