/*
 * Holds one chat-session record as a protobuf-lite message with an enum type and seven string
 * fields, numbered 1 to 8 on the wire. Values enter through the Builder or through
 * MERGE_FROM_STREAM when bytes are parsed, and each store sets a bit in bitField. The Builder's
 * setters copy the shared default before they write. getSerializedSize and writeTo both read that
 * bitField, so only set fields are sized and written, in field-number order, followed by any
 * unknown fields kept from parsing. The IS_INITIALIZED case requires fields 1 through 6 and never
 * checks remark or ext.
 */
package com.rallato.clientapp.qim.proto;

import java.io.IOException;

public final class ChatSession extends com.google.protobuf.GeneratedMessageLite<ChatSession, ChatSession.Builder> implements ChatSessionOrBuilder {
    /**
     * Shared empty instance. The Builder starts from it, GET_PARSER builds the parser around it,
     * and the static block below makes it immutable.
     */
    private static final ChatSession defaultInstance = new ChatSession();
    /**
     * Created lazily under the class lock in GET_PARSER. It is volatile so the unlocked read in
     * the double-checked pattern sees a fully built parser.
     */
    private static volatile com.google.protobuf.Parser<ChatSession> parser;
    private String avatar_ = "";
    /**
     * Presence bits: 1 type, 2 peerId, 4 title, 8 avatar, 16 lastMessage, 32 extra, 64 remark, 128
     * ext. A field whose bit is clear is neither sized nor written.
     */
    private int bitField;
    /**
     * Holds the enum's wire number rather than the enum itself. The default 1 is
     * SessionType.PAIR's number, but it stays unwritten until bit 1 is set.
     */
    private int type_ = 1;
    /**
     * -1 means not yet checked, 0 means known to lack a required field, and 1 means known
     * complete. It is written only when IS_INITIALIZED is asked to memoize.
     */
    private byte memoizedIsInitialized = -1;
    private String peerId_ = "";
    private String title_ = "";
    private String lastMessage_ = "";
    private String extra_ = "";
    private String remark_ = "";
    private String ext_ = "";

    private ChatSession() {
    }

