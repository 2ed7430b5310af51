/*
 * When the quiz is left, opens CatalogActivity on the saved parent catalog and catalog level,
 * passed as the "catalog" and "catalog_level" extras.
 */
package com.nd.up91.model.recent;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.view.catalog.CatalogActivity;
import com.up91.android.domain.Catalog;

import java.io.Serializable;

/**
 * 答题后的决断--请参考{@link RecentRecordCallback}
 */
public class SpecRecentRecordCallback implements RecentRecordCallback {

    private Catalog mParentCatalog;
    private int mCatalogLevel;

    public SpecRecentRecordCallback(Catalog parentCatalog, int catalogLevel) {
        this.mParentCatalog = parentCatalog;
        this.mCatalogLevel = catalogLevel;
    }

    @Override
    public void onBack(Activity activity) {

        Intent n = new Intent(activity, CatalogActivity.class);
        // The cast selects the Serializable overload of putExtra; it throws ClassCastException at
        // run time if the catalog is not Serializable.
        n.putExtra("catalog", (Serializable) mParentCatalog);
        n.putExtra("catalog_level", mCatalogLevel);
        activity.startActivity(n);
    }
}
