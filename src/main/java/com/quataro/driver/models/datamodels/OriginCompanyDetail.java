package com.quataro.driver.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, because MybookingResponse writes it into its Parcel. No member is read yet, so
 * nothing is written or read.
 */
public class OriginCompanyDetail implements Parcelable {

    protected OriginCompanyDetail(Parcel in) {
    }

    /**
     * Gson uses this no-arg constructor.
     */
    public OriginCompanyDetail() {

    }

    public static final Creator<OriginCompanyDetail> CREATOR = new Creator<OriginCompanyDetail>() {
        @Override
        public OriginCompanyDetail createFromParcel(Parcel in) {
            return new OriginCompanyDetail(in);
        }

        @Override
        public OriginCompanyDetail[] newArray(int size) {
            return new OriginCompanyDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
