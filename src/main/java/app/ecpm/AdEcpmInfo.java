package app.ecpm;

/**
 * The price an ad was shown at, as reported with a show event.
 */
public class AdEcpmInfo {
    public Double ecpm;
    public double revenue;
    public String currency;
    public String network;

    public AdEcpmInfo(Double ecpm, double revenue, String currency, String network) {
        this.ecpm = ecpm;
        this.revenue = revenue;
        this.currency = currency;
        this.network = network;
    }

    @Override
    public String toString() {
        return "ecpm=" + ecpm + ", revenue=" + revenue + ", currency=" + currency + ", network=" + network;
    }
}
