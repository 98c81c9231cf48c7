package cn.mivavio.zfz.ui.shoutu;

import app.share.util.UserManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdSupplier extends Lambda<String> implements Function0<String> {
    public static final UserIdSupplier INSTANCE = new UserIdSupplier();

    public UserIdSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        String url = UserManager.getInstance().getApprenticeUrl();
        return url;
    }
}
