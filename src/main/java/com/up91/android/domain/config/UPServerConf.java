/*
 * Fills Config22's static fields from the raw resource api with the same Gson setup as Config22,
 * but does not derive API_URL, read APP_ID or set CACHE_PATH; open or parse failures are only
 * printed.
 */
package com.up91.android.domain.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.up91.android.domain.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UPServerConf {

    /**
     * 初始化
     * 
     * @param context 上下文
     */
    public static void init(Context context) {
        
        try {
            InputStream is = context.getResources().openRawResource(R.raw.api);
            initApiConfig(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initApiConfig(InputStream is) {

        InputStreamReader isr = new InputStreamReader(is);
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
        // Parsed into Config22, not this class; statics absent from the JSON keep their earlier
        // values.
        gson.fromJson(isr, Config22.class);
        try {
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
