/*
 * Walks the current thread's message queue by reflection and removes the pending messages of the
 * first handler whose class name contains the X5 WebViewChromiumExtension name. findFirstMessage
 * reads the queue head, getNextMessage follows each message's next link, and removeMessage calls
 * the queue's hidden removeMessages. Each reflective step prints and swallows its own failure and
 * returns null or does nothing. On such a failure the walk ends with nothing removed.
 */
package com.rallato.clientapp.widget.webview;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewMessageCleaner {
    // 仅在 8.0 及以下：通过反射移除当前线程消息队列中 X5 WebViewChromiumExtension 的消息
    public static void removeWebViewMessages() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return;
        }

        // Looper.myQueue reads the calling thread's queue, so this must be called on a thread that
        // has a Looper.
        MessageQueue queue = Looper.myQueue();
        Message result = findFirstMessage(queue);
        Message found = null;
        while (result != null) {
            if (result.getTarget() != null && result.getTarget() != null && result.getTarget()
                .getClass()
                .getName()
                .contains("com.tencent.smtt.webkit.WebViewChromiumExtension")) {
                found = result;
                // Only the first match is kept. removeMessage then clears every message with that
                // handler and what code, not only this one.
                break;
            }
            result = getNextMessage(result);
        }

        if (found != null) {
            removeMessage(queue, found);
        }
    }

    private static Message findFirstMessage(MessageQueue mq) {
        Message message = null;
        try {
            Field mMessages = MessageQueue.class.getDeclaredField("mMessages");
            mMessages.setAccessible(true);
            Object obj = mMessages.get(mq);
            if (obj instanceof Message) {
                message = (Message) obj;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return message;
    }

    private static void removeMessage(MessageQueue mq, Message msg) {
        try {
            Method removeMessages = MessageQueue.class.getDeclaredMethod("removeMessages",
                Handler.class,
                int.class,
                Object.class);
            removeMessages.setAccessible(true);
            // Passing null as the object matches messages whatever their obj, so all messages for
            // this handler and what code are removed.
            removeMessages.invoke(mq, msg.getTarget(), msg.what, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static Message getNextMessage(Message message) {
        Message next = null;
        try {
            Field nextField =  Message.class.getDeclaredField("next");
            nextField.setAccessible(true);
            Object val = nextField.get(message);
            if (val instanceof Message) {
                next = (Message) val;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return next;
    }

}
