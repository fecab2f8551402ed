/*
 * Receives a BaseIdProvider once that provider calls notifyCallback.
 */
package callback;

import provider.BaseIdProvider;

public interface IdResultHandler {

    void onResult(BaseIdProvider provider);
}
