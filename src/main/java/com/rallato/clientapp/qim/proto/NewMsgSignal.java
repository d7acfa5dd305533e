/*
 * Carries a list of waiting message entries to and from the protobuf wire format, each entry being
 * a MsgEntry message with one id string. Parsing reads every field 1 record as an embedded
 * MsgEntry and appends it to msg_, so entries keep their wire order. Builders add entries through
 * copyOnWrite and the private addMsg, which copies the list whenever it is frozen. MsgEntry
 * follows the same pattern for its single id, with one presence bit deciding whether the id is
 * written.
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
 * New, changed or forwarded messages are waiting (cmds 516, 521, 515).
 */
public final class NewMsgSignal extends GeneratedMessageLite<NewMsgSignal, NewMsgSignal.Builder> {
    private static final NewMsgSignal DEFAULT_INSTANCE = new NewMsgSignal();
    private static volatile Parser<NewMsgSignal> PARSER;
    private int bitField0_;
    /**
     * Starts as the shared empty list, which cannot be modified; addMsg replaces it with a mutable
     * copy on first use.
     */
    private Internal.ProtobufList<MsgEntry> msg_ = emptyProtobufList();

    private NewMsgSignal() {
    }

    /**
     * Returns the field itself, not a copy, so once the message is frozen this list rejects
     * changes.
     */
    public java.util.List<MsgEntry> getMsgList() {
        return msg_;
    }

    public int getMsgCount() {
        return msg_.size();
    }

    /**
     * Null is rejected before the list is touched; a frozen list, whether the initial empty one or
     * one frozen by MAKE_IMMUTABLE, is first replaced by a mutable copy, so adding never changes a
     * list another message still holds.
     */
    private void addMsg(MsgEntry value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!msg_.isModifiable()) {
            msg_ = GeneratedMessageLite.mutableCopy(msg_);
        }
        msg_.add(value);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each entry is written as its own field 1 record in list order; an empty list writes only
        // the unknown fields.
        for (int i = 0; i < msg_.size(); i++) {
            output.writeMessage(1, msg_.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call; each entry costs a tag byte, a length varint and its own
        // size, so an entry with id "s_m" (5 bytes on its own) adds 1 + 1 + 5 = 7.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < msg_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, msg_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static NewMsgSignal parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NewMsgSignal parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static NewMsgSignal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<NewMsgSignal> parser() {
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
                return new NewMsgSignal();
            // A non-null result reports the message as initialized; nothing here is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the list is what forces the later copy in addMsg; the entries freeze
                // themselves when they are built or parsed.
                msg_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                NewMsgSignal other = (NewMsgSignal) arg1;
                // For a merge, other's entries come after this message's own, in their order.
                msg_ = visitor.visitList(msg_, other.msg_);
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
                        // readTag packs field number << 3 with the wire type and returns 0 at end
                        // of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1, length-delimited; each record parses one MsgEntry
                            // with the same extension registry and is appended, so three records
                            // yield three entries.
                            case 10:
                                addMsg(input.readMessage(MsgEntry.parser(), extensionRegistry));
                                break;
                            default:
                                // Unrecognised fields go to unknownFields; a false result, on an
                                // end-group tag, ends this message.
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
                // Double-checked lock on the class; PARSER is volatile, so a thread that sees it
                // non-null also sees it fully built.
                if (PARSER == null) {
                    synchronized (NewMsgSignal.class) {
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
        // Freezes the shared prototype, including its empty list, so builders and parsing never
        // write into it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each method calls copyOnWrite first, so an instance still shared with DEFAULT_INSTANCE or
     * with a built message is copied before entries are added.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<NewMsgSignal, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addMsg(MsgEntry value) {
            copyOnWrite();
            instance.addMsg(value);
            return this;
        }

        /**
         * Values are added one at a time through addMsg: a null element throws after the elements
         * before it were already added, and a null values throws before any change.
         */
        public Builder addAllMsg(Iterable<? extends MsgEntry> values) {
            copyOnWrite();
            for (MsgEntry value : values) {
                instance.addMsg(value);
            }
            return this;
        }

    }
    /**
     * One waiting message by its id (sessionId_messageId).
     */
    public static final class MsgEntry extends GeneratedMessageLite<MsgEntry, MsgEntry.Builder> {
        private static final MsgEntry DEFAULT_INSTANCE = new MsgEntry();
        private static volatile Parser<MsgEntry> PARSER;
        /**
         * Bit 1 marks messageId_ as set; it is the only bit used.
         */
        private int bitField0_;
        /**
         * Reads as the empty string when unset; hasMessageId tells absent from empty.
         */
        private String messageId_ = "";

        private MsgEntry() {
        }

        public boolean hasMessageId() {
            return (bitField0_ & 1) != 0;
        }

        public String getMessageId() {
            return messageId_;
        }

        /**
         * Only MsgEntry.Builder reaches this, after copyOnWrite; null is rejected before the bit
         * is set.
         */
        private void setMessageId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 1;
            messageId_ = value;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // The id is written only when its bit is set, so a set empty id is still sent; unknown
            // fields follow so they survive a round trip.
            if ((bitField0_ & 1) != 0) {
                output.writeString(1, getMessageId());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call; an id of ten ASCII characters gives 1 tag byte + 1
            // length byte + 10 = 12 bytes.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputStream.computeStringSize(1, getMessageId());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static MsgEntry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MsgEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MsgEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MsgEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Same dispatch as the outer message, for the single id field.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MsgEntry();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MsgEntry other = (MsgEntry) arg1;
                    // For a merge, other's id replaces this one only when other has it set; the
                    // bit is OR-ed only for the merge visitor.
                    messageId_ = visitor.visitString(hasMessageId(), messageId_, other.hasMessageId(), other.messageId_);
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
                                // Tag 10 is field 1, length-delimited; a repeated id overwrites
                                // the earlier one.
                                case 10:
                                    bitField0_ |= 1;
                                    messageId_ = input.readString();
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped unchecked with the partly read entry attached, since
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
                    // Double-checked lock with the volatile PARSER, as in the outer message.
                    if (PARSER == null) {
                        synchronized (MsgEntry.class) {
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
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * setMessageId copies a shared instance before changing it and throws NullPointerException
         * for null.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MsgEntry, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setMessageId(String value) {
                copyOnWrite();
                instance.setMessageId(value);
                return this;
            }

        }
    }
}
