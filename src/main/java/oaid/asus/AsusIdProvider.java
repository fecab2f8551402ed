/*
 * Supplies Asus device identifiers through BaseIdProvider and IdSupplierInterface, and every
 * overridden method hands its work to Utils.rL. The constructor creates one
 * SupplementaryDIDManager from the given context. Each method then passes Utils.rL an Object array
 * of this, any argument, an int and a long, and casts the result where one is returned.
 */
package oaid.asus;

import callback.IdResultHandler;

import supplier.IdSupplierInterface;

import provider.BaseIdProvider;

import android.content.Context;
import android.os.IBinder;

import com.asus.msa.sdid.SupplementaryDIDManager;
import com.netease.nis.sdkwrapper.Utils;

/**
 * <p>
 * 功能描述：华硕平台sdk
 * 方法实现由 Utils.rL 按编号分派执行
 * </p>
 */
public class AsusIdProvider extends BaseIdProvider implements IdSupplierInterface {
    public static final String LOG_PREFIX = "SDK call Asus: ";
    public Context context;
    public final SupplementaryDIDManager didManager;

    public AsusIdProvider(Context context) {
        this.context = context;
        this.didManager = new SupplementaryDIDManager(context);
    }

    @Override
    public void release() {
        Utils.rL(new Object[]{this, 51, 1606976968523L});
    }

    @Override
    public void getOaid() {
        Utils.rL(new Object[]{this, 49, 1606976968521L});
    }

    @Override
    public void init(IdResultHandler callback) {
        // The callback sits between this and the two numbers, so this array holds four elements
        // instead of three.
        Utils.rL(new Object[]{this, callback, 50, 1606976968522L});
    }

    @Override
    public void shutdown() {
        Utils.rL(new Object[]{this, 47, 1606976968519L});
    }

    @Override
    public IBinder asBinder() {
        return (IBinder) Utils.rL(new Object[]{this, 46, 1606976968518L});
    }

    @Override
    public boolean isSupported() {
        return (Boolean) Utils.rL(new Object[]{this, 48, 1606976968520L});
    }

}
