package com.rallato.clientapp.qim.http.bean;

/**
 * Base of the IM server's list pages; a page is asked for by its anchor (the number of items before it)
 * and an empty page ends the list.
 */
public class QServerListBean implements QIApiBean {
}
