/*
 * Builds a practice serial on the server for one catalog and returns its question ids. As a side
 * effect it gives the returned serial id to the AnswerSpecDAO passed in, so answers saved later
 * are tied to this serial. The request depends on shared static state: Catalog.sCurrScope and the
 * current bank in ModuleLocalDao.
 */
package com.nd.up91.view.quiz.dao;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.android.connect.UPServer;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Catalog;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.exception.BizException;
import com.up91.common.android.exception.NullDataException;

import java.util.List;

/**
 * Spec introduce quiz ids mode
 * <p/>
 * Deliver with AnswerSpecDAO together:
 * the inner {@link SerialBuild} serialId
 * is set as AnswerSpecDAO's serialId.
 * <p/>
 */
public class QuizIdsSpecDAO implements QuizIdsDAO {

    private int mCatalogId;
    private AnswerSpecDAO mAnswerDAO;

    public QuizIdsSpecDAO(int catalogId, AnswerSpecDAO answerDAO) {
        mCatalogId = catalogId;
        mAnswerDAO = answerDAO;
    }

    @Override
    public List<Integer> getIds() {
        try {
            Params params = new Params();
            params.put("catalogId", mCatalogId);
            // Module_Local表可能会不存在数据
            if (ModuleLocalDao.getCurBankType() != null
                    && Catalog.CatalogScope.FAVOR != Catalog.sCurrScope)
                params.put("bankId", ModuleLocalDao.getCurrId());
            // A count of -1 and the current scope as resultMode are sent as they stand.
            params.put("count", -1);
            params.put("resultMode", Catalog.sCurrScope);
            String jsonStr = UPServer.getServer().doGet("/%d/serial/build", params);
            SerialBuild result = new Gson().fromJson(jsonStr, SerialBuild.class);
            // The serial id is set before the ids are returned, so both come from the same reply.
            mAnswerDAO.setSerialId(result.serialId);
            return result.quizIds;
        } catch (NullDataException e) {
            // An empty result is rethrown with a message naming the current scope.
            throw new NullDataException(UPApp.getApplication().getString(
                    R.string.quiz_empty_from_catalog, Catalog.sCurrScope.getName()));
        } catch (BizException e) {
            String message = e.getMessage();
            // A message containing this sentence is cut down to the sentence alone; other messages
            // pass through unchanged.
            if (message.indexOf("没有满足条件的题目可以出，请换个条件试试。。") != -1)
                message = "没有满足条件的题目可以出，请换个条件试试。。";
            throw new BizException(message);
        }
    }

    /**
     * Gson maps the build reply onto these fields through their SerializedName keys.
     */
    private static class SerialBuild {
        @SerializedName("SerialId")
        private String serialId;
        @SerializedName("RemainCount ")
        private int remainCount;
        @SerializedName("QuestionIds")
        private List<Integer> quizIds;
    }
}
