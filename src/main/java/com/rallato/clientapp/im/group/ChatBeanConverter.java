/*
 * Converts the chat API's group, member and user objects into the beans that the UI and local
 * storage use, and converts user beans into the ID parts that requests take. Every method is
 * static and keeps no state. List methods build a new ArrayList and call the matching single-item
 * method for each element, so null or empty input gives an empty list. Single-item converters
 * return null for null input, except toUserIdPart. Only two methods read data from outside their
 * arguments: findContactWithCompany queries ApiHolder.userApi, and toOtherUserFromModel reads the
 * logged-in company ID.
 */
package com.rallato.clientapp.im.group;

import android.text.TextUtils;

import com.rallato.clientapp.im.common.SelectPersonItem;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.group.common.MemberKey;
import com.rallato.clientapp.qim.api.user.bean.UserInfo;
import com.rallato.greendao.group.ChatGroupDetailBean;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.ArrayList;
import java.util.List;

public class ChatBeanConverter {
    /**
     * Returns null for null input, so callers must null-check. Otherwise it copies each field one
     * by one: the owner account comes from getOwerId and the face URL from getIcon.
     */
    public static ChatGroupDetailBean toChatGroupDetail(QGroupInfo groupInfo) {
        if (groupInfo == null) {
            return null;
        }
        ChatGroupDetailBean detilBean = new ChatGroupDetailBean();
        detilBean.groupId = groupInfo.getGroupId();
        detilBean.name = groupInfo.getName();
        detilBean.createTime = groupInfo.getCreateTime();
        detilBean.internalFlag = groupInfo.getInternalFlag();
        detilBean.faceUrl = groupInfo.getIcon();
        detilBean.memberNum = groupInfo.getMemCount();
        detilBean.companyId = groupInfo.getCompanyId();
        detilBean.ownerAccount = groupInfo.getOwerId();
        return detilBean;
    }

    /**
     * Moves role-0 members to the front. Each of them is inserted at index 0, so among themselves
     * they end up in reverse input order. For members A, B, C, D with roles 1, 0, 2, 0 the result
     * is D, B, A, C. Other members keep their relative order. A null element throws on getRole.
     */
    public static List<OtherUserBean> toOtherUsersFromMembers(List<QGroupMemberInfo> members) {
        List<OtherUserBean> beans = new ArrayList<>();
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                QGroupMemberInfo member = members.get(i);
                // 角色为0的成员排在最前
                if (member.getRole() == 0) {
                    beans.add(0, ChatBeanConverter.toOtherUserFromMember(member));
                } else {
                    beans.add(ChatBeanConverter.toOtherUserFromMember(member));
                }
            }
        }
        return beans;
    }

    /**
     * A null element becomes a null entry, because toOtherUserFromModel returns null for it. The
     * output therefore always has the same length as the input.
     */
    public static List<OtherUserBean> toOtherUsersFromModels(List<UserInfoModel> memberModels) {
        List<OtherUserBean> beans = new ArrayList<>();
        if (memberModels != null && memberModels.size() > 0) {
            for (int i = 0; i < memberModels.size(); i++) {
                beans.add(ChatBeanConverter.toOtherUserFromModel(memberModels.get(i)));
            }
        }
        return beans;
    }

    /**
     * Each bean, including a null one, yields exactly one QUserIdPart, so the output length equals
     * the input length.
     */
    public static List<QUserIdPart> toUserIdParts(List<OtherUserBean> userBeans) {
        List<QUserIdPart> idBeans = new ArrayList<>();
        if (userBeans != null && userBeans.size() > 0) {
            for (int i = 0; i < userBeans.size(); i++) {
                idBeans.add(ChatBeanConverter.toUserIdPart(userBeans.get(i)));
            }
        }
        return idBeans;
    }

    /**
     * Never returns null. A null bean gives a QUserIdPart with neither the user ID nor the company
     * ID set.
     */
    public static QUserIdPart toUserIdPart(OtherUserBean userBean) {
        QUserIdPart idBean = new QUserIdPart();
        if (userBean != null) {
            idBean.setUserId(userBean.getIdentifier());
            idBean.setCompanyId(userBean.getCompanyId());
        }
        return idBean;
    }

    /**
     * account and username both take getUsername. Company ID and company name stay unset when the
     * member has no company object.
     */
    public static OtherUserBean toOtherUserFromMember(QGroupMemberInfo member) {
        if (member == null) {
            return null;
        }
        OtherUserBean userBean = new OtherUserBean();

        userBean.identifier = member.getUserId();
        userBean.account = member.getUsername();
        userBean.headPortrait = member.getHeadPortrait();
        userBean.nickname = member.getNickName();
        userBean.username = member.getUsername();
        userBean.usernamePinyin = member.getUsernamePinyin();
        userBean.role = member.getRole();

        if (member.getCompany() != null) {
            userBean.companyId = member.getCompany().getCompanyId();
            userBean.companyName = member.getCompany().getCompanyName();
        }
        return userBean;
    }

    /**
     * Splits at ':' into head and tail: "a:b" gives head "a" and tail "b", and "a:b:c" drops "c".
     * With no colon, temp[1] throws ArrayIndexOutOfBoundsException and the catch sets head to the
     * whole ID, so "abc" gives head "abc" with tail unset. A null userId throws on split and
     * leaves head null.
     */
    public static MemberKey parseUserId(String userId) {
        MemberKey mk = new MemberKey();
        try {
            String[] temp = userId.split(":");
            mk.head = temp[0];
            mk.tail = temp[1];
        } catch (Exception e) {
            mk.head = userId;
        }

        return mk;
    }

    /**
     * 查找带企业信息的联系人，没有企业id时返回null
     */
    public static SelectPersonItem findContactWithCompany(String userId, String currentCompanyId) {
        UserInfo userInfo = ApiHolder.userApi.getUserInfo(userId, currentCompanyId, false);
        SelectPersonItem item = null;
        // The do-while(false) lets break skip construction. When the user, its company or a
        // non-empty company ID is missing, item stays null.
        do {
            if (userInfo == null || userInfo.getCompany() == null || TextUtils.isEmpty(userInfo.getCompany().getCompanyId())) {
                break;
            }
            item = new SelectPersonItem(userInfo, null);
        } while (false);
        return item;
    }

    /**
     * Unlike the other converters, this one uses setters and leaves usernamePinyin and role unset.
     */
    public static OtherUserBean toOtherUserFromSelectPerson(CommonSelectPersonBean member) {
        if (member == null) {
            return null;
        }
        OtherUserBean userBean = new OtherUserBean();
        userBean.setIdentifier(member.commonidentifier());
        userBean.setUsername(member.commonUserName());
        userBean.setCompanyId(member.commonCompanyId());
        userBean.setCompanyName(member.commonCompanyName());
        userBean.setHeadPortrait(member.commonHeadPortrait());
        userBean.setNickname(member.commonNickname());

        return userBean;
    }

    public static OtherUserBean toOtherUserFromModel(UserInfoModel model) {
        if (model == null) {
            return null;
        }
        OtherUserBean userBean = new OtherUserBean();
        userBean.identifier = model.getIdentifier();
        userBean.username = model.getUsername();
        userBean.usernamePinyin = model.getUsernamePinyin();
        userBean.headPortrait = model.getHeadPortrait();
        userBean.nickname = model.getNickname();

        // The company ID comes from the logged-in account, not from the model, so every converted
        // user gets that same company.
        userBean.companyId = IBaseHelperProvide.Companion.getInstance().getCompanyId();
        return userBean;
    }
}
