/*
 * Holds a support flag and three id strings in public fields, read back through plain getters;
 * Callback hands over a result together with its client.
 */
package client;

public class LenovoIdClient {

    public interface Callback<T> {
        void onResult(T result, LenovoIdClient client);
    }

    public boolean supported;
    public String oaid;
    public String vaid;
    public String aaid;

    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }
}
