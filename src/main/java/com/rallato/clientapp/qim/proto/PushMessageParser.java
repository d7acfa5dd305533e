/*
 * Holds a pushed notification as three optional protobuf string fields (title 1, desc 2, content
 * 3) and converts it to and from the wire format. Decoding goes through parseFrom, or its alias
 * parse, into the shared default's parser, which fills a fresh instance in MERGE_FROM_STREAM.
 * Building goes through the Builder, whose setters reach the private setters on a copy-on-write
 * instance. bitField0_ records which strings were actually set or received. Serialization and
 * merging depend on it, so an empty string that was sent is kept apart from one that was never
 * sent.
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
 * A custom notification pushed under cmd 520: title, description and content.
 */
public final class PushMessageParser extends GeneratedMessageLite<PushMessageParser, PushMessageParser.Builder> {
    /**
     * Empty, frozen instance; every getter on it returns "" and every has-method returns false.
     */
    private static final PushMessageParser DEFAULT_INSTANCE = new PushMessageParser();
    private static volatile Parser<PushMessageParser> PARSER;
    /**
     * Bit 1 is title, 2 is desc, 4 is content; bits are only ever set, never cleared, by this
     * class.
     */
    private int bitField0_;
    private String title_ = "";
    private String desc_ = "";
    private String content_ = "";

    private PushMessageParser() {
    }

    public boolean hasTitle() {
        // getTitle returns "" both when unset and when an empty title was received; only this bit
        // tells the two apart.
        return (bitField0_ & 1) != 0;
    }

    public String getTitle() {
        return title_;
    }

    private void setTitle(String value) {
        // A null title is refused here, so the field is never null; the Builder's setTitle passes
        // the NullPointerException straight to its caller.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 1;
        title_ = value;
    }

    public boolean hasDesc() {
        return (bitField0_ & 2) != 0;
    }

    public String getDesc() {
        return desc_;
    }

    private void setDesc(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 2;
        desc_ = value;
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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each present string is written as tag, byte length, UTF-8 bytes, in field order 1, 2, 3,
        // followed by any unknown fields kept from parsing.
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, getTitle());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, getDesc());
        }
        if ((bitField0_ & 4) != 0) {
            output.writeString(3, getContent());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Strings are measured in UTF-8 bytes. For example, title "Hi" alone costs 1 tag + 1
        // length + 2 bytes = 4, and a non-ASCII character adds more than one byte.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeStringSize(1, getTitle());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeStringSize(2, getDesc());
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeStringSize(3, getContent());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Throws InvalidProtocolBufferException on truncated or malformed input.
     */
    public static PushMessageParser parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PushMessageParser parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PushMessageParser getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PushMessageParser> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch used by the base class for every lifecycle step of this message; an operation
        // not listed throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PushMessageParser();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PushMessageParser other = (PushMessageParser) arg1;
                // With the merge visitor each string is taken from other only when other has it,
                // so merging {desc "b"} into {title "a"} yields both.
                title_ = visitor.visitString(hasTitle(), title_, other.hasTitle(), other.title_);
                desc_ = visitor.visitString(hasDesc(), desc_, other.hasDesc(), other.desc_);
                content_ = visitor.visitString(hasContent(), content_, other.hasContent(), other.content_);
                // Only a merge adds the other message's presence bits; equality and other visits
                // must leave them as they are.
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
                        // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2
                        // (length-delimited); a string received twice keeps the later one.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                bitField0_ |= 1;
                                title_ = input.readString();
                                break;
                            case 18:
                                bitField0_ |= 2;
                                desc_ = input.readString();
                                break;
                            case 26:
                                bitField0_ |= 4;
                                content_ = input.readString();
                                break;
                            default:
                                // Unknown tags are stored so writeTo can reproduce them; a false
                                // result ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The checked error is wrapped in an unchecked one because of the method's
                    // signature, and it carries what was parsed so far.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lock: at most one parser is created even if several threads ask
                // at once.
                if (PARSER == null) {
                    synchronized (PushMessageParser.class) {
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
        // Runs after DEFAULT_INSTANCE is assigned and locks it against later changes.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PushMessageParser, Builder> {
        /**
         * Starts from the default; the first setter call switches to a private copy via
         * copyOnWrite.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setTitle(String value) {
            // copyOnWrite protects any message already returned by build() from this change.
            copyOnWrite();
            instance.setTitle(value);
            return this;
        }

        public Builder setDesc(String value) {
            copyOnWrite();
            instance.setDesc(value);
            return this;
        }

        public Builder setContent(String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

    }

    /**
     * Same result and exceptions as parseFrom(ByteString).
     */
    public static PushMessageParser parse(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(data);
    }
}
