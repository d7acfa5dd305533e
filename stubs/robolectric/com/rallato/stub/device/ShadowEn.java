/*
 * Stand-in for the device library "enzd" (En's native methods): it has no build for the JVM that
 * Robolectric runs on, so this shadow, registered in robolectric.properties, takes its place.
 * The class's load of the library is skipped; getEnUuid gives En's own file-kept identifier and
 * getRandomUuid a random UUID, so a device keeps one identifier across calls.
 */
package com.rallato.stub.device;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.En;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;

@Implements(En.class)
public class ShadowEn {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getEnUuid(Context context) {
        return ReflectionHelpers.callStaticMethod(En.class, "getUuid", ClassParameter.from(Context.class, context));
    }

    @Implementation
    protected static String getRandomUuid() {
        return UUID.randomUUID().toString();
    }
}
