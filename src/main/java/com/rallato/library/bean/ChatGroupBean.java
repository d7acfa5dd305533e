package com.rallato.library.bean;

/**
 * A group chat kept in the contact selection ({@code ChatContact.mChatGroupBeans}).
 */
public class ChatGroupBean extends BaseBean {
}
