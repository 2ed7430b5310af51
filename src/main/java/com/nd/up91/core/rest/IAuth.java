package com.nd.up91.core.rest;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;

/**
 * auth verifies the user and can return user info, while renewal refreshes using only the user's
 * own cookie.
 */
public interface IAuth {
    /**
     * 验证时，可获取用户信息
     * @return
     * @throws ConnectionException
     * @throws DataException
     * @throws CustomRequestException
     */
	String auth() throws ConnectionException, DataException, CustomRequestException;

    /**
     * 更新时,只有用户自带的cookie参数
     * @return
     * @throws ConnectionException
     * @throws DataException
     * @throws CustomRequestException
     */
	String renewal() throws ConnectionException, DataException, CustomRequestException;
}
