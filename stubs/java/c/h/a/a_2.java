package c.h.a;

import android.app.Application;

/**
 * Stand-in for a library that the first commit names only by this obfuscated name (ModuleCommonInit
 * calls it when HostUrls points at the release host); the library is not known, so a(Application) does
 * nothing.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(Application application) {
    }
}
