package com.rallato.clientapp.qim.proto;

import java.io.IOException;

/**
 * Protobuf message with a required name (field 1, bit 0) and a required int count (field 2, bit
 * 1).
 */
public final class SessionTag extends c.e.b.k<SessionTag, SessionTag.Builder> implements SessionTagOrBuilder {
    private static final SessionTag defaultInstance = new SessionTag();
    private static volatile c.e.b.s<SessionTag> parser;
    private int bitField;
    private int count_;
    private byte memoizedIsInitialized = -1;
    private String name_ = "";

    private SessionTag() {
    }

    public void a(c.e.b.g_2 output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.a(1, getName());
        }
        if ((this.bitField & 2) == 2) {
            // Count is written as a plain varint int, so a negative value takes ten bytes on the
            // wire.
            output.c(2, this.count_);
        }
        this.b.a(output);
    }

    public String getName() {
        return this.name_;
    }

    public int getCount() {
        return this.count_;
    }

    public int getSerializedSize() {
        // Size cache in c_4, -1 meaning not yet computed.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + c.e.b.g_2.b(1, getName());
        }
        if ((this.bitField & 2) == 2) {
            size += c.e.b.g_2.g(2, this.count_);
        }
        size += this.b.b();
        this.c_4 = size;
        return size;
    }

    public boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasCount() {
        return (this.bitField & 2) == 2;
    }

    public static SessionTag parseFrom(c.e.b.e_2 data) throws c.e.b.m {
        return c.e.b.k.a(defaultInstance, data);
    }

    protected final Object a(c.e.b.k.j method, Object obj, Object obj2) {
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
                // Both name and count must be present; count 0 set explicitly still counts as
                // present.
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
            // Merge copies the visitor's choice per field; presence bits are unioned only for the
            // merge visitor.
            case VISIT:
                SessionTag sessionTag = (SessionTag) obj2;
                this.name_ = ((c.e.b.k.k_2) obj).a(hasName(), this.name_, sessionTag.hasName(), sessionTag.name_);
                this.count_ = ((c.e.b.k.k_2) obj).a(hasCount(), this.count_, sessionTag.hasCount(), sessionTag.count_);
                if (obj == c.e.b.k.i.a) {
                    this.bitField |= sessionTag.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                c.e.b.f_2 input = (c.e.b.f_2) obj;
                c.e.b.i extensionRegistry = (c.e.b.i) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.o();
                        if (tag != 0) {
                            // Tag 10 is field 1 length-delimited (1 << 3 | 2); tag 16 is field 2
                            // varint (2 << 3 | 0).
                            if (tag == 10) {
                                String value = input.n();
                                this.bitField |= 1;
                                this.name_ = value;
                            } else if (tag == 16) {
                                this.bitField |= 2;
                                this.count_ = input.f();
                            } else if (!a(tag, input)) {
                                done = true;
                            }
                        } else {
                            return defaultInstance;
                        }
                    } catch (c.e.b.m e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new c.e.b.m(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (parser == null) {
                    synchronized (SessionTag.class) {
                        if (parser == null) {
                            parser = new c.e.b.k.c_2<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        // Non-null marker return; the parsed content is held in this.
        return defaultInstance;
    }

    static {
        defaultInstance.c();
    }

    public static final class Builder extends c.e.b.k.b_2<SessionTag, Builder> implements SessionTagOrBuilder {
        private Builder() {
            super(SessionTag.defaultInstance);
        }
    }
}
