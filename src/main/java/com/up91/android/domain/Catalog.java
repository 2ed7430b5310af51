/*
 * Holds one catalog node's question counts, filled by Gson from server JSON and passed on by
 * Parcel or Serializable. The static methods call UPServer endpoints with the current bank id from
 * ModuleLocalDao. list returns child nodes. For id 0 it reads the root list through a shared
 * two-level cache keyed by user, course and bank, while other ids always go to the server. The
 * static sCurrScope drives both getTotleCountByScope and the one-argument
 * getQuizIdsByCatalogScope.
 */
package com.up91.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.UPServer;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.favor.FavorState;
import com.up91.android.domain.util.ResultExtractor;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.NullDataException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录/细目 对象
 */
@SuppressWarnings("serial")
public class Catalog implements Serializable, Parcelable, Cloneable
{
	// 章节/知识点枚举
	public enum CatalogScope {
		ALL,
		NEW,
		DONE,
		RIGHT,
		WRONG,
		FAVOR;
		
		/**
		 * The array is indexed by ordinal, so its order must match the constants above. Adding a
		 * constant without a name makes getName throw ArrayIndexOutOfBoundsException.
		 */
		private static String[] names = new String[]{ "全部", "未做", "已做", "对题", "错题", "收藏" };
		
		/**
		 * Returns the ordinal as digits, e.g. WRONG gives "4", so reordering the constants changes
		 * this text.
		 */
		public String toString() { return String.valueOf(ordinal()); }
		
		public String getName() { return names[ordinal()]; }
		
		public int getFlag() { return ordinal(); }
	}
	
	// 当前查询作用域，默认为 "未做".
	public static Catalog.CatalogScope sCurrScope = CatalogScope.NEW;
	
	private static final String CACHE_NAME = "RootCatalog";
	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, which is one day.
	 */
	private static final long DISK_EXPIRED_PREIOD = 24 * 60 * 60 * 1000;

	private static final ICache<String, List<Catalog>> sCache;
	static {
		String cachePath = Config22.CACHE_PATH;

		// Built once at class load from Config22.CACHE_PATH, with a memory max size of 5 lists and
		// the one-day disk period above.
		sCache = new CacheBuilder<String, List<Catalog>>()
		  .setCacheName(CACHE_NAME)
		  .setDiskPath(cachePath)
		  .setDiskExpiredPreiod(DISK_EXPIRED_PREIOD)
		  .setMemMaxSize(5)
		  .setType(CacheBuilder.CacheType.DEFAULT_L2)
		  .create();		
	}


	/**
	 * 章节细目Id
	 */
	@SerializedName("Id")
	private int id;

	/**
	 * 名称
	 */
	@SerializedName("Title")
	private String name;

	/**
	 * 是否有子节点
	 */
	@SerializedName("HasChildren")
	private boolean hasChildren;

	/**
	 * 题目总数
	 */
	@SerializedName("TC")
	private int totalCount;

	/**
	 * 客观题数量
	 */
	@SerializedName("OC")
	private int objectiveCount;

	/**
	 * 已做题数量
	 */
	@SerializedName("DC")
	private int doneCount;

	/**
	 * 做过多少道客观题
	 */
	@SerializedName("DOC")
	private int doneObjectiveCount;

	/**
	 * 客观题做对的数量
	 */
	@SerializedName("DOCC")
	private int doneObjectiveCorrectCount;

	/**
	 *　主观题做对的数量
	 */
	@SerializedName("DSCC")
	private int doneSubjectiveCorrectCount;

