/*
 * Values are set once, when the interface is first used. Each comes from getConfigValue, so a
 * later saveServerConfig does not change them in a running process.
 */
package com.rallato.clientapp.qim.helper;

import java.nio.charset.Charset;

public interface ImConfig {
    String host = QimUtils.getConfigValue("host", "https://chat-server.example");
    String patchUploadUrl = host + "/im/filehub/patchUpload?uploadId=%s&partSize=%s&partNumber=%s";
    String linkHost = QimUtils.getConfigValue("link_host", "longlink.example");
    int[] linkPorts = QimUtils.parsePorts(QimUtils.getConfigValue("link_ports", "80,8443"));
    Charset utf8Charset = Charset.forName("UTF-8");
}
