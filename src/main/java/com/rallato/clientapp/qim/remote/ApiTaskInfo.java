/*
 * Runtime annotation on task classes; the QTaskHelper constructor copies its host, path, channel
 * flags, cmd id and required cmd into the task's extras.
 */
package com.rallato.clientapp.qim.remote;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface ApiTaskInfo {

    String host() default "";

    String path() default "";

    boolean longChannelSupport() default false;

    boolean shortChannelSupport() default true;

    int cmdID() default 2;

    int cmd();
}
