/*
 * A named TypeToken that captures HttpResult<String> so Gson can parse the save reply.
 */
package com.rallato.clientapp.org.extcontact.presenter;

import com.google.gson.reflect.TypeToken;
import com.rallato.library.http.HttpResult;

class StringResultType extends TypeToken<HttpResult<String>> {
}
