package com.rallato.clientapp.qim.api.common.bean;

/**
 * An event the qim listeners dispatch; its name() is the change type observers filter on.
 */
public interface QIApiEvent extends Named {
}
