/*
 * Pairs a success and a failure callback. LoadResult picks between them, so a caller can keep the
 * outcome as a value and later call doAfterLoaded to reach the matching method.
 */
package com.nd.up91.task;

/**
 * 任务加载完成后的回调
 */
public interface TaskCallBack {

	/**
	 * Gets the params that were given to doAfterLoaded, unchanged.
	 */
	void doAfterLoadedSuccess(Object... params);

	void doAfterLoadedFail(Object... params);

	/**
	 * 加载结果：SUCCESS 回调 doAfterLoadedSuccess，FAIL 回调 doAfterLoadedFail
	 */
	enum LoadResult {
		SUCCESS {
			@Override
			public void doAfterLoaded(TaskCallBack callBack, Object... params) {
				callBack.doAfterLoadedSuccess(params);
			}
		},
		FAIL {
			@Override
			public void doAfterLoaded(TaskCallBack callBack, Object... params) {
				callBack.doAfterLoadedFail(params);
			}
		};

		public abstract void doAfterLoaded(TaskCallBack callBack, Object... params);
	}
}
