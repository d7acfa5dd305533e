package com.rallato.library;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application's context for code that has none at hand; the library's init (AutoInjectLibraryInit) sets it
 * with {@link LibraryApplication#app}.
 */
public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private AppContextHolder() {
    }
}
