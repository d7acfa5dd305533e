/*
 * Reads the device contacts into a list of ContactInfo, skipping entries with a null name and
 * stripping every non-digit character from each number.
 */
package com.rallato.clientapp.org.phone.helper;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.greendao.contact.ContactInfo;

import kotlin.Unit;

import java.util.ArrayList;

/**
 * 加载手机联系人 辅助类
 */
public class PhoneContactsLoader {
    /**
     * When isSelectList is true, every item gets type 291, so PhoneContactAdapter shows it as a
     * checkable row.
     */
    public static ArrayList<ContactInfo> loadContacts(Context context, boolean isSelectList) {
        ArrayList<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();
        SystemUtilsKt.readContacts(context, (id, name, phoneNumber) -> {
            if (null != name) {
                // 去掉号码中的非数字字符
                String[] split = phoneNumber.split("[^0-9]");
                phoneNumber = "";
                for (String s : split) {
                    phoneNumber = phoneNumber + s;
                }

                ContactInfo contactInfo = new ContactInfo(id.toString(), name, phoneNumber);
                contactInfoList.add(contactInfo);
                if (isSelectList) {
                    contactInfo.setItemViewType(291);
                }
            }
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        return contactInfoList;
    }
}
