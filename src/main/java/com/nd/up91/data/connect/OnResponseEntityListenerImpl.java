/*
 * Maps a response entity's status code to an action: renew the token, accept the response, or
 * throw a BizException that carries the entity's message.
 */
package com.nd.up91.data.connect;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.nd.up91.biz.data.entity.BaseEntity;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.core.rest.IAuth;
import com.nd.up91.core.rest.ReqWrapper;

/**
 * Service 返回的通用响应
 */
public class OnResponseEntityListenerImpl implements AppClient.OnResponseEntityListener {
    // Token 已过期
    private static final int CODE_TOKEN_EXPIRE = 10000;
    private static final int CODE_TOKEN_EXPIRE_ONE_WEEK = 401408;
    private static final int CODE_TOKEN_EXPIRE_ONE_MONTH = 401000;

    @Override
    public void onResponseEntityObtained(IAuth auth, BaseEntity entity,
            ReqWrapper reqWrapper) throws CustomRequestException,
            ConnectionException, DataException {

        switch (entity.getCode()) {
        case CODE_TOKEN_EXPIRE: {
            // Without an auth there is nothing to renew, so the code is accepted silently. With
            // one, cleanTemps runs on the same request wrapper after the renewal.
            if (auth != null) {
                auth.renewal();
                reqWrapper.cleanTemps();
            }
        }
        break;
        case CODE_TOKEN_EXPIRE_ONE_WEEK:
        case CODE_TOKEN_EXPIRE_ONE_MONTH:
        case 0:
            break;
        // Any code not listed, for example 500, throws a BizException with the entity's message.
        default: {
            throw new BizException(entity.getMessage());
        }
        }
    }
}
