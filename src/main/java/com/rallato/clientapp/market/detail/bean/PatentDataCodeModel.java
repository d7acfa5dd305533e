package com.rallato.clientapp.market.detail.bean;

/**
 * A classification code of a patent for sale, with its name.
 */
public class PatentDataCodeModel {
    private String code;
    private String name;
}