    /**
     * Each call returns a fresh Builder over the immutable default. The setters' copyOnWrite
     * copies it before the first write.
     */
    public static Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is inherited and holds -1 until the first computation, after
        // which the cached total is returned at once.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // Each present field adds its tag plus its payload. For example, type 2 (MULTI) costs
            // one tag byte and one varint byte, 2 bytes in all.
            size = com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.type_) + 0;
        }
        if ((this.bitField & 2) == 2) {
            // A string adds a tag, a length varint and its UTF-8 bytes, so a peerId of "abc" adds
            // 1 + 1 + 3 = 5 bytes.
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getPeerId());
        }
        if ((this.bitField & 4) == 4) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getTitle());
        }
        if ((this.bitField & 8) == 8) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(4, getAvatar());
        }
        if ((this.bitField & 16) == 16) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(5, getLastMessage());
        }
        if ((this.bitField & 32) == 32) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(6, getExtra());
        }
        if ((this.bitField & 64) == 64) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(7, getRemark());
        }
        if ((this.bitField & 128) == 128) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(8, getExt());
        }
        // Unknown fields kept from parsing count toward the size, so the total matches what
        // writeTo emits. These include enum numbers that SessionType does not define.
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getAvatar() {
        return this.avatar_;
    }

    public String getRemark() {
        return this.remark_;
    }

    public String getPeerId() {
        return this.peerId_;
    }

    public String getExt() {
        return this.ext_;
    }

    public String getTitle() {
        return this.title_;
    }

    public boolean hasExtra() {
        return (this.bitField & 32) == 32;
    }

    public boolean hasLastMessage() {
        return (this.bitField & 16) == 16;
    }

    public boolean hasAvatar() {
        return (this.bitField & 8) == 8;
    }

    public boolean hasType() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasRemark() {
        return (this.bitField & 64) == 64;
    }

    public boolean hasPeerId() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasExt() {
        return (this.bitField & 128) == 128;
    }

    public boolean hasTitle() {
        return (this.bitField & 4) == 4;
    }

    /**
     * Reached only from the Builder after copyOnWrite. Null is rejected with NullPointerException
     * before the presence bit is touched, so a failed set leaves the message unchanged. The other
     * private setters follow the same pattern with their own bit.
     */
    private void setLastMessage(String str) {
        if (str != null) {
            this.bitField |= 16;
            this.lastMessage_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setAvatar(String str) {
        if (str != null) {
            this.bitField |= 8;
            this.avatar_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setRemark(String str) {
        if (str != null) {
            this.bitField |= 64;
            this.remark_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setPeerId(String str) {
        if (str != null) {
            this.bitField |= 2;
            this.peerId_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setTitle(String str) {
        if (str != null) {
            this.bitField |= 4;
            this.title_ = str;
            return;
        }
        throw new NullPointerException();
    }

    public String getExtra() {
        return this.extra_;
    }

    /**
     * Stores only getNumber() of the enum, so a type set through here is always a number that
     * forNumber recognises.
     */
    private void setType(SessionType sessionType) {
        if (sessionType != null) {
            this.bitField |= 1;
            this.type_ = sessionType.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setExt(String str) {
        if (str != null) {
            this.bitField |= 128;
            this.ext_ = str;
            return;
        }
        throw new NullPointerException();
    }

    public String getLastMessage() {
        return this.lastMessage_;
    }

    private void setExtra(String str) {
        if (str != null) {
            this.bitField |= 32;
            this.extra_ = str;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes the same fields, in the same order, that getSerializedSize counted, so the byte count
     * matches the cached size.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.writeEnum(1, this.type_);
        }
        if ((this.bitField & 2) == 2) {
            output.writeString(2, getPeerId());
        }
        if ((this.bitField & 4) == 4) {
            output.writeString(3, getTitle());
        }
        if ((this.bitField & 8) == 8) {
            output.writeString(4, getAvatar());
        }
        if ((this.bitField & 16) == 16) {
            output.writeString(5, getLastMessage());
        }
        if ((this.bitField & 32) == 32) {
            output.writeString(6, getExtra());
        }
        if ((this.bitField & 64) == 64) {
            output.writeString(7, getRemark());
        }
        if ((this.bitField & 128) == 128) {
            output.writeString(8, getExt());
        }
        // Unknown fields go last, so values skipped during parsing are carried back out.
        this.unknownFields.writeTo(output);
    }

    /**
     * Single entry point through which the protobuf-lite runtime asks for construction,
     * initialization checks, merging, parsing and the parser. The method argument selects the
     * case, and obj and obj2 mean something different in each case.
     */
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatSession();
            // A non-null result (defaultInstance) means initialized and null means not. When obj
            // is Boolean true, the verdict is also cached in memoizedIsInitialized.
            case IS_INITIALIZED:
                byte memoized = this.memoizedIsInitialized;
                if (memoized == (byte) 1) {
                    return defaultInstance;
                }
                if (memoized == (byte) 0) {
                    return null;
                }
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Fields 1 to 6 must all be present. For example, a session with type, peerId,
                // title and avatar but no lastMessage reaches the final branches and returns null.
                if (!hasType()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasPeerId()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasTitle()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (!hasAvatar()) {
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (hasLastMessage()) {
                    if (hasExtra()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return defaultInstance;
                    }
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                } else if (booleanValue) {
                    this.memoizedIsInitialized = (byte) 0;
                    return null;
                } else {
                    return null;
                }
            // There are no lists or nested messages to freeze, so nothing is done.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Combines obj2 into this instance field by field. The visitor decides each result
                // from both presence flags and both values.
                ChatSession chatSession = (ChatSession) obj2;
                this.type_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitInt(hasType(), this.type_, chatSession.hasType(), chatSession.type_);
                this.peerId_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasPeerId(), this.peerId_, chatSession.hasPeerId(), chatSession.peerId_);
                this.title_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasTitle(), this.title_, chatSession.hasTitle(), chatSession.title_);
                this.avatar_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasAvatar(), this.avatar_, chatSession.hasAvatar(), chatSession.avatar_);
                this.lastMessage_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasLastMessage(), this.lastMessage_, chatSession.hasLastMessage(), chatSession.lastMessage_);
                this.extra_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasExtra(), this.extra_, chatSession.hasExtra(), chatSession.extra_);
                this.remark_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasRemark(), this.remark_, chatSession.hasRemark(), chatSession.remark_);
                this.ext_ = ((com.google.protobuf.GeneratedMessageLite.Visitor) obj).visitString(hasExt(), this.ext_, chatSession.hasExt(), chatSession.ext_);
                // Only the merge visitor ORs in the other message's presence bits, so fields set
                // on either side stay marked. Any other visitor leaves bitField as it was.
                if (obj == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= chatSession.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) obj;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type. So 8 is field 1 as
                        // a varint, 18 is field 2 length-delimited, and so on up to 66 for field
                        // 8. A tag of 0 means end of input.
                        int tag = input.readTag();
                        String value;
                        if (tag != 0) {
                            if (tag == 8) {
                                tag = input.readEnum();
                                // An enum number SessionType does not define, say 9, is kept as an
                                // unknown varint under field 1. It leaves bit 1 and type_ as they
                                // were.
                                if (SessionType.forNumber(tag) == null) {
                                    super.mergeVarintField(1, tag);
                                } else {
                                    this.bitField |= 1;
                                    this.type_ = tag;
                                }
                            } else if (tag == 18) {
                                value = input.readString();
                                this.bitField |= 2;
                                this.peerId_ = value;
                            } else if (tag == 26) {
                                value = input.readString();
                                this.bitField |= 4;
                                this.title_ = value;
                            } else if (tag == 34) {
                                value = input.readString();
                                this.bitField |= 8;
                                this.avatar_ = value;
                            } else if (tag == 42) {
                                value = input.readString();
                                this.bitField |= 16;
                                this.lastMessage_ = value;
                            } else if (tag == 50) {
                                value = input.readString();
                                this.bitField |= 32;
                                this.extra_ = value;
                            } else if (tag == 58) {
                                value = input.readString();
                                this.bitField |= 64;
                                this.remark_ = value;
                            } else if (tag == 66) {
                                value = input.readString();
                                this.bitField |= 128;
                                this.ext_ = value;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            // End of input: parsing stops with this instance holding every field
                            // read so far.
                            return defaultInstance;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked with this partly filled message attached.
                        // A plain IOException is first wrapped in an
                        // InvalidProtocolBufferException, so both paths carry the same exception
                        // type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking. The outer read skips the lock once the parser exists,
                // and the inner read under the lock stops two threads from each creating one.
                if (parser == null) {
                    synchronized (ChatSession.class) {
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached from MERGE_FROM_STREAM's break and from GET_DEFAULT_INSTANCE.
        return defaultInstance;
    }

    static {
        // Freezes the shared default, so every Builder must copy it before a setter can write.
        defaultInstance.makeImmutable();
    }

    /**
     * Mutable wrapper around a ChatSession. Every setter calls copyOnWrite first, so the shared
     * default is copied before the first write.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ChatSession, Builder> implements ChatSessionOrBuilder {
        public Builder setType(SessionType sessionType) {
            copyOnWrite();
            ((ChatSession) instance).setType(sessionType);
            return this;
        }

        public Builder setLastMessage(String str) {
            copyOnWrite();
            ((ChatSession) instance).setLastMessage(str);
            return this;
        }

        public Builder setAvatar(String str) {
            copyOnWrite();
            ((ChatSession) instance).setAvatar(str);
            return this;
        }

        public Builder setRemark(String str) {
            copyOnWrite();
            ((ChatSession) instance).setRemark(str);
            return this;
        }

        public Builder setPeerId(String str) {
            copyOnWrite();
            ((ChatSession) instance).setPeerId(str);
            return this;
        }

        public Builder setExt(String str) {
            copyOnWrite();
            ((ChatSession) instance).setExt(str);
            return this;
        }

        public Builder setTitle(String str) {
            copyOnWrite();
            ((ChatSession) instance).setTitle(str);
            return this;
        }

        /**
         * Private, so a Builder comes only from newBuilder or the NEW_BUILDER case. It starts out
         * wrapping the immutable default.
         */
        private Builder() {
            super(ChatSession.defaultInstance);
        }

        public Builder setExtra(String str) {
            copyOnWrite();
            ((ChatSession) instance).setExtra(str);
            return this;
        }
    }
}
