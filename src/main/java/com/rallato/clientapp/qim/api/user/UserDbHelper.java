/*
 * Reads and writes cached user rows through the greenDAO QUserDao, where a row is looked up by
 * user id and company id together.
 */
package com.rallato.clientapp.qim.api.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.api.user.bean.QUser;
import com.rallato.clientapp.qim.storage.DbManager;
import com.rallato.clientapp.qim.db.gen.QUserDao;
import com.rallato.clientapp.qim.event.contract.Marker2;

import java.util.List;

public final class UserDbHelper implements Marker2 {

  /**
   * Inserts the row, or replaces the stored row that has the same key.
   */
  public static void saveUser(@NonNull QUser user) {
    DbManager.getDaoSession().getQUserDao().insertOrReplace(user);
  }

  /**
   * Copies a non-empty nickname or avatar onto the same user's rows in every other company and
   * leaves keepCompanyId's row alone. A null or empty value keeps the old field, and when no rows
   * match, an empty list is written.
   */
  static void updateOtherCompanyProfiles(@NonNull String userId, @NonNull String keepCompanyId,
      @Nullable String nickname, @Nullable String avatar) {
    List<QUser> users = DbManager.getDaoSession().getQUserDao()
        .queryBuilder()
        .where(QUserDao.Properties.UserId.eq(userId),
            QUserDao.Properties.CompanyId.notEq(keepCompanyId))
        .list();
    for (QUser user : users) {
      if (!TextUtils.isEmpty(nickname)) {
        user.setNickName(nickname);
      }
      if (!TextUtils.isEmpty(avatar)) {
        user.setHeadPortrait(avatar);
      }
    }
    DbManager.getDaoSession().getQUserDao().insertOrReplaceInTx(users);
  }

  @Nullable
  public static QUser queryUser(@NonNull String userId, @NonNull String companyId) {
    return DbManager.getDaoSession().getQUserDao().queryBuilder()
        .where(QUserDao.Properties.UserId.eq(userId), QUserDao.Properties.CompanyId.eq(companyId))
        .unique();
  }

}
