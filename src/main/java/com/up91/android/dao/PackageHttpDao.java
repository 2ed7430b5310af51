/*
 * Loads one special by id from the same endpoint that Course2HttpMultiDao uses, but decodes the
 * whole reply into a Package with Gson instead of extracting only its course list.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Package;
import com.nd.up91.core.rest.Params;

public class PackageHttpDao {

    private boolean containCouseDetail = true;
    private int specialId;

    public PackageHttpDao(int specialId) {
        this.specialId = specialId;
    }

    public Package load() {
        Params params = new Params();
        params.put("specialId", specialId);
        params.put("containCouseDetail", containCouseDetail);
        String result = UPServer.getServer().doPost("/special/get", params);
        return new Gson().fromJson(result, Package.class);
    }
}