	private static final long serialVersionUID = 1L;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Both methods must change
	 * together, or values shift into the wrong fields.
	 */
	public Catalog(Parcel source) {
		name = source.readString();
		id = source.readInt();
		totalCount = source.readInt();
		objectiveCount = source.readInt();
		doneCount = source.readInt();
		doneObjectiveCount = source.readInt();
		doneObjectiveCorrectCount = source.readInt();
		doneSubjectiveCorrectCount = source.readInt();
		// hasChildren travels as a one-element boolean array, so the array read here must be sized
		// 1 to match the one written.
		boolean[] hasChildrens = new boolean[1];
		source.readBooleanArray(hasChildrens);
		hasChildren = hasChildrens[0];
	}


	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(id);
		dest.writeInt(totalCount);
		dest.writeInt(objectiveCount);
		dest.writeInt(doneCount);
		dest.writeInt(doneObjectiveCount);
		dest.writeInt(doneObjectiveCorrectCount);
		dest.writeInt(doneSubjectiveCorrectCount);
		boolean[] hasChildrens = {hasChildren};
		dest.writeBooleanArray(hasChildrens);
	}

	public static final Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>(){
		public Catalog createFromParcel(Parcel source) {
			return new Catalog(source);
		}
		public Catalog[] newArray(int size) {
			return new Catalog[size];
		}
	};


	/**
	 * 章节细目ID
	 */
	public int getId() { return id; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	/**
	 * 题的总数量
	 */
	public int getTotalCount() { return totalCount; }

	/**
	 * 已做的题数量
	 */
	public int getDoneCount() { return doneCount; }

	/**
	 * 未做的题数量
	 */
	public int getNewCount() { return totalCount - doneCount; }

	/**
	 * 做对的题数量（客观题与主观题）
	 */
	public int getRightCount() { return doneObjectiveCorrectCount + doneSubjectiveCorrectCount; }

	/**
	 * 做错的题数量
	 */
	public int getWrongCount() { return getDoneCount() - getRightCount(); }

	/**
	 * 根据已做题的完成情况计算正确率
	 */
	public float getCorrectInPercent() {
		// Right answers over done ones, e.g. 7 right of 10 done gives 70.0. The zero check returns
		// 0 where 0 * 100f / 0 would give NaN.
		return (doneCount == 0)
			? 0
			: getRightCount() * 100f / doneCount;
	}

	/**
	 * 做对的客观题数量
	 * @deprecated
	 */
	@Deprecated
	public int getDoneObjectiveCorrectCount() { return doneObjectiveCorrectCount; }

	/**
	 * 做对的主观题数量
	 * @deprecated
	 */
	@Deprecated
	public int getDoneSubjectiveCorrectCount() { return doneSubjectiveCorrectCount; }

	/**
	 * 是否有子节点
	 */
	public boolean hasChildren() { return hasChildren; }

	/**
	 * 获取各自查询作用域模式下的题的数量
	 */
	public int getTotleCountByScope() {
		// Reads the static, shared sCurrScope, so the same Catalog reports different counts after
		// any caller changes the scope. For example, total 20, done 12 and 9 right give NEW 8,
		// DONE 12, WRONG 3.
		int i = 0;
		// FAVOR has no case here, so it gives 0.
		switch(sCurrScope) {
			case DONE:
				i = getDoneCount();
				break;
			case RIGHT:
				i = getRightCount();
				break;
			case NEW:
				i = getNewCount();
				break;
			case WRONG:
				i = getWrongCount();
				break;
			case ALL:
				i = getTotalCount();
				break;
		}
		return i;
	}


	/* *****************************************************************
	 *  Facade methods bellow
	 * ****************************************************************/

	/**
	 * @deprecated 
	 */
	@Deprecated
	public static List<Integer> getFavorQuizIds(final int id, int count) {
		Params params = new Params();
		params.put("catalogId",  id); 
		params.put("count",      count);
		String result = UPServer.getServer().doGet("/%d/mark/list", params);	

		Type type = new TypeToken<MarkList<FavorState>>(){}.getType();
		MarkList<FavorState> favorStates = new Gson().fromJson(result, type);
		
		List<FavorState> markes = favorStates.getItems();
		// An empty or missing item list ends in IllegalStateException rather than an empty result.
		if (markes == null || markes.size() == 0) throw new IllegalStateException();
		
		List<Integer> favoredQuizIds = new ArrayList<Integer>(markes.size());
		for (FavorState favor : markes) {
			favoredQuizIds.add(favor.getQuizId());
		}
		return favoredQuizIds;
	}
	
	/**
	 * 根据 ALL 模式获取试题的 id 列表
	 * @param id 细目 id
	 * @return 试题的 id 列表
	 */
	public static List<Integer> getQuizIdsAll(int id) {
		int count = MAX_QUESTION_COUNT;
		Params params = new Params();
		params.put("catalogId",  id); 
		params.put("bankId",     ModuleLocalDao.getCurrId()); 
		params.put("count", count);
		params.put("resultMode", CatalogScope.ALL);
		String result = UPServer.getServer().doGet("/%d/serial/build", params);
	    return ResultExtractor.extractQuestionIds(result);
	}
	
	/**
	 * 根据当前选中（即 sCurrScope）的模式获取试题的 id 列表
	 * @param id 细目 id
	 * @return 试题的 id 列表
	 */
	public static List<Integer> getQuizIdsByCatalogScope(int id) {
		int count = MAX_QUESTION_COUNT;
		Params params = new Params();
		params.put("catalogId",  id); 
		params.put("bankId",     ModuleLocalDao.getCurrId()); 
		params.put("count", count);
		// Sends whatever scope is current at call time, unlike getQuizIdsAll, which always sends
		// ALL.
		params.put("resultMode", sCurrScope);
		String result = UPServer.getServer().doGet("/%d/serial/build", params);
	    return ResultExtractor.extractQuestionIds(result);
	}
	
	/**
	 * 根据指定的模式获取相应的试题 id 列表
	 * @param id    细目 id
	 * @param scope 模式
	 * @return      试题 id 列表
	 */
	public static List<Integer> getQuizIdsByCatalogScope(int courseId, int scope, int id) {
		int count = MAX_QUESTION_COUNT;
		Params params = new Params();
		// Here the caller's courseId is sent as bankId instead of ModuleLocalDao's current id, and
		// scope is a raw int.
		params.put("bankId",     courseId); 
		params.put("resultMode", scope);
		params.put("catalogId",  id); 
		params.put("count", count);
		
		String result = UPServer.getServer().doGet("/%d/serial/build", params);
		return ResultExtractor.extractQuestionIds(result);
	}

	/**
	 * 获取章节列表。
	 * <p>根节点从磁盘缓存和内存缓存中读取。
	 * @param id 作为参数 catalogId 传入调用后台API。0表示取根节点。
	 */
	public static List<Catalog> list(int id) {
		List<Catalog> root = null;
		// Non-root ids always go to the server and are never cached; only id 0 uses sCache.
		if (id != 0) {
			root = listFromRemote(id);
		} else {
			// 根大纲使用缓存
			root = sCache.get(genKey());

			if (root == null) {
				root = listFromRemote(id);
				// put2Cache throws NullDataException on a null or empty list, so an empty root
				// reaches the caller as an exception and is not cached.
				put2Cache(root);
			}
		}
		return root;
	}
	

	/**
	 * 后台取得数据后更新缓存。
	 * @param root 根列表
	 */
	private static void put2Cache(List<Catalog> root)
	{
		if (root == null || root.size() <= 0) throw new NullDataException();
		sCache.put(genKey(), root);
	}

	/**
	 * 从服务器端取得大纲再写缓存。
	 * @return 大纲目录。
	 */
	public static List<Catalog> loadFromRemote(int id) {
		// Always overwrites the entry under genKey, which is the key list(0) reads, whatever id is
		// given. It throws like put2Cache on an empty result.
		List<Catalog> root = listFromRemote(id);
		put2Cache(root);

		return root;
	}

	/**
	 * 目录专用。
	 */
	private static String genKey() {
		// Joins the user id, current course id and current bank id with underscores, e.g. 12, 3
		// and 7 give "12_3_7", so switching any of them selects another cache entry.
		StringBuilder builder = new StringBuilder();
		builder.append(User.getUser().getUserId());
		builder.append("_");
		builder.append(Course.getCurrID());
		builder.append("_");
		builder.append(ModuleLocalDao.getCurrId());
		final String key = builder.toString();

		return key;
	}

	private static List<Catalog> listFromRemote(int id) {
		Params params = new Params();
		params.put("bankId",    ModuleLocalDao.getCurrId());
		params.put("catalogId", id);
		
		final String json = UPServer.getServer().doGet(
				"/%d/usercatalog/list", params);

		Gson gson = new Gson();
		// The anonymous subclass keeps List<Catalog> as a runtime type, so Gson builds Catalog
		// elements.
		TypeToken<?> typeToken = new TypeToken<List<Catalog>>(){};
		final String jsonConv = json;
		return gson.fromJson(jsonConv, typeToken.getType());
	}

	/**
	 * 取得章节统计信息。
	 */
	public static Catalog loadStatistics(int id) {
		Params params = new Params();
		params.put("bankId",    ModuleLocalDao.getCurrId());
		params.put("catalogId", id);
		String json = UPServer.getServer().doGet(
				"/%d/usercatalog/questiontype/list", params);

		Gson gson = new Gson();
		Catalog ret = gson.fromJson(json, Catalog.class);
		// The id is set from the argument, overwriting whatever the statistics JSON held for Id.
		ret.id = id;

		return ret;
	}


	/* *****************************************************************
	 * Private methods bellow
	 ***************************************************************** */

	private static final int MAX_QUESTION_COUNT = -1;
}
