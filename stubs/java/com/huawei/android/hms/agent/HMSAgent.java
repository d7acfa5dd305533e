package com.huawei.android.hms.agent;

import android.app.Application;

/**
 * Stand-in for the Huawei HMS agent (not served): there is no HMS here, so init does nothing and asking for
 * a token answers at once that none is available.
 */
public final class HMSAgent {

    public static final int AGENT_NO_HMS = -1005;

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    public static boolean init(Application application) {
        return false;
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(AGENT_NO_HMS);
            }
        }
    }
}
