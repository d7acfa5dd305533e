/*
 * Holds the request header as seven optional protobuf fields: four int32 fields (version 1,
 * platform 2, mode 3, cmd 4) and three strings (identifier 5, token 6, companyId 7). It converts
 * them to and from the wire format. A Builder sets fields through copy-on-write onto private
 * setters, and parseFrom decodes bytes through the shared parser into a fresh instance. Each field
 * has its own bit in bitField0_, from 1 to 64. writeTo, getSerializedSize and the VISIT merge read
 * those bits, so only fields that were set or received are encoded, counted and merged.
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
 * Header of every request on the long link: protocol version, client platform and mode, the business cmd and who sends it.
 */
public final class RequestHeader extends GeneratedMessageLite<RequestHeader, RequestHeader.Builder> {
    /**
     * Frozen instance with every int at 0 and every string at "", used as the starting point for
     * parsing and building.
     */
    private static final RequestHeader DEFAULT_INSTANCE = new RequestHeader();
    private static volatile Parser<RequestHeader> PARSER;
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 mark version, platform, mode, cmd, identifier, token and
     * companyId in field order; seven of the 32 bits are used.
     */
    private int bitField0_;
    private int version_ = 0;
    private int platform_ = 0;
    private int mode_ = 0;
    private int cmd_ = 0;
    private String identifier_ = "";
    private String token_ = "";
    private String companyId_ = "";

    private RequestHeader() {
    }

    /**
     * Like every has-method here, this separates an explicit 0 from an unset field, which the
     * getter alone cannot do.
     */
    public boolean hasVersion() {
        return (bitField0_ & 1) != 0;
    }

    public int getVersion() {
        return version_;
    }

    /**
     * Int setters only set their bit and store the value; any int32, negative included, is
     * accepted.
     */
    private void setVersion(int value) {
        bitField0_ |= 1;
        version_ = value;
    }

    public boolean hasPlatform() {
        return (bitField0_ & 2) != 0;
    }

    public int getPlatform() {
        return platform_;
    }

    private void setPlatform(int value) {
        bitField0_ |= 2;
        platform_ = value;
    }

    public boolean hasMode() {
        return (bitField0_ & 4) != 0;
    }

    public int getMode() {
        return mode_;
    }

    private void setMode(int value) {
        bitField0_ |= 4;
        mode_ = value;
    }

    public boolean hasCmd() {
        return (bitField0_ & 8) != 0;
    }

    public int getCmd() {
        return cmd_;
    }

    private void setCmd(int value) {
        bitField0_ |= 8;
        cmd_ = value;
    }

    public boolean hasIdentifier() {
        return (bitField0_ & 16) != 0;
    }

    public String getIdentifier() {
        return identifier_;
    }

    private void setIdentifier(String value) {
        // The three string setters reject null, so all string fields stay non-null for writeTo and
        // size computation.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 16;
        identifier_ = value;
    }

    public boolean hasToken() {
        return (bitField0_ & 32) != 0;
    }

    public String getToken() {
        return token_;
    }

