package com.nd.up91.biz.common;

import com.nd.up91.biz.data.entity.BaseEntity;
import com.nd.up91.biz.data.exception.BizException;
import com.nd.up91.biz.data.model.ResultCode;
import com.up91.common.android.helper.L;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 云端接口的公共处理
 */
public final class ConnectUtils {

	private ConnectUtils() {
	}

	/**
	 * Returns the Data of a {"Code","Message","Data"} reply whose Code is 0; any other code throws
	 * a BizException with that code and the server's Message.
	 */
	public static String handleBaseEntity(String responseBody) throws BizException {
		BaseEntity entity = BaseEntity.valueOf(responseBody);
		if (entity.getCode() != ResultCode.Code.SUCCESS) {
			throw new BizException(entity.getCode(), entity.getMessage());
		}
		return entity.getData();
	}

	/**
	 * 本机第一个非回环的 IPv4 地址，没有时为 null
	 */
	public static String getLocalIPAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			L.w(ConnectUtils.class, "no network interfaces: " + e);
		}
		return null;
	}
}
