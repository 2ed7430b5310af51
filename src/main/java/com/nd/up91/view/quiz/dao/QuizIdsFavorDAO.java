/*
 * Lists the favorited quiz ids of one catalog through Catalog.getFavorQuizIds, and rethrows an
 * empty result as NullDataException with a localized message.
 */
package com.nd.up91.view.quiz.dao;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.up91.android.domain.Catalog;
import com.up91.common.android.exception.NullDataException;

import java.util.List;

@Deprecated
public class QuizIdsFavorDAO implements QuizIdsDAO {

    private int mCatalogId;

    /**
     * Leaves mCatalogId at 0.
     */
    public QuizIdsFavorDAO() {
    }

    public QuizIdsFavorDAO(int catalogId) {
        mCatalogId = catalogId;
    }

    @Override
    public List<Integer> getIds() {
        try {
            return Catalog.getFavorQuizIds(mCatalogId, -1);
        } catch (NullDataException e) {
            throw new NullDataException(UPApp.getApplication().getString(R.string.quiz_empty_from_favor));
        }
    }
}
