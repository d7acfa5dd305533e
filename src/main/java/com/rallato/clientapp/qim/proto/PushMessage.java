/*
 * Holds a pushed packet as two optional protobuf fields, an int32 cmd (field 1) and a raw bytes
 * body (field 2), and converts it to and from the protobuf wire format. Callers get instances from
 * parseFrom or from a Builder, because the message's own setters are private. Each field's
 * presence is tracked in bitField0_. writeTo, getSerializedSize and the VISIT merge all read those
 * bits, so an unset field is left out rather than written as its default. The body stays opaque
 * bytes here and is not decoded.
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
 * A packet the server pushes: the cmd it is observed under and the serialized signal.
 */
public final class PushMessage extends GeneratedMessageLite<PushMessage, PushMessage.Builder> {
    /**
     * Shared, frozen, empty instance that parsing and building start from; on it getCmd returns 0
     * and getBody returns empty bytes.
     */
    private static final PushMessage DEFAULT_INSTANCE = new PushMessage();
    /**
     * Filled lazily in GET_PARSER; volatile so the double-checked lock there hands other threads a
     * fully built parser.
     */
    private static volatile Parser<PushMessage> PARSER;
    /**
     * Presence bits: 1 for cmd, 2 for body. A field set explicitly to 0 or to empty bytes still
     * counts as present and is still serialized.
     */
    private int bitField0_;
    private int cmd_ = 0;
    private ByteString body_ = ByteString.EMPTY;

    private PushMessage() {
    }

    public boolean hasCmd() {
        // Needed to tell an explicit cmd of 0 from an absent one, since getCmd returns 0 in both
        // cases.
        return (bitField0_ & 1) != 0;
    }

    public int getCmd() {
        return cmd_;
    }

    private void setCmd(int value) {
        bitField0_ |= 1;
        cmd_ = value;
    }

    public boolean hasBody() {
        return (bitField0_ & 2) != 0;
    }

    public ByteString getBody() {
        return body_;
    }

    private void setBody(ByteString value) {
        // Rejecting null keeps body_ non-null, so writeTo and getSerializedSize never meet a null
        // value.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        body_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order and only when their presence bit is set;
        // unknownFields re-emits tags that parsing did not recognise, so they survive a round
        // trip.
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, getCmd());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeBytes(2, getBody());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed yet; the cached size stays valid because a built message is not
        // changed afterwards. Example: cmd 5 with a 3-byte body gives 2 (tag plus one varint byte)
        // + 5 (tag, length, 3 bytes) = 7.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeInt32Size(1, getCmd());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeBytesSize(2, getBody());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static PushMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Bytes that do not follow the wire format raise InvalidProtocolBufferException rather
        // than returning a partial message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PushMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PushMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PushMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point the protobuf-lite base class calls to create, merge, parse and look
        // up the parser for this type; each case returns the object the base class expects for
        // that operation.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PushMessage();
            case IS_INITIALIZED:
                // Any non-null result reports the message as initialized, since it has no required
                // fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PushMessage other = (PushMessage) arg1;
                // Under the merge visitor, a field present in other replaces this one and an
                // absent one is kept; merging {cmd 3} into {cmd 1, body x} gives {cmd 3, body x}.
                cmd_ = visitor.visitInt(hasCmd(), cmd_, other.hasCmd(), other.cmd_);
                body_ = visitor.visitByteString(hasBody(), body_, other.hasBody(), other.body_);
                // Presence bits are combined only when merging, so other visitors, such as
                // equality, leave this message's bits alone.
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
                        // A tag is the field number shifted left 3 plus the wire type: 8 is field
                        // 1 as a varint, 18 is field 2 length-delimited. A field repeated in the
                        // input overwrites the earlier value.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                bitField0_ |= 1;
                                cmd_ = input.readInt32();
                                break;
                            case 18:
                                bitField0_ |= 2;
                                body_ = input.readBytes();
                                break;
                            default:
                                // Unrecognised tags are kept in unknownFields; a false result, as
                                // for an end-group tag, stops this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so the parse error is wrapped,
                    // with the partly filled message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (PushMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // After a stream merge the data lives in this; the return value only has to be non-null.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default so that no merge or builder can change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PushMessage, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setCmd(int value) {
            // Copies the held instance first if build() already handed it out, so messages built
            // earlier do not change.
            copyOnWrite();
            instance.setCmd(value);
            return this;
        }

        public Builder setBody(ByteString value) {
            copyOnWrite();
            instance.setBody(value);
            return this;
        }

    }
}