    private void setToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 32;
        token_ = value;
    }

    public boolean hasCompanyId() {
        return (bitField0_ & 64) != 0;
    }

    public String getCompanyId() {
        return companyId_;
    }

    private void setCompanyId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 64;
        companyId_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number, each only if its bit is set, and unknown
        // fields from parsing go last so nothing received is lost on re-encoding.
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, getVersion());
        }
        if ((bitField0_ & 2) != 0) {
            output.writeInt32(2, getPlatform());
        }
        if ((bitField0_ & 4) != 0) {
            output.writeInt32(3, getMode());
        }
        if ((bitField0_ & 8) != 0) {
            output.writeInt32(4, getCmd());
        }
        if ((bitField0_ & 16) != 0) {
            output.writeString(5, getIdentifier());
        }
        if ((bitField0_ & 32) != 0) {
            output.writeString(6, getToken());
        }
        if ((bitField0_ & 64) != 0) {
            output.writeString(7, getCompanyId());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Result is cached, -1 meaning not yet computed. Example: version 1, platform 2 and cmd
        // 100 cost 2 + 2 + 2 = 6 bytes, since each value fits one varint byte after a one-byte
        // tag; adding a 20-character ASCII token adds 1 + 1 + 20 = 22, for 28.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeInt32Size(1, getVersion());
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputStream.computeInt32Size(2, getPlatform());
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputStream.computeInt32Size(3, getMode());
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputStream.computeInt32Size(4, getCmd());
        }
        if ((bitField0_ & 16) != 0) {
            size += CodedOutputStream.computeStringSize(5, getIdentifier());
        }
        if ((bitField0_ & 32) != 0) {
            size += CodedOutputStream.computeStringSize(6, getToken());
        }
        if ((bitField0_ & 64) != 0) {
            size += CodedOutputStream.computeStringSize(7, getCompanyId());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Throws InvalidProtocolBufferException on input that is not valid wire format.
     */
    public static RequestHeader parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RequestHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RequestHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RequestHeader> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch used by the protobuf-lite base class for every lifecycle step of this
        // message.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestHeader();
            // Returning non-null reports the header as initialized; no field is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RequestHeader other = (RequestHeader) arg1;
                // Under the merge visitor each field is overwritten only if other has it. Merging
                // {cmd 7, token "t"} into {version 1, cmd 2} gives version 1, cmd 7, token "t".
                version_ = visitor.visitInt(hasVersion(), version_, other.hasVersion(), other.version_);
                platform_ = visitor.visitInt(hasPlatform(), platform_, other.hasPlatform(), other.platform_);
                mode_ = visitor.visitInt(hasMode(), mode_, other.hasMode(), other.mode_);
                cmd_ = visitor.visitInt(hasCmd(), cmd_, other.hasCmd(), other.cmd_);
                identifier_ = visitor.visitString(hasIdentifier(), identifier_, other.hasIdentifier(), other.identifier_);
                token_ = visitor.visitString(hasToken(), token_, other.hasToken(), other.token_);
                companyId_ = visitor.visitString(hasCompanyId(), companyId_, other.hasCompanyId(), other.companyId_);
                // Other visitors, such as the equality check, reuse these calls but must not add
                // presence bits, so the bits are combined only for a merge.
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
                        // Each tag is field number << 3 plus wire type: 8, 16, 24 and 32 are
                        // fields 1 to 4 as varints, and 42, 50 and 58 are fields 5 to 7
                        // length-delimited. Fields may arrive in any order, and a repeated one
                        // keeps its last value.
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input has ended.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                bitField0_ |= 1;
                                version_ = input.readInt32();
                                break;
                            case 16:
                                bitField0_ |= 2;
                                platform_ = input.readInt32();
                                break;
                            case 24:
                                bitField0_ |= 4;
                                mode_ = input.readInt32();
                                break;
                            case 32:
                                bitField0_ |= 8;
                                cmd_ = input.readInt32();
                                break;
                            case 42:
                                bitField0_ |= 16;
                                identifier_ = input.readString();
                                break;
                            case 50:
                                bitField0_ |= 32;
                                token_ = input.readString();
                                break;
                            case 58:
                                bitField0_ |= 64;
                                companyId_ = input.readString();
                                break;
                            default:
                                // Unrecognised tags go to unknownFields; a false result, such as
                                // for an end-group tag, ends this message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The method signature allows no checked exceptions, so the parse error
                    // travels wrapped, with the partly filled header attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on a volatile field so concurrent first calls end up
                // sharing one parser.
                if (PARSER == null) {
                    synchronized (RequestHeader.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after a stream merge, whose result is this; any non-null value serves as
        // the return.
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen at class load so the shared default cannot be changed through a merge or a
        // builder.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RequestHeader, Builder> {
        /**
         * The Builder begins from the default and takes a private copy on its first write via
         * copyOnWrite.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        public Builder setPlatform(int value) {
            copyOnWrite();
            instance.setPlatform(value);
            return this;
        }

        public Builder setMode(int value) {
            copyOnWrite();
            instance.setMode(value);
            return this;
        }

        public Builder setCmd(int value) {
            copyOnWrite();
            instance.setCmd(value);
            return this;
        }

        public Builder setIdentifier(String value) {
            // A null identifier throws NullPointerException from the private setter, after
            // copyOnWrite has already run.
            copyOnWrite();
            instance.setIdentifier(value);
            return this;
        }

        public Builder setToken(String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        public Builder setCompanyId(String value) {
            copyOnWrite();
            instance.setCompanyId(value);
            return this;
        }

    }
}
