package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer): the player's interface with the
 * callbacks and the rotation values that the app reads. {@link AliyunVodPlayer} is a plain player
 * that decodes nothing; it walks through the states so that the app's player and controller run.
 */
public interface IAliyunVodPlayer {

    enum VideoRotate {
        ROTATE_0(0), ROTATE_90(90), ROTATE_180(180), ROTATE_270(270);

        private final int rotate;

        VideoRotate(int rotate) {
            this.rotate = rotate;
        }

        public int getRotate() {
            return rotate;
        }
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorEvent, String errorMsg);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}
