/*
 * Holds one process-wide client that carries the app's identity as an AppEntity built from Config,
 * plus a pluggable listener for response entities. The instance is created eagerly during class
 * initialization. The constructor installs OnResponseEntityListenerImpl as the default listener,
 * and setResponseListener replaces it.
 */
package com.nd.up91.data.connect;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.nd.up91.biz.data.entity.AppEntity;
import com.nd.up91.biz.data.entity.BaseEntity;
import com.nd.up91.core.rest.IAuth;
import com.nd.up91.core.rest.ReqWrapper;
import com.nd.up91.view.constant.Config;

public class AppClient {

    private static final String TAG = AppClient.class.getSimpleName();
    private final AppEntity appEntity = new AppEntity(Config.APP_ID, Config.APP_CLIENT, Config.PLAT_CODE);

    private AppClient() {
        setResponseListener(new OnResponseEntityListenerImpl());
    }

    public static final AppClient getInstance() {
        return gClient;
    }

    /**
     * Static initializers run in textual order, so TAG is set before this constructor runs.
     * getInstance returns this field, which is assigned during class initialization.
     */
    private static final AppClient gClient = new AppClient();

    public interface OnResponseEntityListener {
        /**
         * 可以直接在此抛出状态码错误, 避免大面积 throw
         */
        void onResponseEntityObtained(IAuth auth, BaseEntity entity, ReqWrapper reqWrapper) throws CustomRequestException, ConnectionException, DataException ;
    }

    private OnResponseEntityListener mResponseListener;
    public void setResponseListener(final OnResponseEntityListener listener) {
        mResponseListener = listener;
    }

    public AppEntity getAppEntity() {
        return appEntity;
    }
}
