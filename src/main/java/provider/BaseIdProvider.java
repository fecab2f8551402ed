/*
 * Subclasses report support and shut down; notifyCallback hands this provider to resultHandler and
 * does nothing while it is null.
 */
package provider;

import callback.IdResultHandler;

public abstract class BaseIdProvider {

    public IdResultHandler resultHandler;

    public abstract boolean isSupported();

    public abstract void shutdown();

    public void notifyCallback() {
        if (resultHandler != null) {
            resultHandler.onResult(this);
        }
    }
}
