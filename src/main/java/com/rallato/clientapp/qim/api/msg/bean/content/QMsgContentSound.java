/*
 * Voice attachment content: the server sound URL, its length and a read flag, on top of the shared
 * upload state, with the server URL accessors mapped onto soundUrl.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import java.util.Set;

public class QMsgContentSound extends QMsgContentFileClassBase {

    private String soundUrl = "";
    private long soundLength = 0;
    private boolean hasRead;

    @SuppressWarnings("unused")
    public QMsgContentSound() {
    }

    @Override
    void collectSkipField(@NonNull Set<String> accumulate) {
        accumulate.add("hasRead");
    }

    @Override
    public String getServerUrl() {
        return getSoundUrl();
    }

    public long getSoundLength() {
        return soundLength;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        setSoundUrl(serverUrl);
    }

    public void setSoundLength(long soundLength) {
        this.soundLength = soundLength;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    @Override
    public String getServerUploadFileType() {
        // Upload type code for sound.
        return "2";
    }
}
