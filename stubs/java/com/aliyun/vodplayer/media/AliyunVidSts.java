package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): the play source given by a video
 * id and a temporary STS credential.
 */
public class AliyunVidSts {
    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;
    private String quality;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAcId() {
        return acId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public String getAkSceret() {
        return akSceret;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /** The quality to open the video in (a code such as "SD"); forceQuality is not used here. */
    public void setQuality(String quality, boolean forceQuality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }
}
