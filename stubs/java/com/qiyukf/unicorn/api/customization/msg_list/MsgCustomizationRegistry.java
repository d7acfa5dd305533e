/*
 * Only stores the pairs and the last factory; the SDK draws its chat list with them.
 */
package com.qiyukf.unicorn.api.customization.msg_list;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Qiyu SDK's registry of custom message renderers (not served): it keeps the pairs. */
public final class MsgCustomizationRegistry {
    private static final Map<Class<?>, Class<?>> holders = new LinkedHashMap<>();
    private static MessageHandlerFactory factory;

    private MsgCustomizationRegistry() {
    }

    public static void registerMessageViewHolder(Class<?> attachmentClass, Class<?> viewHolderClass) {
        holders.put(attachmentClass, viewHolderClass);
    }

    public static Class<?> getViewHolder(Class<?> attachmentClass) {
        return holders.get(attachmentClass);
    }

    public static void registerMessageHandlerFactory(MessageHandlerFactory handlerFactory) {
        factory = handlerFactory;
    }

    public static MessageHandlerFactory getMessageHandlerFactory() {
        return factory;
    }
}
