/*
 * Binder-style contract for an id supplier that takes a result handler, serves an id request and
 * can be released.
 */
package supplier;

import android.os.IInterface;

import callback.IdResultHandler;

public interface IdSupplierInterface extends IInterface {

    void init(IdResultHandler callback);

    void getOaid();

    void release();
}
