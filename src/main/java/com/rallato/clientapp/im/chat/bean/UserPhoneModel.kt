package com.rallato.clientapp.im.chat.bean

/**
 * A chat partner's phone, as ChatDataSource.getUserPhone answers it (no caller reads a member of it yet).
 */
class UserPhoneModel
