/*
 * Zero-argument Kotlin function object: its shared INSTANCE reads the current user's apprentice
 * URL from UserManager anew on each invoke.
 */
package cn.mivavio.zfz.ui.shoutu;

import app.share.util.UserManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApprenticeUrlSupplier extends Lambda<String> implements Function0<String> {
    public static final ApprenticeUrlSupplier INSTANCE = new ApprenticeUrlSupplier();

    public ApprenticeUrlSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return UserManager.getInstance().getApprenticeUrl();
    }
}
