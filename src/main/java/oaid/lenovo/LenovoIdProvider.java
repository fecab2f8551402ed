/*
 * Provides Lenovo identifiers: the constructor stores the context and creates one LenovoIdClient.
 * The four static setters, shutdown and isSupported all hand their work to Utils.rL.
 * LenovoIdListener calls the setters with the values read from the client and then calls
 * notifyCallback, so the stored values are set before that notification.
 */
package oaid.lenovo;

import provider.BaseIdProvider;

import android.content.Context;

import com.netease.nis.sdkwrapper.Utils;

import client.LenovoIdClient;

/**
 * <p>
 * 功能描述：联想平台sdk
 * 方法实现由 Utils.rL 按编号分派执行
 * </p>
 */
public class LenovoIdProvider extends BaseIdProvider {

    public static final String LOG_PREFIX = "SDK call Lenovo: ";
    public Context context;
    public LenovoIdClient lenovoClient;

    /**
     * Each static setter leaves index 0 null and puts the provider, the value, an int and a long
     * at indexes 1 to 4, whereas the instance methods start their arrays with this.
     */
    public static String setAaid(LenovoIdProvider provider, String value) {
        //第0位留空
        Object[] args = new Object[5];
        args[1] = provider;
        args[2] = value;
        args[3] = 67;
        args[4] = 1606976968539L;
        return (String) Utils.rL(args);
    }

    public static String setVaid(LenovoIdProvider provider, String value) {
        //第0位留空
        Object[] args = new Object[5];
        args[1] = provider;
        args[2] = value;
        args[3] = 66;
        args[4] = 1606976968538L;
        return (String) Utils.rL(args);
    }

    public static String setOaid(LenovoIdProvider provider, String value) {
        //第0位留空
        Object[] args = new Object[5];
        args[1] = provider;
        args[2] = value;
        args[3] = 65;
        args[4] = 1606976968537L;
        return (String) Utils.rL(args);
    }

    public static boolean setSupported(LenovoIdProvider provider, boolean value) {
        //第0位留空
        Object[] args = new Object[5];
        args[1] = provider;
        args[2] = value;
        args[3] = 64;
        args[4] = 1606976968536L;
        return (Boolean) Utils.rL(args);
    }

    public LenovoIdProvider(Context context) {
        this.context = context;
        this.lenovoClient = new LenovoIdClient();
    }

    @Override
    public void shutdown() {
        Utils.rL(new Object[]{this, 68, 1606976968540L});
    }

    @Override
    public boolean isSupported() {
        // Unboxing the result throws NullPointerException if Utils.rL returns null.
        return (Boolean) Utils.rL(new Object[]{this, 69, 1606976968541L});
    }
}
