/*
 * Holds the sender, recipient and message id of a push payload, and can turn the sender string
 * into a group member id part.
 */
package com.rallato.clientapp.qim.api.thirdpush.bean;

import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QPushContent implements QIApiBean {
  private String from;
  private String to;
  private String messageId;

  public String getFrom() {
    return from;
  }

  /**
   * Parses the raw from value again on each call through QUserIdPart; the result is not stored.
   */
  public QUserIdPart getFromGroupMemberPart() {
    return QUserIdPart.mapMemberParamMemberIdInfo(from);
  }

  public String getMessageId() {
    return messageId;
  }

  public String getTo() {
    return to;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setTo(String to) {
    this.to = to;
  }

}
