/*
 * Loads two lists for the contacts screens: a page of the logged-in account's friends, fetched by
 * form POST, and the device's contacts, each given a pinyin form of its name by a server
 * conversion call. Both report through ResultCallback: onSuccess with the caller's request type
 * and the payload, or onError with a code and a message. The contact path is one Rx chain. It
 * reads contacts, posts their names for conversion, pairs the reply with the original list, copies
 * pinyin onto matching contacts and delivers the list on the main thread.
 */
package com.rallato.clientapp.org.phone.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.org.phone.bean.AddressBookUsernameModel;
import com.rallato.clientapp.org.phone.bean.MergeAddressBookUserName;
import com.rallato.clientapp.org.phone.helper.PhoneContactsLoader;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class ContactModel extends BaseHttpCallback implements ContactTag{

    /**
     * Sends current/pageSize and, when available, the account identifier; the result reaches the
     * callback as the ListBaseBean page under requestType.
     */
    public void loadFriends(Context context, int requestType,int sort, int pageIndex, int pageCount, ResultCallback callback) {
      RequestListener<HttpResult<ListBaseBean<UserInfoModel>>> listener = new RequestListener<HttpResult<ListBaseBean<UserInfoModel>>>() {
        @Override
        public void onNext(HttpResult<ListBaseBean<UserInfoModel>> data) {
          // A null response is reported as code -1 rather than passed on as empty data.
          if (data == null) {
            callback.onError(-1, "返回错误数据");
            return;
          }
          if (data.getSuccess()) {
            callback.onSuccess(requestType, data.getData());
            return;
          }
          // On a server failure the server's own code and message are forwarded, so callers can
          // react to specific codes such as an expired login.
          callback.onError(data.getCode().intValue(), data.getMsg());
        }

        @Override
        public void onError(String msg) {
          callback.onError(-1, msg);
        }
      };
      ProgressObserver<HttpResult<ListBaseBean<UserInfoModel>>> observer = new ProgressObserver<>(context, listener, true);

      Map<String, Object> params = new HashMap<>();
      String orgUid = "";
      // If the account lookup throws, the callback gets -110 and no request is sent.
      try {
          orgUid = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getAccount();
      } catch (Exception e) {
        callback.onError(-110, "用户账号获取失败");
        return;
      }
      // A null or empty account leaves identifier out of the form; the request is still sent.
      if (!TextUtils.isEmpty(orgUid)) { params.put("identifier", orgUid); }

      // pageIndex goes out as current and pageCount as pageSize, e.g. loadFriends(..., 1, 20, ...)
      // asks for page 1 of 20 rows.
      params.put("current", pageIndex);
      params.put("pageSize", pageCount);

      // An anonymous TypeToken subclass keeps the generic type, which erasure would otherwise
      // drop, so the response parses into ListBaseBean<UserInfoModel>.
      Type type = new TypeToken<HttpResult<ListBaseBean<UserInfoModel>>>(){}.getType();
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/friends/getFriends", type, params, observer);
    }

    public void loadContacts(Context context, int requestType, boolean forceReload, ResultCallback callback) {
        // The observer is registered with the composite disposable from getCompositeDisposable(),
        // so disposing that set stops delivery of this load.
        ProgressObserver<List<ContactInfo>> observer = new ProgressObserver<>(context, new RequestListener<List<ContactInfo>>() {
            @Override
            public void onNext(List<ContactInfo> data) {
                // Only null counts as bad data; an empty contact list is delivered as a normal
                // success.
                if (data == null) {
                    callback.onError(-1, "返回错误数据");
                    return;
                }
                    callback.onSuccess(requestType, data);
            }

            @Override
            public void onError(String msg) {
                callback.onError(-1, msg);
            }
        }, true, getCompositeDisposable());

        // Contact reading and the conversion request run on the io scheduler, and results are
        // observed on the Android main thread, so the callback may touch views.
        Observable.create(new ObservableOnSubscribe<List<ContactInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContactInfo>> e) throws Exception {
                // forceReload is passed straight to the loader, which decides whether to re-read
                // the device contacts.
                List<ContactInfo> infos = PhoneContactsLoader.loadContacts(LibraryApplication.app, forceReload);
                e.onNext(infos);
                e.onComplete();
            }
        }).flatMap(new Function<List<ContactInfo>, Observable<MergeAddressBookUserName>>() {
            @Override
            public Observable<MergeAddressBookUserName> apply(final List<ContactInfo> contactInfos) throws Exception {
              // Only a non-empty list is sent for conversion; an empty list skips the network and
              // is paired with a successful empty result, keeping the next step's input shape the
              // same.
              if (contactInfos.size() != 0) {
                // 通讯录姓名转换拼音
                List<AddressBookUsernameModel> usernameModelList = new ArrayList<>();
                // Each contact becomes an id/name entry with no pinyin, and the list is serialized
                // to a JSON array for the request body.
                for (ContactInfo contactInfo : contactInfos) {
                  AddressBookUsernameModel usernameModel =
                      new AddressBookUsernameModel(contactInfo.id, contactInfo.name, null);
                  usernameModelList.add(usernameModel);
                }
                String params = JsonUtils.Companion.toJson(usernameModelList);
                // The JSON is posted as an application/json body, and the transformer parses the
                // reply with the type captured by AddressBookUsernameToken.
                return HttpClientManager.getInstance().getHttpService()
                    .postJson("/qzd-bff-app/qzd/v1/unite/common/convertUsername",
                        okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params))
                    .compose(HttpRequester.getInstance().<HttpResult<List<AddressBookUsernameModel>>>
                        createTransformer(new AddressBookUsernameToken(ContactModel.this).getType())).flatMap(
                            new Function<HttpResult<List<AddressBookUsernameModel>>, Observable<MergeAddressBookUserName>>() {
                              @Override
                              public Observable<MergeAddressBookUserName> apply(HttpResult<List<AddressBookUsernameModel>> result)
                                  throws Exception {
                                // instanceof is false only when result is null; that case is
                                // replaced with a successful empty result so the merge step still
                                // runs.
                                if (result instanceof HttpResult) {
                                  return Observable.just(new MergeAddressBookUserName(contactInfos, result));
                                } else {
                                  result = new HttpResult<List<AddressBookUsernameModel>>();
                                  result.setSuccess(true);
                                  List<AddressBookUsernameModel> resultList = new ArrayList<>();
                                  result.setData(resultList);
                                  return Observable.just(new MergeAddressBookUserName(contactInfos, result));
                                }
                              }
                            });
              } else {
                // Same placeholder as the null-reply case: success with an empty data list, so no
                // pinyin is applied.
                HttpResult<List<AddressBookUsernameModel>> result = new HttpResult<>();
                result.setSuccess(true);
                List<AddressBookUsernameModel> resultList = new ArrayList<>();
                result.setData(resultList);
                return Observable.just(new MergeAddressBookUserName(contactInfos, result));
              }
            }
        }).flatMap(new Function<MergeAddressBookUserName, ObservableSource<List<ContactInfo>>>() {
            @Override
            public ObservableSource<List<ContactInfo>> apply(MergeAddressBookUserName merged) throws Exception {
                // Only the data list is read; the conversion result's success flag is not
                // consulted, so a failed conversion still delivers the contacts without pinyin.
                List<AddressBookUsernameModel> usernameModels = merged.getPinyinResult().getData();
                List<ContactInfo> contactInfos = merged.getContactInfos();
                if (usernameModels != null && usernameModels.size() != 0) {
                    for (AddressBookUsernameModel userNamePinyinEntity : usernameModels) {
                        // Matching relies on AddressBookUsernameModel.equals accepting a
                        // ContactInfo; each converted entry updates the first equal contact and
                        // stops. For example, 3 contacts and 2 entries take at most 6 comparisons.
                        for (ContactInfo contactInfo : contactInfos) {
                            if (userNamePinyinEntity.equals(contactInfo)) {
                                contactInfo.setUsernamePinyin(userNamePinyinEntity.getUsernamePinyin());
                                break;
                            }
                        }
                    }
                    // The contacts are updated in place, so both branches emit the same list
                    // object, with or without pinyin.
                    return Observable.just(contactInfos);
                } else {
                    return Observable.just(contactInfos);
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
