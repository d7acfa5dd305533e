/*
 * Serializable holder for a key string, a method name and an int num, with plain getters and
 * setters and no logic tying the fields together.
 */
package com.rallato.clientapp.widget.webview.bean;

import java.io.Serializable;

/**
 * <pre>
 * Description: 自定义KEY和给JS对应调用的方法封装类
 * </pre>
 */
public class KeyMethodBean implements Serializable {

    private String keyStr;

    private String methodName;

    /**
     * Defaults to 0 and is never validated here; its meaning rests entirely on the callers that
     * set and read it.
     */
    private int num;

    public String getKeyStr() {
        return keyStr;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getNum() {
        return num;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
