package com.rallato.clientapp.org.phone.bean;

import com.rallato.greendao.contact.ContactInfo;

/**
 * A phone contact's name sent to the server to be spelt in pinyin (convertUsername), and the
 * answer: the same id and name with the pinyin. It equals the ContactInfo it was made from (same id).
 */
public class AddressBookUsernameModel {
    private String id;
    private String username;
    private String usernamePinyin;

    public AddressBookUsernameModel(String id, String username, String usernamePinyin) {
        this.id = id;
        this.username = username;
        this.usernamePinyin = usernamePinyin;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernamePinyin() {
        return usernamePinyin;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactInfo) {
            return id != null && id.equals(((ContactInfo) obj).getId());
        }
        if (obj instanceof AddressBookUsernameModel) {
            return id != null && id.equals(((AddressBookUsernameModel) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
