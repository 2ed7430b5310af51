/*
 * Describes one race as parsed by Gson, plus static calls to UPServer race endpoints. The two list
 * loaders send the current course id in header params and parse the reply into Competitions with
 * MSStyleDateSerializer for dates. start and end return the boolean that ResultExtractor pulls
 * from the reply, and whatTimeIsItNow reads the server clock.
 */
package com.up91.android.domain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.util.ResultExtractor;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.BizException;
import com.nd.up91.core.util.MSStyleDateSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Built by Gson. Date fields need MSStyleDateSerializer to parse. mQuizCount has no
 * SerializedName and is filled through setQuizCount.
 */
public class CompetitionInfo implements Serializable {
	
	private int mQuizCount;
	
	@SerializedName("Title")
	private String title;
	
	@SerializedName("Mode")
	private int mode;
	
	@SerializedName("JoinCount")
	private int joinCount;
	
	@SerializedName("BeginTime")
	private Date beginTime;
	
	@SerializedName("EndTime")
	private Date endTime;
	
	@SerializedName("Status")
	private int status;
	
	@SerializedName("SubQuestionCount")
	private int subQuestionCount;
	
	// 比赛Id
	@SerializedName("RaceId")
	private int raceId;
	 
	// 用户比赛得分
	@SerializedName("UserScore")  
	private float userScore;
	
	// 用户在此次比赛中做对的主观题数量
	@SerializedName("UserSubCorrectCount")
	private int userSubCorrectCount;
	
	@SerializedName("TotalScore")
	private float totalScore;
	
	// 用户比赛开始时间 
	@SerializedName("UserBeginTime")
	private Date userBeginTime;
	
	// 用户比赛结束时间
	@SerializedName("UserEndTime")
	private Date userEndTime;
	
	@SerializedName("UserJoined")
	private boolean userJoined;
	
	// Facade methods bellow.
	private final static int HAS_END_CODE = 60000;
	private static final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * beginTime and endTime are passed on as unparsed strings; initParams adds them with a fixed
	 * page size of 10.
	 */
	public static Competitions loadFromRemote(String beginTime, String endTime) {
		Params headerParams = new Params();
		headerParams.put("Category", HeaderParams.Category.course);
		headerParams.put("Action",   HeaderParams.Action.use);
		headerParams.put("value",    Course.getCurrID()); 

		Params params = new Params();
		initParams(params, beginTime, endTime);
		String json = UPServer.getServer().doGet("/%d/race/finishlist", params, headerParams);

		Type type = new TypeToken<Competitions>(){}.getType();
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new MSStyleDateSerializer())
				.create();
		Competitions ret = gson.fromJson(json, type);

		if (ret == null) ret = null;
		return ret;
	}

	/**
	 * The caller chooses paging here, unlike loadFromRemote, whose page size is fixed.
	 */
	public static Competitions loadMyInfos(int pageIndex, int pageSize) {
		Params headerParams = new Params();
		headerParams.put("Category", HeaderParams.Category.course);
		headerParams.put("Action",   HeaderParams.Action.use);
		headerParams.put("value",    Course.getCurrID()); 

		Params params = new Params();
		params.put("pageIndex", pageIndex);
		params.put("pageSize",  pageSize);
		String json = UPServer.getServer().doGet("/%d/race/mylist", params, headerParams);

		Type type = new TypeToken<Competitions>(){}.getType();
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new MSStyleDateSerializer())
				.create();
		Competitions ret = gson.fromJson(json, type);

		if (ret == null) ret = null;
		return ret;
	}




	/* ************************************************************************
	 * Private methods.
	 * ***********************************************************************/
	
	private static void initParams(Params params, String beginTime, String endTime) {
		// Fills the given Params in place with the time range and DEFAULT_PAGE_SIZE; no pageIndex
		// is set.
		params.put("beginTime",   beginTime);
		params.put("endTime",     endTime);
		params.put("pageSize",    DEFAULT_PAGE_SIZE);
	}
	

	public String getTitle() { return title; }

	public int getJoinCount() { return joinCount; }

	public int getStatus() { return status; }

	public int getMode() { return mode; }

	public int getRaceId() { return raceId; }

	public float getUserScore() { return userScore; }

	public int getUserSubCorrectCount() { return userSubCorrectCount; }

	public boolean isUserJoined() { return userJoined; }

	public float getTotalScore() { return totalScore; }

	public int getSubQuestionCount() { return subQuestionCount; }

	public Date getEndTime() { return endTime; }

	public Date getBeginTime() { return beginTime; }

	/**
	 * 取得考试场次耗时
	 * 
	 * */
	public long getCompletionMS() {
		// End minus begin in milliseconds, e.g. 10:00 to 11:30 gives 5,400,000. A null date from
		// the JSON throws NullPointerException.
		return endTime.getTime() - beginTime.getTime();
	}

	public void setQuizCount(int quizCount) {
		this.mQuizCount = quizCount;
	}
	
	public int getQuizCount() {
		return mQuizCount;
	}

	// 开始比赛
	public static boolean start(int raceId) {
		Params params = new Params();
		params.put("raceId", raceId);
		// Sends only raceId; the result is the boolean ResultExtractor pulls from the JSON.
		String json = UPServer.getServer().doGet("/%d/race/start", params);
		return ResultExtractor.extractRealBoolResult(json);
	}

	// 结束比赛，比赛已结束时视为成功
	public static boolean end(int raceId) {
		String json = null;
		Params params = new Params();
		params.put("raceId", raceId);
		try {
			// Only a BizException carrying HAS_END_CODE becomes true, and any other code is
			// rethrown to the caller. A normal reply goes through ResultExtractor below.
			json = UPServer.getServer().doGet("/%d/race/end", params);
		} catch (BizException be) {
			if (be.code == HAS_END_CODE) return true;  
			else throw be;
		}
		return ResultExtractor.extractRealBoolResult(json);
	}

	// 获取服务器时间
	public static Date whatTimeIsItNow() {
		// Called with null params; the reply's Now field is read through the NOW holder using the
		// MS-style date adapter.
		String result = UPServer.getServer().doGet("/race/servertime", null);
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new MSStyleDateSerializer())
				.create();
		final NOW now = gson.fromJson(result, NOW.class);
		// Gson matches the field name Now directly, since it has no SerializedName, so renaming
		// the field breaks parsing.
		return now.Now;
	}
	
	/**
	 * A non-static inner class used only as the parse target for the server-time reply.
	 */
	class NOW {
		private Date Now; 
	}
}
