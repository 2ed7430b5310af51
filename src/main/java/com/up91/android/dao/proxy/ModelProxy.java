/*
 * Keeps one model per parameter key. get builds a string key from its varargs and returns the held
 * model if the key matches the last call. Otherwise it checks the optional named cache, then calls
 * the subclass's retriveModel and caches the result. retrive skips the held model and the cache
 * lookup. The lastKey and model fields are shared state, touched only inside blocks synchronized
 * on sync.
 */
package com.up91.android.dao.proxy;

import com.up91.android.domain.util.CacheFacade;
import com.up91.common.android.cache.ICache;

/**
 * 对于代理应该关注的事情只有两件：
 * 1. 得到模型数据  <br/>
 * 2. 缓存<br/>
 * <hr/>
 * 根据Params的不同，判断不同的对象<br/>
 * 如果相应不同key的缓存，则返回，缓存策略由Cache内部管理<br/>
 * 缓存策略：<br/>
 * 1. 缓存类型<br/>
 * 2. 缓存的期限
 * 
 * @param <Params>
 *            模型相应的能够决定返回的参数类型
 * @param <Model>
 *            模型对象
 */
public abstract class ModelProxy<Params, Model> 
{

	private String lastKey;
	private Object sync = new Object();

	// 模型
	private Model model;

	// 模型缓存
	private ICache<String, Model> cache;

	public ModelProxy(String cacheName, int maxSize)
	{
		// A null cache name leaves cache null, so every cache helper below does nothing and only
		// the held model is kept.
		if (cacheName != null)
		{
			CacheFacade<String, Model> facatory = new CacheFacade<String, Model>();
			cache = facatory.createCache(cacheName, maxSize);
		}
	}

	public ModelProxy(String cacheName)
	{
		this(cacheName, 2);
	}

	private void putCache(String nkey, Model value)
	{
		if (cache != null)
		{
			if (value == null)
			{
				cache.remove(nkey);
			}
			else
			{
				cache.put(nkey, value);
			}
		}
	}

	private Model getCache(String nkey)
	{
		return cache == null ? null : cache.get(nkey);
	}

	public void cleanByKey(String key)
	{
		if (cache != null)
		{
			cache.remove(key);
		}
	}

	public void cleanAll()
	{
		if (cache != null)
		{
			cache.clear();
		}
	}
	
	public Model getModel() {
		return model;
	}

	/**
	 * 对模型对象的操作以及缓存
	 */
	public final Model get(Params... params)
	{
		synchronized (sync)
		{
		    String nkey = getKey(params);
		    // This must run before the model check: a new key drops the held model, so a model
		    // fetched for other params is never returned.
		    compareKey(nkey);

		    if (model != null)
		    {
		        return model;
		    }

		    model = getCache(nkey);
		    if (model == null)
		    {
		        model = retriveModel(params);
		        putCache(nkey, model);
		    }
		    return model;
		}
	}

	/**
	 * 并不是从缓存中取得
	 */
	public final Model retrive(Params... params)
	{
		synchronized (sync) {
			String nkey = getKey(params);
			model = retriveModel(params);
			putCache(nkey, model); // 结果为空时移除对应的缓存
			lastKey = nkey;
			return model;
		}
	}

	// 对比
	private void compareKey(String nkey)
	{
		if (!nkey.equals(lastKey))
		{
			model = null;
			lastKey = nkey;
		}
	}

	private String getKey(final Params... params)
	{
		// Each argument is followed by an underscore, and nulls add nothing: ("a", null, 3) gives
		// "a__3_", and a null array gives "".
		String result = "";
		if (params != null)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < params.length; i++)
			{
				if (params[i] != null)
				{
					sb.append(params[i].toString());
				}
				// 每个参数后都添加分割符号
				sb.append("_");
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 当缓存中不存在时，从数据源取得数据
	 */
	protected abstract Model retriveModel(/* 模型参数 */Params... params);
}
