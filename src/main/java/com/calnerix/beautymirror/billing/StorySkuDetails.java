/*
 * Holds a product's id, price and trial period taken from a billing SkuDetails, and lets the id
 * and price travel between Android components as a Parcelable.
 */
package com.calnerix.beautymirror.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.SkuDetails;

public class StorySkuDetails implements Parcelable {

    public String sku;
    public String price;
    public String freeTrialPeriod;

    public StorySkuDetails(SkuDetails skuDetails) {
        sku = skuDetails.a();
        price = skuDetails.b.optString("price");
        freeTrialPeriod = skuDetails.b.optString("freeTrialPeriod");
    }

    /**
     * Reads fields in the same order writeToParcel writes them, sku then price; changing one order
     * without the other swaps the values.
     */
    public StorySkuDetails(Parcel in) {
        sku = in.readString();
        price = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<StorySkuDetails> CREATOR = new Creator<StorySkuDetails>() {
        @Override
        public StorySkuDetails createFromParcel(Parcel source) {
            return new StorySkuDetails(source);
        }

        @Override
        public StorySkuDetails[] newArray(int size) {
            return new StorySkuDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public String toString() {
        return "StorySkuDetails{" +
                "sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(price);
    }
}
