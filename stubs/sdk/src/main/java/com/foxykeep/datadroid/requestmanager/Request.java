/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A request for the RequestService: its type, which picks the operation, and the values the operation
 * reads. It crosses to the service inside an Intent, so it is Parcelable. Two requests are equal when
 * their types and values are.
 */
public final class Request implements Parcelable {

    private final int mRequestType;
    private final Bundle mParams;

    public Request(int requestType) {
        this(requestType, new Bundle());
    }

    private Request(int requestType, Bundle params) {
        mRequestType = requestType;
        mParams = params;
    }

    public int getRequestType() {
        return mRequestType;
    }

    /**
     * The app enables it on its requests but never asks the RequestManager for a kept result, so none
     * is kept.
     */
    public void setMemoryCacheEnabled(boolean enabled) {
    }

    public Request put(String name, String value) {
        mParams.putString(name, value);
        return this;
    }

    public Request put(String name, int value) {
        mParams.putInt(name, value);
        return this;
    }

    public Request put(String name, Serializable value) {
        mParams.putSerializable(name, value);
        return this;
    }

    public String getString(String name) {
        return mParams.getString(name);
    }

    public int getInt(String name) {
        return mParams.getInt(name);
    }

    public Serializable getSerializable(String name) {
        return mParams.getSerializable(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Request)) return false;
        Request other = (Request) o;
        if (mRequestType != other.mRequestType || !mParams.keySet().equals(other.mParams.keySet())) {
            return false;
        }
        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            if (value == null ? other.mParams.get(key) != null : !value.equals(other.mParams.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = mRequestType;
        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            hash += key.hashCode() ^ (value == null ? 0 : value.hashCode());
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRequestType);
        dest.writeBundle(mParams);
    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            int type = in.readInt();
            return new Request(type, in.readBundle(Request.class.getClassLoader()));
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
