package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the Qiyu SDK's message service (not served): keeps the parser of each custom type. */
public class MsgService {
    private final Map<MsgTypeEnum, MsgAttachmentParser> parsers = new EnumMap<>(MsgTypeEnum.class);

    public void registerCustomAttachmentParser(MsgTypeEnum type, MsgAttachmentParser parser) {
        parsers.put(type, parser);
    }

    public MsgAttachmentParser parserOf(MsgTypeEnum type) {
        return parsers.get(type);
    }
}
