/*
 * Replaces the superclass's field c, by reflection, with a map whose get and put both return one
 * shared static instance and whose putAll discards its input. The change only takes effect once
 * infalt is called on an object; if the field is absent or inaccessible, the stack trace is
 * printed and the object is left as it was.
 */
package com.rallato.clientapp.common.common.utils;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过反射把父类的字段 c 替换为 InstanceMap
 */
public class MobInfaltA extends com.mob.commons.clt.a_2 implements IApiBean {

    public void infalt() {
        try {
            Field c_field = MobInfaltA.class.getSuperclass().getDeclaredField("c");
            c_field.setAccessible(true);
            c_field.set(this, new InstanceMap());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static class InstanceMap extends HashMap {
        public static MobInfaltA instance = new MobInfaltA();

        @Override
        public Object get(Object key) {
            // Any key, even one never stored, yields the same instance, so lookups never return
            // null.
            return instance;
        }

        @Override
        public Object put(Object key, Object value) {
            return instance;
        }

        @Override
        public void putAll(Map m) {
            //不处理
        }
    }
}
