package com.rallato.clientapp.qim.proto;

import java.io.IOException;

/**
 * Protobuf message with a required enum type (field 1, bit 0) and a required name (field 2, bit
 * 1).
 */
public final class SessionSummary extends c.e.b.k<SessionSummary, SessionSummary.Builder> implements SessionSummaryOrBuilder {
    private static final SessionSummary defaultInstance = new SessionSummary();
    private static volatile c.e.b.s<SessionSummary> parser;
    private int bitField;
    private byte memoizedIsInitialized = -1;
    private String name_ = "";
    /**
     * Starts at 1 so getType on an unset message yields PAIR.
     */
    private int type_ = 1;

    private SessionSummary() {
    }

    public void a(c.e.b.g_2 output) throws IOException {
        if ((this.bitField & 1) == 1) {
            output.a(1, this.type_);
        }
        if ((this.bitField & 2) == 2) {
            output.a(2, getName());
        }
        this.b.a(output);
    }

    /**
     * Falls back to PAIR when the stored number has no constant; hasType tells an explicit value
     * from this fallback.
     */
    public SessionType getType() {
        SessionType type = SessionType.forNumber(this.type_);
        return type == null ? SessionType.PAIR : type;
    }

    public String getName() {
        return this.name_;
    }

    public int getSerializedSize() {
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // Type goes out as the raw stored int, not re-derived from getType.
            size = 0 + c.e.b.g_2.e(1, this.type_);
        }
        if ((this.bitField & 2) == 2) {
            size += c.e.b.g_2.b(2, getName());
        }
        size += this.b.b();
        this.c_4 = size;
        return size;
    }

    public boolean hasType() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasName() {
        return (this.bitField & 2) == 2;
    }

    public static SessionSummary parseFrom(c.e.b.e_2 data) throws c.e.b.m {
        return c.e.b.k.a(defaultInstance, data);
    }

    protected final Object a(c.e.b.k.j method, Object obj, Object obj2) {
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
                // Type and name are both required; a message missing either one is reported
                // uninitialized.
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
                this.type_ = ((c.e.b.k.k_2) obj).a(hasType(), this.type_, sessionSummary.hasType(), sessionSummary.type_);
                this.name_ = ((c.e.b.k.k_2) obj).a(hasName(), this.name_, sessionSummary.hasName(), sessionSummary.name_);
                // Only the merge visitor ORs in the other message's presence bits.
                if (obj == c.e.b.k.i.a) {
                    this.bitField |= sessionSummary.bitField;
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
                            if (tag == 8) {
                                tag = input.c();
                                // Unknown enum numbers go to unknown field 1 and leave hasType
                                // false, so getType then reports PAIR.
                                if (SessionType.forNumber(tag) == null) {
                                    super.a(1, tag);
                                } else {
                                    this.bitField |= 1;
                                    this.type_ = tag;
                                }
                            } else if (tag == 18) {
                                String value = input.n();
                                this.bitField |= 2;
                                this.name_ = value;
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
                // Lazily built once under the class lock; the volatile field publishes it safely.
                if (parser == null) {
                    synchronized (SessionSummary.class) {
                        if (parser == null) {
                            parser = new c.e.b.k.c_2<>(defaultInstance);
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
        defaultInstance.c();
    }

    public static final class Builder extends c.e.b.k.b_2<SessionSummary, Builder> implements SessionSummaryOrBuilder {
        private Builder() {
            super(SessionSummary.defaultInstance);
        }
    }
}
