/*
 * Carries a set of optional session settings: session id (field 1) and read position (2) as
 * strings, on-top (3) and no-disturbing (4) as int32, and remove-session (5) as bool. Each field
 * has its own presence bit in bitField0_, so a zero or false value still counts as sent when its
 * bit is set. The static parseFrom methods run through dynamicMethod's MERGE_FROM_STREAM branch.
 * Builder copies its instance and calls the private setters, which set the value and its bit
 * together. writeTo and getSerializedSize test the same bits in the same order, and the size is
 * cached after the first call.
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
 * A session setting changed on another device (cmd 261): read position, top, no-disturbing or removal.
 */
public final class GroupMultiSync extends GeneratedMessageLite<GroupMultiSync, GroupMultiSync.Builder> {
    private static final GroupMultiSync DEFAULT_INSTANCE = new GroupMultiSync();
    private static volatile Parser<GroupMultiSync> PARSER;
    /**
     * Bits in field order: 1 session id, 2 read position, 4 on top, 8 no disturbing, 16 remove
     * session.
     */
    private int bitField0_;
    private String sessionId_ = "";
    private String readedPosition_ = "";
    /**
     * 0 and false are what the getters return when absent; only the has methods tell absence from
     * a sent zero.
     */
    private int onTop_ = 0;
    private int noDisturbing_ = 0;
    private boolean removeSession_ = false;

    private GroupMultiSync() {
    }

    public boolean hasSessionId() {
        return (bitField0_ & 1) != 0;
    }

    public String getSessionId() {
        return sessionId_;
    }

    private void setSessionId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        sessionId_ = value;
    }

    public boolean hasReadedPosition() {
        return (bitField0_ & 2) != 0;
    }

    public String getReadedPosition() {
        return readedPosition_;
    }

    /**
     * Sets the value and bit 2 together; null throws before either changes.
     */
    private void setReadedPosition(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        readedPosition_ = value;
    }

    public boolean hasOnTop() {
        return (bitField0_ & 4) != 0;
    }

    public int getOnTop() {
        return onTop_;
    }

    /**
     * Primitive setters cannot receive null, so they only set the value and bit; setOnTop(0) still
     * marks the field present and writes it.
     */
    private void setOnTop(int value) {
        bitField0_ |= 4;
        onTop_ = value;
    }

    public boolean hasNoDisturbing() {
        return (bitField0_ & 8) != 0;
    }

    public int getNoDisturbing() {
        return noDisturbing_;
    }

    private void setNoDisturbing(int value) {
        bitField0_ |= 8;
        noDisturbing_ = value;
    }

    public boolean hasRemoveSession() {
        return (bitField0_ & 16) != 0;
    }

    public boolean getRemoveSession() {
        return removeSession_;
    }

    private void setRemoveSession(boolean value) {
        bitField0_ |= 16;
        removeSession_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, getSessionId());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getReadedPosition());
        }
        if ((bitField0_ & 4) != 0) {
            // Written as a varint; a negative value takes 10 bytes, because int32 is sign-extended
            // to 64 bits on the wire.
            output.writeInt32(3, getOnTop());
        }
        if ((bitField0_ & 8) != 0) {
            output.writeInt32(4, getNoDisturbing());
        }
        if ((bitField0_ & 16) != 0) {
            output.writeBool(5, getRemoveSession());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeStringSize(1, getSessionId());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getReadedPosition());
        }
        // Example: session "s1", onTop 1 and removeSession true give (1 + 1 + 2) + (1 + 1) + (1 +
        // 1) = 8 bytes before unknown fields; the unset bits 2 and 8 add nothing.
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(3, getOnTop());
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeInt32Size(4, getNoDisturbing());
        }
        if ((bitField0_ & 16) != 0) {
            size += CodedOutputStream.computeBoolSize(5, getRemoveSession());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static GroupMultiSync parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupMultiSync parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupMultiSync getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GroupMultiSync> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GroupMultiSync();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // There are only strings and primitives here, so nothing needs freezing.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GroupMultiSync other = (GroupMultiSync) arg1;
                // With the merge visitor, each field of other replaces this one's only if other's
                // presence bit is set; the bits are then ORed. Example: this has onTop 1 and other
                // has only noDisturbing 1, so the result has both.
                sessionId_ = visitor.visitString(hasSessionId(), sessionId_, other.hasSessionId(), other.sessionId_);
                readedPosition_ = visitor.visitString(hasReadedPosition(), readedPosition_, other.hasReadedPosition(), other.readedPosition_);
                onTop_ = visitor.visitInt(hasOnTop(), onTop_, other.hasOnTop(), other.onTop_);
                noDisturbing_ = visitor.visitInt(hasNoDisturbing(), noDisturbing_, other.hasNoDisturbing(), other.noDisturbing_);
                removeSession_ = visitor.visitBoolean(hasRemoveSession(), removeSession_, other.hasRemoveSession(), other.removeSession_);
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
                        // Tags 10 and 18 are length-delimited strings for fields 1 and 2; 24, 32
                        // and 40 are varints (wire type 0) for fields 3 to 5, e.g. 3 << 3 | 0 =
                        // 24. A repeated occurrence overwrites the earlier one, so the last value
                        // wins.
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
                                readedPosition_ = input.readString();
                                break;
                            case 24:
                                bitField0_ |= 4;
                                onTop_ = input.readInt32();
                                break;
                            case 32:
                                bitField0_ |= 8;
                                noDisturbing_ = input.readInt32();
                                break;
                            case 40:
                                bitField0_ |= 16;
                                removeSession_ = input.readBool();
                                break;
                            default:
                                // Unknown tags are kept for writeTo; an end-group tag makes
                                // parseUnknownField return false and ends the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Non-protocol I/O errors become InvalidProtocolBufferException, so callers
                    // see one type, with the partial message attached.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check under the lock means only one parser is ever stored, even
                // when two threads race here.
                if (PARSER == null) {
                    synchronized (GroupMultiSync.class) {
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
        // Freezes the shared default so builders starting from it copy before setting anything.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GroupMultiSync, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }

        public Builder setReadedPosition(String value) {
            copyOnWrite();
            instance.setReadedPosition(value);
            return this;
        }

        /**
         * copyOnWrite runs before each change, so a message returned by an earlier build keeps its
         * values.
         */
        public Builder setOnTop(int value) {
            copyOnWrite();
            instance.setOnTop(value);
            return this;
        }

        public Builder setNoDisturbing(int value) {
            copyOnWrite();
            instance.setNoDisturbing(value);
            return this;
        }

        public Builder setRemoveSession(boolean value) {
            copyOnWrite();
            instance.setRemoveSession(value);
            return this;
        }

    }
}
