/*
 * Plain data holder for a set of temporary access credentials: a key ID, a secret, a security
 * token and an expiration string, each read and written through its own getter and setter with no
 * checks or conversion.
 */
package com.rallato.clientapp.videolib.beans;

public class AliYunAccessModel {
    // 密钥ID
    private String accessKeyId;
    // 密钥
    private String accessKeySecret;
    // 过期时间
    private String expiration;
    // TOKEN
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    /**
     * Returns the expiration exactly as set; the class never parses or compares it, so judging
     * whether it has passed is up to whoever reads it.
     */
    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
