/*
 * Holds a repeated list of group id strings as protobuf field 1 and converts it to and from the
 * wire format through the lite runtime. The static parseFrom methods fill a fresh copy of the
 * shared frozen default instance via dynamicMethod's MERGE_FROM_STREAM branch. Builder instead
 * copies its instance before each change and appends through the private addGroupIds. writeTo and
 * getSerializedSize walk the list in the same order and must stay in step, because the size is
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
 * The groups whose data changed (cmd 257).
 */
public final class GroupChange extends GeneratedMessageLite<GroupChange, GroupChange.Builder> {
    private static final GroupChange DEFAULT_INSTANCE = new GroupChange();
    /**
     * Created lazily under the class lock in the GET_PARSER branch; volatile so the double-checked
     * null test sees a fully built parser.
     */
    private static volatile Parser<GroupChange> PARSER;
    private int bitField0_;
    private Internal.ProtobufList<String> groupIds_ = emptyProtobufList();

    private GroupChange() {
    }

    /**
     * Returns the backing list itself, not a copy; once the message has been made immutable the
     * list rejects changes.
     */
    public java.util.List<String> getGroupIdsList() {
        return groupIds_;
    }

    public int getGroupIdsCount() {
        return groupIds_.size();
    }

    /**
     * A frozen list is replaced by a mutable copy before appending, so the shared empty list of
     * the default instance is never altered; null is refused before anything changes.
     */
    private void addGroupIds(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!groupIds_.isModifiable()) {
            groupIds_ = GeneratedMessageLite.mutableCopy(groupIds_);
        }
        groupIds_.add(value);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each id is written as its own field-1 entry in list order, duplicates and empty strings
        // included; unknown fields read earlier are written back after them.
        for (int i = 0; i < groupIds_.size(); i++) {
            output.writeString(1, groupIds_.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Example: ids "g1" and "abc" give (1 tag byte + 1
        // length byte + 2) + (1 + 1 + 3) = 9 bytes before unknown fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < groupIds_.size(); i++) {
            size += CodedOutputStream.computeStringSize(1, groupIds_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static GroupChange parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GroupChange> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GroupChange();
            // A non-null result reports the message as initialized; there are no required fields
            // to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                groupIds_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GroupChange other = (GroupChange) arg1;
                // With the merge visitor, the other message's ids are appended after this one's.
                groupIds_ = visitor.visitList(groupIds_, other.groupIds_);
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
                        // readTag returns 0 at end of input. Tag 10 is field 1 with wire type 2 (1
                        // << 3 | 2), a length-delimited string; each occurrence appends one id, so
                        // repeats are kept in order.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                addGroupIds(input.readString());
                                break;
                            default:
                                // Other tags are kept in unknownFields; a false result, as for an
                                // end-group tag, stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped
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
                    synchronized (GroupChange.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM finishes.
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GroupChange, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite gives the builder its own instance before the first change after build, so a
         * message already returned is not altered.
         */
        public Builder addGroupIds(String value) {
            copyOnWrite();
            instance.addGroupIds(value);
            return this;
        }

        /**
         * Ids are appended one at a time; a null element throws after the earlier ones have been
         * added.
         */
        public Builder addAllGroupIds(Iterable<? extends String> values) {
            copyOnWrite();
            for (String value : values) {
                instance.addGroupIds(value);
            }
            return this;
        }

    }
}
