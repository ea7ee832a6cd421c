/*
 * Stand-in for the billing service client's product details: the product's JSON from the catalog.
 */
package billing;

import org.json.JSONObject;

public final class ProductInfo {
    public final JSONObject json;

    public ProductInfo(JSONObject json) {
        this.json = json;
    }

    /**
     * The one-time purchase offer, or null when the product has none.
     */
    public Offer oneTimeOffer() {
        JSONObject offer = this.json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new Offer(offer.optString("formattedPrice"), offer.optString("offerToken"));
    }

    public static final class Offer {
        public final String formattedPrice;
        public final String offerToken;

        Offer(String formattedPrice, String offerToken) {
            this.formattedPrice = formattedPrice;
            this.offerToken = offerToken;
        }
    }
}
