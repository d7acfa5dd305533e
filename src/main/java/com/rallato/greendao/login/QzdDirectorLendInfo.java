/*
 * A plain record of six strings describing one user's steward. LoginUserModel.getDirectorLendInfo
 * fetches it with load(identifier), so identifier serves as its key and must equal that user's
 * identifier for the lookup to find it.
 */
package com.rallato.greendao.login;

/**
 * The steward (director) that a VIP company has been lent, stored for the logged-in user.
 */
public class QzdDirectorLendInfo {

    private String identifier; // the user it belongs to
    /**
     * The steward's company, phone, user id and name, each kept as a plain string.
     */
    private String directorCompanyId;
    private String directorPhone;
    private String directorUserId;
    private String directorUsername;
    private String sessionId; // the IM session with the steward

    public QzdDirectorLendInfo() {
    }

    /**
     * Sets all six fields at once; the no-argument constructor leaves each null for the setters to
     * fill.
     */
    public QzdDirectorLendInfo(String identifier, String directorCompanyId, String directorPhone, String directorUserId, String directorUsername, String sessionId) {
        this.identifier = identifier;
        this.directorCompanyId = directorCompanyId;
        this.directorPhone = directorPhone;
        this.directorUserId = directorUserId;
        this.directorUsername = directorUsername;
        this.sessionId = sessionId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDirectorCompanyId() {
        return directorCompanyId;
    }

    public void setDirectorCompanyId(String directorCompanyId) {
        this.directorCompanyId = directorCompanyId;
    }

    public String getDirectorPhone() {
        return directorPhone;
    }

    public void setDirectorPhone(String directorPhone) {
        this.directorPhone = directorPhone;
    }

    public String getDirectorUserId() {
        return directorUserId;
    }

    public void setDirectorUserId(String directorUserId) {
        this.directorUserId = directorUserId;
    }

    public String getDirectorUsername() {
        return directorUsername;
    }

    public void setDirectorUsername(String directorUsername) {
        this.directorUsername = directorUsername;
    }

    /**
     * Null until set, like every field here.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
