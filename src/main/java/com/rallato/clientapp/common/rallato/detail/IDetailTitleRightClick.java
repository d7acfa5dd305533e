package com.rallato.clientapp.common.rallato.detail;

import java.io.Serializable;

/**
 * The action of a detail screen's title-bar right button, handed to the screen as an intent extra
 * (hence Serializable). Its callers name no member.
 */
public interface IDetailTitleRightClick extends Serializable {
}
