/*
 * Static helpers that turn JSON reply text into question ids, status codes or booleans. Each
 * parses the text with org.json, reads the QuestionIds or Result field and checks it. Failures
 * become NullDataException or OperationFailException, while extractRealBoolResult instead falls
 * back to false.
 */
package com.up91.android.domain.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.up91.common.android.exception.NullDataException;
import com.up91.common.android.exception.OperationFailException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultExtractor{

	private static final int FAILED_FLAG = 0;

	private static final int SUCC_FLAG = 1;


	/**
	 * 抽取题目集合
	 *
	 * @param result
	 * @return
	 */
	public static List<Integer> extractQuestionIds(String result) {
		// The field's text goes to Gson as an integer array, so "[3,5]" yields [3, 5]; the
		// empty-list IllegalStateException sits inside the try, so it surfaces as
		// NullDataException like bad JSON does.
		try{
			JSONObject jobj = new JSONObject(result);
			String questionIdStr = jobj.getString("QuestionIds");
			Type type = new TypeToken<List<Integer>>() {
			}.getType();
			List<Integer> questionsList = new Gson().fromJson(questionIdStr, type);

			if (questionsList == null || questionsList.size() == 0){
				throw new IllegalStateException();
			}
			return questionsList;
		}catch (Exception e){
			e.printStackTrace();
			throw new NullDataException(e);
		}
	}

	/**
	 * 提交答案，获取状态集合
	 *
	 * @param result
	 * @return
	 */
	public static int[] extractAnswerResultType(String result) {
		// Same pattern as extractQuestionIds, but every failure, an empty array included, becomes
		// OperationFailException.
		try{
			JSONObject jobj = new JSONObject(result);
			String resultStr = jobj.getString("Result");
			int[] arr = new Gson().fromJson(resultStr, int[].class);
			if (arr == null || arr.length == 0){
				throw new IllegalStateException();
			}
			return arr;
		}catch (Exception e){
			e.printStackTrace();
			throw new OperationFailException(e);
		}
	}

	/**
	 * 抽取平台返回的Result字段，是真正的boolean型，解析失败时返回false
	 *
	 * @param result
	 * @return
	 */
	public static boolean extractRealBoolResult(String result){
		// Starts false so non-JSON text or a missing or unreadable Result yields false instead of
		// an exception.
		boolean succ = false;
		try{
			JSONObject jobj = new JSONObject(result);
			succ = jobj.getBoolean("Result");
		}catch (JSONException e){
			e.printStackTrace();
		}
		return succ;
	}

	/**
	 * 抽取平台返回的Result字段，以1标志true的Boolean型(1表示true, 其他值表示false并抛出异常)
	 *
	 *
	 * @param result
	 * @return
	 */
	public static boolean extractBoolResultFromInt(String result){
		return extractBoolResultFromInt(result, SUCC_FLAG, true, true);
	}

	/**
	 * 抽取平台返回的Result字段，解析为Boolean型，规则:<br/>
	 * 若Result值等于flag, 如果flagStandFor==true,返回true；如果flagStandFor==false,返回false; <br/>
	 * 若Result值不等于flag, 如果flagStandFor==true,返回false；如果flagStandFor==false,返回true; <br/>
	 * 参数falseWithException决定当结果为false时，是否抛出异常; 空数组返回false
	 *
	 *
	 * @param result
	 * @param flag
	 * @return
	 */
	public static boolean extractBoolResultFromInt(String result, int flag, boolean flagStandFor, boolean falseWithException){
		boolean ok = false;
		int succ;
		try{
			JSONObject jobj = null;
			// An array reply is read through its first element, and an empty array returns false
			// even with falseWithException set; a null result or any parse error becomes
			// NullDataException.
			if (result.startsWith("[")){
				JSONArray array = new JSONArray(result);
				if (array.length() == 0){
					return ok;
				}
				jobj = array.getJSONObject(0);
			}else{
				jobj = new JSONObject(result);
			}
			succ = jobj.getInt("Result");
		}catch (Exception e){
			throw new NullDataException();
		}
		ok = parseResultFlag(flag, flagStandFor, falseWithException, succ);
		return ok;
	}

	private static boolean parseResultFlag(int flag, boolean flagStandFor, boolean falseWithException, int ok) {
		// With flag=1 and flagStandFor=true, Result 1 gives true and Result 0 gives false, which
		// throws OperationFailException when falseWithException is set; this sits outside the try,
		// so it is not rewrapped.
		boolean ret = flag == ok ? flagStandFor : (!flagStandFor ? true : false);
		if (!ret && falseWithException){
			throw new OperationFailException();
		}
		return ret;
	}

}
