/*
 * Extends the shared statistics with the paper id, loaded by posting paperIds to the statistics
 * endpoint. The server answers with an array, and load returns its first element.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;

import org.apache.commons.lang3.ArrayUtils;

public class PaperStatistics extends Statistics {

    private static final long serialVersionUID = 1L;

    @SerializedName("PaperId")
    private int paperId;

    public int getPaperId() {
        return paperId;
    }

    public static PaperStatistics load(int paperId) {
        final Params params = new Params();
        params.put("paperIds", paperId);
        final String result = UPServer.getServer().doPost("/%d/paper/statistics", params);
        final Gson gson = new Gson();
        final PaperStatistics[] stats = gson.fromJson(result, PaperStatistics[].class);
        // ArrayUtils.isEmpty is true for both a null parse and a zero-length array, and either
        // case throws.
        if (ArrayUtils.isEmpty(stats)) {
            throw new IllegalStateException("获取统计信息失败");
        } else {
            return stats[0];
        }
    }
}
