package com.tencent.mars.app;

/**
 * Stand-in for Tencent Mars app logic (not served): the account the long link is opened for.
 */
public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
