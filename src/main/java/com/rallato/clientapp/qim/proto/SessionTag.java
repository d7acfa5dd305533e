/*
 * Pairs a name with an int32 count as a protobuf-lite message, and IS_INITIALIZED requires both
 * fields. parseFrom drives MERGE_FROM_STREAM, which fills name_ as field 1 and count_ as field 2
 * and records each in bitField. getSerializedSize and writeTo emit only the flagged fields, name
 * first, then any unknown fields.
 */
package com.rallato.clientapp.qim.proto;

import java.io.IOException;

public final class SessionTag extends com.google.protobuf.GeneratedMessageLite<SessionTag, SessionTag.Builder> implements SessionTagOrBuilder {
    private static final SessionTag defaultInstance = new SessionTag();
    private static volatile com.google.protobuf.Parser<SessionTag> parser;
    /**
     * Bit 1 marks name and bit 2 marks count.
     */
    private int bitField;
    /**
     * Defaults to 0, so an unset count and an explicit 0 differ only by bit 2.
     */
    private int count_;
    private byte memoizedIsInitialized = -1;
    private String name_ = "";

    private SessionTag() {
    }

    /**
     * Writes name, then count, then retained unknown fields, matching the order getSerializedSize
     * uses.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeString(1, getName());
        }
        if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.count_);
        }
        this.unknownFields.writeTo(output);
    }

    public String getName() {
        return this.name_;
    }

    public int getCount() {
        return this.count_;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, getName());
        }
        if ((this.bitField & 2) == 2) {
            // An int32 is written as a varint. A count of 5 takes 1 + 1 = 2 bytes, while a
            // negative count is sign-extended to 10 bytes plus the tag, 11 in all.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, this.count_);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    /**
     * Rejects malformed bytes and, through the runtime's initialization check, any tag missing its
     * name or count.
     */
    public static SessionTag parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(defaultInstance, data);
    }

    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionTag();
            case IS_INITIALIZED:
                byte memoized = this.memoizedIsInitialized;
                if (memoized == (byte) 1) {
                    return defaultInstance;
                }
                if (memoized == (byte) 0) {
                    return null;
                }
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Name and count are both required. The result is cached only when obj is Boolean
                // true.
                if (!hasName()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (hasCount()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return defaultInstance;
                } else if (booleanValue) {
                    this.memoizedIsInitialized = (byte) 0;
                    return null;
                } else {
                    return null;
                }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                SessionTag sessionTag = (SessionTag) obj2;
                this.name_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasName(), this.name_, sessionTag.hasName(), sessionTag.name_);
                this.count_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitInt(hasCount(), this.count_, sessionTag.hasCount(), sessionTag.count_);
                // Only the merge visitor ORs in the other message's presence bits.
                if (obj == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= sessionTag.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) obj;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 length-delimited (1*8+2) and tag 16 is field 2 as
                            // a varint (2*8+0). A tag of 0 means end of input.
                            if (tag == 10) {
                                String value = input.readString();
                                this.bitField |= 1;
                                this.name_ = value;
                            } else if (tag == 16) {
                                this.bitField |= 2;
                                this.count_ = input.readInt32();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            return defaultInstance;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Failures propagate unchecked with the partial message attached. A plain
                        // IOException is wrapped as the protobuf exception first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Lazy, double-checked creation of the single parser under the class lock.
                if (parser == null) {
                    synchronized (SessionTag.class) {
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    static {
        // Freezes the shared default so Builders copy it before changing anything.
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SessionTag, Builder> implements SessionTagOrBuilder {
        private Builder() {
            super(SessionTag.defaultInstance);
        }
    }
}
