package com.rallato.clientapp.im.conversation.bean

/** One entry of a conversation's long-press menu: its text and the action it stands for. */
class CvsActionBean(val title: String, val tag: String)
