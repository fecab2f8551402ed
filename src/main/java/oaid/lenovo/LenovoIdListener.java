/*
 * Receives the LenovoIdClient result, copies its support flag and three identifiers into the given
 * LenovoIdProvider, and then has that provider notify its own callback.
 */
package oaid.lenovo;

import client.LenovoIdClient;

/**
 * <p>
 * 功能描述：联想sdk结果回调
 * </p>
 */

public class LenovoIdListener implements LenovoIdClient.Callback<String> {
    public final LenovoIdProvider provider;

    public LenovoIdListener(LenovoIdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(String s, LenovoIdClient lenovoIdClient) {
        LenovoIdProvider.setSupported(provider, lenovoIdClient.isSupported());
        String oaid = lenovoIdClient.getOaid();
        String vaid = lenovoIdClient.getVaid();
        String aaid = lenovoIdClient.getAaid();
        // Each null identifier becomes an empty string, so this path never hands null to the
        // setters.
        oaid = oaid == null ? "" : oaid;
        vaid = vaid == null ? "" : vaid;
        aaid = aaid == null ? "" : aaid;
        LenovoIdProvider.setOaid(provider, oaid);
        LenovoIdProvider.setVaid(provider, vaid);
        LenovoIdProvider.setAaid(provider, aaid);
        provider.notifyCallback();
    }
}
