/*
 * Holds the two strings of a group ownership change and converts them to and from the protobuf
 * wire format. Each field has a bit in bitField0_ that records whether it was set, and that bit,
 * not the string's content, decides whether writeTo and getSerializedSize emit the field, so an
 * explicitly set empty string is still written. Parsing goes through the static parseFrom methods
 * into the MERGE_FROM_STREAM branch of dynamicMethod. Building goes through Builder, whose setters
 * copy the shared instance before they call the private setters.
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
 * A group got a new owner (cmd 260).
 */
public final class GroupTransferChange extends GeneratedMessageLite<GroupTransferChange, GroupTransferChange.Builder> {
    private static final GroupTransferChange DEFAULT_INSTANCE = new GroupTransferChange();
    /**
     * Created lazily in the GET_PARSER branch; volatile so that the double-checked lock there
     * hands other threads a fully built parser.
     */
    private static volatile Parser<GroupTransferChange> PARSER;
    /**
     * Bit 1 marks groupId_ as present and bit 2 marks ownerId_; the code here only ever sets these
     * bits and never clears them.
     */
    private int bitField0_;
    /**
     * An unset field reads as the empty string, so hasGroupId is the only way to tell an absent id
     * from an empty one.
     */
    private String groupId_ = "";
    private String ownerId_ = "";

    private GroupTransferChange() {
    }

    public boolean hasGroupId() {
        return (bitField0_ & 1) != 0;
    }

    public String getGroupId() {
        return groupId_;
    }

    /**
     * Only Builder reaches this, after copyOnWrite; null is rejected before the bit is set, so a
     * failed call leaves the message unchanged.
     */
    private void setGroupId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        groupId_ = value;
    }

    public boolean hasOwnerId() {
        return (bitField0_ & 2) != 0;
    }

    public String getOwnerId() {
        return ownerId_;
    }

    private void setOwnerId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        ownerId_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, and unknown fields kept from parsing are written
        // last so they survive a round trip.
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, getGroupId());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getOwnerId());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call and is reused afterwards, which relies
        // on the fields not changing once the size has been asked for; groupId "g1" alone costs 1
        // tag byte, 1 length byte and 2 text bytes, 4 in all.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeStringSize(1, getGroupId());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getOwnerId());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static GroupTransferChange parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupTransferChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupTransferChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GroupTransferChange> parser() {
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
                return new GroupTransferChange();
            // A non-null result reports the message as initialized, and with no required fields it
            // always is.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GroupTransferChange other = (GroupTransferChange) arg1;
                // For a merge, each field takes other's value when other has it set and otherwise
                // keeps its own; the bits are OR-ed only for the merge visitor, so other visits
                // leave presence alone.
                groupId_ = visitor.visitString(hasGroupId(), groupId_, other.hasGroupId(), other.groupId_);
                ownerId_ = visitor.visitString(hasOwnerId(), ownerId_, other.hasOwnerId(), other.ownerId_);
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
                            // Tag 10 is field 1 with wire type 2, length-delimited: 1 << 3 | 2.
                            case 10:
                                bitField0_ |= 1;
                                groupId_ = input.readString();
                                break;
                            // Tag 18 is field 2, length-delimited: 2 << 3 | 2; a repeated
                            // occurrence overwrites, so the last one wins.
                            case 18:
                                bitField0_ |= 2;
                                ownerId_ = input.readString();
                                break;
                            default:
                                // parseUnknownField stores the field in unknownFields and returns
                                // false on an end-group tag, which also ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave wrapped
                    // in RuntimeException with the partly filled message attached.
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
                    synchronized (GroupTransferChange.class) {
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
        // Freezes the shared prototype so that building and parsing work on copies of it and never
        // change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter calls copyOnWrite first, so an instance still shared with DEFAULT_INSTANCE or
     * with a built message is copied before any change.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GroupTransferChange, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setGroupId(String value) {
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        public Builder setOwnerId(String value) {
            copyOnWrite();
            instance.setOwnerId(value);
            return this;
        }

    }
}
