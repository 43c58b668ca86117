/*
 * Unpaid parking record that can travel through Android Parcels, holding lot, region, plate,
 * times, amounts and batch. Its fields are read-only. The Parcel constructor, writeToParcel and
 * CREATOR together let the system write an instance out and rebuild it, for example when it is put
 * in an Intent extra.
 */
package com.nq.nqclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 逃费记录
 */
public class EscapeModel implements Parcelable {
    private String serialno;
    private String park_code;
    private String region_code;
    private String car_id;
    private String intime;
    private String outtime;
    /**
     * These two amounts are doubles, while tradeamount and chargeamt stay strings.
     */
    private double parkamt;
    private double preamt;
    private String tradeamount;
    private String chargeamt;
    private String inbatch;
    private String parkname;

    public String getSerialno() {
        return serialno;
    }

    public String getPark_code() {
        return park_code;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getIntime() {
        return intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public double getParkamt() {
        return parkamt;
    }

    public double getPreamt() {
        return preamt;
    }

    public String getTradeamount() {
        return tradeamount;
    }

    public String getChargeamt() {
        return chargeamt;
    }

    public String getInbatch() {
        return inbatch;
    }

    public String getParkname() {
        return parkname;
    }

    /**
     * The only declared constructor. It reads in exactly writeToParcel's order: six strings, two
     * doubles, then four strings. Any added field must go at the same position in both methods, or
     * every later value shifts.
     */
    protected EscapeModel(Parcel in) {
        serialno = in.readString();
        park_code = in.readString();
        region_code = in.readString();
        car_id = in.readString();
        intime = in.readString();
        outtime = in.readString();
        parkamt = in.readDouble();
        preamt = in.readDouble();
        tradeamount = in.readString();
        chargeamt = in.readString();
        inbatch = in.readString();
        parkname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialno);
        dest.writeString(park_code);
        dest.writeString(region_code);
        dest.writeString(car_id);
        dest.writeString(intime);
        dest.writeString(outtime);
        dest.writeDouble(parkamt);
        dest.writeDouble(preamt);
        dest.writeString(tradeamount);
        dest.writeString(chargeamt);
        dest.writeString(inbatch);
        dest.writeString(parkname);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<EscapeModel> CREATOR = new Creator<EscapeModel>() {
        @Override
        public EscapeModel createFromParcel(Parcel in) {
            return new EscapeModel(in);
        }

        @Override
        public EscapeModel[] newArray(int size) {
            return new EscapeModel[size];
        }
    };
}
