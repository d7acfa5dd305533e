/*
 * Value pairing a user id with a company id, plus static helpers that build such pairs from raw
 * strings and turn them back into strings. Strings take the form "userId:companyId". A bare id
 * gets the current account's company from AccountDbHelper, read when the pair is built. Equality
 * and hashing compare both fields.
 */
package com.rallato.clientapp.qim.api.common.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

/**
 * 用户ID 部分（companyId + userId）
 */
public class QUserIdPart implements QIApiBean {

    /**
     * Treats each entry as a bare user id paired with the current company. The Observable chain
     * runs synchronously and blockingGet returns the collected list; an empty array gives an empty
     * list.
     */
    public static @NonNull List<QUserIdPart> mapMemberParamCurCompany(@NonNull String[] members) {

        return Observable.fromArray(members).map(QUserIdPart::new)
                .toList()
                .blockingGet();
    }

    /**
     * Splits on ':' and uses both halves only when there are exactly two non-empty parts, e.g.
     * "u1:c9" gives (u1, c9). "u1", "u1:" (trailing empties are dropped), ":c9" and "a:b:c" fall
     * back to the whole string as user id with the current company.
     */
    public static @NonNull QUserIdPart mapMemberParamMemberIdInfo(@NonNull String memberIdInfo) {

        try {

            String[] ids = memberIdInfo.split(":");
            if (ids.length == 2 && !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1])) {
                return new QUserIdPart(ids[0], ids[1]);
            }
        } catch (Exception ex) {

        }

        return new QUserIdPart(memberIdInfo);
    }

    public static @NonNull List<QUserIdPart> mapMemberParamMemberIdInfo(@NonNull List<String> memberIdInfo) {

        // Applies the single-string parser to each entry in order, so the result has the same size
        // and order as the input.
        return Observable.fromIterable(memberIdInfo)
                .map(QUserIdPart::mapMemberParamMemberIdInfo)
                .toList()
                .blockingGet();
    }

    /**
     * Produces "userId:companyId" strings, the shape mapMemberParamMemberIdInfo parses. The two
     * round-trip when both ids are non-empty and contain no ':'.
     */
    public static @NonNull List<String> mapMembersId(@NonNull List<QUserIdPart> list) {

        return Observable.fromIterable(list)
                .map(idPart -> String.format("%s:%s", idPart.userId, idPart.companyId))
                .toList()
                .blockingGet();
    }

    // 用户id
    private String userId;

    // 公司id
    private String companyId;

    public QUserIdPart() {
    }

    /**
     * Reads the company id once, at construction, so the pair keeps that company even if the
     * account changes later.
     */
    public QUserIdPart(@NonNull String userId) {
        this.userId = userId;
        this.companyId = AccountDbHelper.getCompanyId();
    }

    public QUserIdPart(@NonNull String userId, @NonNull String companyId) {
        this.userId = userId;
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Same "userId:companyId" form that mapMembersId produces.
     */
    public @NonNull String joinUserId7CompanyId() {
        return userId + ":" + companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || QUserIdPart.class != obj.getClass()) return false;
        QUserIdPart that = (QUserIdPart) obj;
        return Objects.equals(companyId, that.companyId) &&
                Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(companyId, userId);
    }
}
