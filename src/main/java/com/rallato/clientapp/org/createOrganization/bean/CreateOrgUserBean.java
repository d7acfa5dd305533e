package com.rallato.clientapp.org.createOrganization.bean;

/** A member named when creating an organisation: name and phone (the account). */
public class CreateOrgUserBean {
    private String username;
    private String account;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
