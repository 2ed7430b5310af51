/*
 * Restores a quiz environment by making a saved question bank and catalog scope current again. The
 * fragment passed to apply is not used, and apply always returns true.
 */
package com.nd.up91.model.recent;

import android.support.v4.app.Fragment;

import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.Catalog.CatalogScope;
import com.up91.android.domain.module.Module.Bank;

/**
 * 特定题目环境恢复信息
 */
public class SpecQuizContextRestoreInfo implements QuizContextRestoreInfo {

    private Bank mBank;
    private CatalogScope mCatalogScope;

    public SpecQuizContextRestoreInfo(Bank bank, CatalogScope scope) {
        this.mBank = bank;
        this.mCatalogScope = scope;
    }

    @Override
    public boolean apply(Fragment fragment) {
        ModuleLocalDao.setCurBankType(mBank);
        // sCurrScope is a static field, so the scope changes for the whole process, not just for
        // the fragment.
        Catalog.sCurrScope = mCatalogScope;
        return true;
    }
}
