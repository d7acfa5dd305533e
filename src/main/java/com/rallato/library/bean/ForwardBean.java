/*
 * Describes a forward target with an identifier, avatar, nickname and type, plus single-select and
 * multi-select flags, and compares beans by identifier so they can be used as keys in hash sets
 * and maps.
 */
package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

public class ForwardBean extends BaseBean implements ClickableBean {
    /**
     * The fields are public as well as reachable through accessors, so code may change them
     * without going through the setters.
     */
    public boolean isMutilSelect;
    public boolean isSelect;

    public String nickname;
    public String identifier;
    public String headPortrait;
    public int type;

    public ForwardBean() {
    }

    public boolean isMutilSelect() {
        return isMutilSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Alias of setIdentifier; both write the same field.
     */
    public void setIdentify(String identify) {
        this.identifier = identify;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickname;
    }

    /**
     * Alias of setNickname; both write the nickname field.
     */
    public void setNickName(String userName) {
        this.nickname = userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so the type can be set in a chain after construction.
     */
    public ForwardBean setType(int type) {
        this.type = type;
        return this;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setMutilSelect(boolean mutilSelect) {
        isMutilSelect = mutilSelect;
    }

    @Override
    public int getItemViewType() {
        return 258;
    }

    /**
     * Example: two beans with identifier "u1" but different nicknames or types are equal, since
     * only the identifier is compared.
     */
    @Override
    public boolean equals(Object obj) {
        // A bean with a null identifier is equal only to itself.
        if (obj == null || obj == "" || !(obj instanceof ForwardBean)) {
            return false;
        }
        // hashCode below is derived from the identifier, so equal beans share a hash bucket.
        return obj == this || (this.identifier != null && this.identifier.equals(((ForwardBean) obj).getIdentifier()));
    }

    @Override
    public int hashCode() {
        // A null identifier maps to 0 instead of throwing.
        return identifier == null ? 0 : identifier.hashCode();
    }

    public ForwardBean(String identify, String headPic, String nickName, int type) {
        this.identifier = identify;
        this.headPortrait = headPic;
        this.nickname = nickName;
        this.type = type;
    }
}
