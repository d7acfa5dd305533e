/*
 * Carries a session's type and name as a protobuf-lite message, and IS_INITIALIZED requires both
 * fields. parseFrom drives MERGE_FROM_STREAM, which fills type_ and name_ and sets their bits in
 * bitField. getSerializedSize and writeTo then emit only the flagged fields, type first. getType
 * turns the stored number back into a SessionType, falling back to PAIR. The Builder shown here
 * has no setters.
 */
package com.rallato.clientapp.qim.proto;

import java.io.IOException;

public final class SessionSummary extends com.google.protobuf.GeneratedMessageLite<SessionSummary, SessionSummary.Builder> implements SessionSummaryOrBuilder {
    private static final SessionSummary defaultInstance = new SessionSummary();
    private static volatile com.google.protobuf.Parser<SessionSummary> parser;
    /**
     * Bit 1 marks type and bit 2 marks name.
     */
    private int bitField;
    private byte memoizedIsInitialized = -1;
    private String name_ = "";
    /**
     * Wire number of the type. The default 1 is PAIR's number.
     */
    private int type_ = 1;

    private SessionSummary() {
    }

    /**
     * Writes type, then name, then any retained unknown fields, in the same order
     * getSerializedSize counts them.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeEnum(1, this.type_);
        }
        if ((this.bitField & 2) == 2) {
            output.writeString(2, getName());
        }
        this.unknownFields.writeTo(output);
    }

    public SessionType getType() {
        SessionType type = SessionType.forNumber(this.type_);
        // A number forNumber does not know falls back to PAIR, so this method never returns null.
        // An unset type_ also holds 1, so both the unset case and an explicit PAIR give PAIR, and
        // only hasType tells them apart.
        return type == null ? SessionType.PAIR : type;
    }

    public String getName() {
        return this.name_;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // An enum costs one tag byte plus a varint, so type 5 (GROUP_ASST) adds 2 bytes. A
            // name of 4 ASCII characters adds 1 + 1 + 4 = 6 bytes.
            size = 0 + com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.type_);
        }
        if ((this.bitField & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getName());
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public boolean hasType() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasName() {
        return (this.bitField & 2) == 2;
    }

    /**
     * GeneratedMessageLite.parseFrom throws InvalidProtocolBufferException on malformed bytes. It
     * also throws when the parsed result fails IS_INITIALIZED, so a summary lacking type or name
     * is rejected here.
     */
    public static SessionSummary parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(defaultInstance, data);
    }

    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionSummary();
            case IS_INITIALIZED:
                byte memoized = this.memoizedIsInitialized;
                if (memoized == (byte) 1) {
                    return defaultInstance;
                }
                if (memoized == (byte) 0) {
                    return null;
                }
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Type and name are both required. The verdict is cached only when obj is Boolean
                // true.
                if (!hasType()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (hasName()) {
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
                SessionSummary sessionSummary = (SessionSummary) obj2;
                this.type_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitInt(hasType(), this.type_, sessionSummary.hasType(), sessionSummary.type_);
                this.name_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasName(), this.name_, sessionSummary.hasName(), sessionSummary.name_);
                // Only the merge visitor ORs in the other message's presence bits. Any other
                // visitor leaves bitField unchanged.
                if (obj == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= sessionSummary.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) obj;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a varint (1*8+0), tag 18 is field 2 length-delimited
                        // (2*8+2), and 0 means end of input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                tag = input.readEnum();
                                // A type number SessionType does not define is kept as unknown
                                // field 1 and does not set bit 1.
                                if (SessionType.forNumber(tag) == null) {
                                    super.mergeVarintField(1, tag);
                                } else {
                                    this.bitField |= 1;
                                    this.type_ = tag;
                                }
                            } else if (tag == 18) {
                                String value = input.readString();
                                this.bitField |= 2;
                                this.name_ = value;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            return defaultInstance;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Failures are rethrown unchecked with the partly parsed message attached.
                        // A plain IOException is first converted to the protobuf exception type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Built at most once under the class lock. The volatile field makes the unlocked
                // first check see a complete parser.
                if (parser == null) {
                    synchronized (SessionSummary.class) {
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
        // Makes the shared default immutable before any Builder or parser uses it.
        defaultInstance.makeImmutable();
    }

    /**
     * Only wraps the default instance. It declares no setters of its own.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SessionSummary, Builder> implements SessionSummaryOrBuilder {
        private Builder() {
            super(SessionSummary.defaultInstance);
        }
    }
}
