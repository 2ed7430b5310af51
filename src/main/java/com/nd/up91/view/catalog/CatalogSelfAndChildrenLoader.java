/*
 * Returns a list of Catalog rows: row 0 is the catalog's own statistics, followed by whatever the
 * parent loader gives for its children.
 */
package com.nd.up91.view.catalog;

import android.content.Context;
import android.view.View;

import com.up91.android.domain.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a catalog's own counts as row 0, then its children as `CatalogLoader` does.
 */
public class CatalogSelfAndChildrenLoader extends CatalogLoader {

	public CatalogSelfAndChildrenLoader(Context context, View loadingView) {
		super(context, loadingView);
	}

	@Override
	protected List<Catalog> loadData() throws Exception {
		List<Catalog> catalogs = new ArrayList<Catalog>();
		// Loaded first, so the catalog itself is always row 0.
		catalogs.add(Catalog.loadStatistics(getCatalogId()));
		List<Catalog> children = super.loadData();
		// With no children, the list still holds the catalog's own row.
		if (children != null) {
			catalogs.addAll(children);
		}
		return catalogs;
	}
}
