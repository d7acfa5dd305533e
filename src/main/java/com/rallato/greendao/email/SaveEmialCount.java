package com.rallato.greendao.email;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SaveEmialCount {

    @Id
    private String identifier;
    private String acount;

    @Generated(hash = 329575336)
    public SaveEmialCount(String identifier, String acount) {
        this.identifier = identifier;
        this.acount = acount;
    }

    @Generated(hash = 933490270)
    public SaveEmialCount() {
    }

    public String getAcount() {
        return this.acount;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

}
