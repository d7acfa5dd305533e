/*
 * Pairs the phone contact list with the server's reply holding the pinyin spelling of their names,
 * so one value carries both. The two references are set once in the constructor and never changed,
 * and the lists are kept as given rather than copied.
 */
package com.rallato.clientapp.org.phone.bean;

import com.rallato.greendao.contact.ContactInfo;
import com.rallato.library.http.HttpResult;

import java.util.List;

/** The phone contacts together with the server's pinyin spelling of their names. */
public class MergeAddressBookUserName {
    private final List<ContactInfo> contactInfos;
    private final HttpResult<List<AddressBookUsernameModel>> pinyinResult;

    public MergeAddressBookUserName(List<ContactInfo> contactInfos, HttpResult<List<AddressBookUsernameModel>> pinyinResult) {
        this.contactInfos = contactInfos;
        this.pinyinResult = pinyinResult;
    }

    public List<ContactInfo> getContactInfos() {
        return contactInfos;
    }

    public HttpResult<List<AddressBookUsernameModel>> getPinyinResult() {
        return pinyinResult;
    }
}
