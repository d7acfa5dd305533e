/*
 * Describes one group's membership change: an optional group id as field 1 and three repeated
 * string lists, enters_ (2), leaves_ (3) and kickouts_ (4). Bit 1 of bitField0_ tracks only the
 * group id; the lists need no bit, since an empty list writes nothing. The static parseFrom
 * methods fill a fresh copy of the default instance through dynamicMethod's MERGE_FROM_STREAM
 * branch. Builder copies its instance when needed and then calls the private setter and adders.
 * writeTo and getSerializedSize visit the fields in field-number order and must stay in step,
 * because the size is computed once and cached.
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
 * Members entered, left or were removed from a group (cmd 258); ids are userId_companyId.
 */
public final class GroupMemberChange extends GeneratedMessageLite<GroupMemberChange, GroupMemberChange.Builder> {
    private static final GroupMemberChange DEFAULT_INSTANCE = new GroupMemberChange();
    private static volatile Parser<GroupMemberChange> PARSER;
    /**
     * Only bit 1 is used, for groupId_.
     */
    private int bitField0_;
    private String groupId_ = "";
    /**
     * Each list starts as the shared empty list and is swapped for a mutable copy on its first
     * add.
     */
    private Internal.ProtobufList<String> enters_ = emptyProtobufList();
    private Internal.ProtobufList<String> leaves_ = emptyProtobufList();
    private Internal.ProtobufList<String> kickouts_ = emptyProtobufList();

    private GroupMemberChange() {
    }

    public boolean hasGroupId() {
        return (bitField0_ & 1) != 0;
    }

    public String getGroupId() {
        return groupId_;
    }

    private void setGroupId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        groupId_ = value;
    }

    /**
     * The backing list is returned directly; once the message is frozen, changing it through this
     * list throws.
     */
    public java.util.List<String> getEntersList() {
        return enters_;
    }

    public int getEntersCount() {
        return enters_.size();
    }

    /**
     * The isModifiable check copies a frozen or shared list before appending, so a frozen message
     * or the default instance is never changed; addLeaves and addKickouts follow the same rule.
     * Null throws before any copy.
     */
    private void addEnters(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!enters_.isModifiable()) {
            enters_ = GeneratedMessageLite.mutableCopy(enters_);
        }
        enters_.add(value);
    }

    public java.util.List<String> getLeavesList() {
        return leaves_;
    }

    public int getLeavesCount() {
        return leaves_.size();
    }

    private void addLeaves(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!leaves_.isModifiable()) {
            leaves_ = GeneratedMessageLite.mutableCopy(leaves_);
        }
        leaves_.add(value);
    }

    public java.util.List<String> getKickoutsList() {
        return kickouts_;
    }

    public int getKickoutsCount() {
        return kickouts_.size();
    }

    private void addKickouts(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!kickouts_.isModifiable()) {
            kickouts_ = GeneratedMessageLite.mutableCopy(kickouts_);
        }
        kickouts_.add(value);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Wire order follows field numbers: the id, then every enter, every leave and every
        // kickout, each element a separate entry; unknown fields go last.
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, getGroupId());
        }
        for (int i = 0; i < enters_.size(); i++) {
            output.writeString(2, enters_.get(i));
        }
        for (int i = 0; i < leaves_.size(); i++) {
            output.writeString(3, leaves_.get(i));
        }
        for (int i = 0; i < kickouts_.size(); i++) {
            output.writeString(4, kickouts_.get(i));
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
        // Example: id "7" with one enter "u1_c1" and no other members gives (1 + 1 + 1) + (1 + 1 +
        // 5) = 10 bytes before unknown fields.
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeStringSize(1, getGroupId());
        }
        for (int i = 0; i < enters_.size(); i++) {
            size += CodedOutputStream.computeStringSize(2, enters_.get(i));
        }
        for (int i = 0; i < leaves_.size(); i++) {
            size += CodedOutputStream.computeStringSize(3, leaves_.get(i));
        }
        for (int i = 0; i < kickouts_.size(); i++) {
            size += CodedOutputStream.computeStringSize(4, kickouts_.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static GroupMemberChange parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupMemberChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupMemberChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GroupMemberChange> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GroupMemberChange();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes all three lists so a finished message cannot be changed through its getters;
            // the group id string needs nothing.
            case MAKE_IMMUTABLE:
                enters_.makeImmutable();
                leaves_.makeImmutable();
                kickouts_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GroupMemberChange other = (GroupMemberChange) arg1;
                // With the merge visitor, the other id replaces this one only when present, and
                // each list gets the other's elements appended. Merging two changes for the same
                // group therefore concatenates their member lists, duplicates included.
                groupId_ = visitor.visitString(hasGroupId(), groupId_, other.hasGroupId(), other.groupId_);
                enters_ = visitor.visitList(enters_, other.enters_);
                leaves_ = visitor.visitList(leaves_, other.leaves_);
                kickouts_ = visitor.visitList(kickouts_, other.kickouts_);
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
                        // Each tag is the field number shifted left 3 with wire type 2: 10, 18, 26
                        // and 34 for fields 1 to 4. Repeated fields may arrive interleaved; each
                        // value is appended to its own list in arrival order, while a second group
                        // id overwrites the first.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                bitField0_ |= 1;
                                groupId_ = input.readString();
                                break;
                            case 18:
                                addEnters(input.readString());
                                break;
                            case 26:
                                addLeaves(input.readString());
                                break;
                            case 34:
                                addKickouts(input.readString());
                                break;
                            default:
                                // Unrecognised tags are stored and later written back by writeTo;
                                // the loop ends when parseUnknownField reports an end-group tag.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped because dynamicMethod has no throws clause; the unfinished message
                    // keeps whatever had been read so far.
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
                    synchronized (GroupMemberChange.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after the stream merge completes.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the default's lists, so the adders copy them first instead of changing the
        // shared instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GroupMemberChange, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setGroupId(String value) {
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }

        /**
         * copyOnWrite runs first, so a message returned by an earlier build keeps its lists
         * unchanged.
         */
        public Builder addEnters(String value) {
            copyOnWrite();
            instance.addEnters(value);
            return this;
        }

        /**
         * Elements are added one by one; a null part way through throws and leaves the earlier
         * ones in the builder.
         */
        public Builder addAllEnters(Iterable<? extends String> values) {
            copyOnWrite();
            for (String value : values) {
                instance.addEnters(value);
            }
            return this;
        }

        public Builder addLeaves(String value) {
            copyOnWrite();
            instance.addLeaves(value);
            return this;
        }

        public Builder addAllLeaves(Iterable<? extends String> values) {
            copyOnWrite();
            for (String value : values) {
                instance.addLeaves(value);
            }
            return this;
        }

        public Builder addKickouts(String value) {
            copyOnWrite();
            instance.addKickouts(value);
            return this;
        }

        public Builder addAllKickouts(Iterable<? extends String> values) {
            copyOnWrite();
            for (String value : values) {
                instance.addKickouts(value);
            }
            return this;
        }

    }
}
