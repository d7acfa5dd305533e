/*
 * Applies the same reflective swap to the superclass field b, installing a fresh
 * MobInfaltA.InstanceMap so every get returns the shared MobInfaltA instance and writes are not
 * kept. A failure is printed and leaves the field unchanged.
 */
package com.rallato.clientapp.common.common.utils;

import com.mob.commons.MobProductCollector;
import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.lang.reflect.Field;

/**
 * 通过反射把父类的字段 b 替换为 MobInfaltA.InstanceMap
 */
public class MobInfaltB extends MobProductCollector implements IApiBean {

    public void infalt() {
        try {
            Field c_field = MobInfaltB.class.getSuperclass().getDeclaredField("b");
            c_field.setAccessible(true);
            c_field.set(this, new MobInfaltA.InstanceMap());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
