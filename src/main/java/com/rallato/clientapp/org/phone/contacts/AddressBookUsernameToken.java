/*
 * Named TypeToken subclass capturing HttpResult<List<AddressBookUsernameModel>> so getType()
 * returns the full generic type at runtime; the constructor argument is ignored.
 */
package com.rallato.clientapp.org.phone.contacts;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.org.phone.bean.AddressBookUsernameModel;
import com.rallato.library.http.HttpResult;

import java.util.List;

class AddressBookUsernameToken extends TypeToken<HttpResult<List<AddressBookUsernameModel>>> {
    AddressBookUsernameToken(ContactModel model) {
    }
}
