/*
 * Shows the first catalog level as an expandable list whose groups are the banks of the loaded
 * modules and whose children are each bank's catalogs. On first attach QueryBankTypeTask loads the
 * modules, builds mCatalogs with every bank mapped to null, then initialElist binds the adapter
 * and recoverGroupSelection re-expands the bank saved in preferences under a per-user, per-course
 * key. Expanding a group starts QueryCatalogTask, which fills that bank's entry and hands the map
 * back to the adapter. The adapter writes and reads the clicked position through the listener
 * methods, and a retry text replaces the list whenever loading fails.
 */
package com.nd.up91.view.catalog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.UnInterceptedElist;
import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Catalog;
import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.module.Module.Bank;
import com.up91.android.domain.module.Modules;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.nd.up91.core.util.SPrefHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CatalogFirstLevelFragment extends Fragment implements RootCatalogElistAdapter.OnCustomExpandableListClickListener, ExpandableListView.OnGroupExpandListener
{

    public static final int LEVEL = 1;

    /**
     * Marks that no group or child has been clicked yet.
     */
    public static final int NONE_SELECTED_CODE = -1;

    /**
     * Preferences file that keeps the id of the last expanded bank.
     */
    private static final String PRE_FILE_NAME = "root_catalog_choice";

    public CatalogLevelsFragment.OnLevelFragmentChangedListener mOnLevelFragmentChangedListener;

    private RootCatalogElistAdapter mElistAdapter;

    private UnInterceptedElist mElist;

    private SPrefHelper mSharePreHelper;

    private TextView mTvRetry;

    /**
     * True until the first catalog load after the view is built, which then goes to
     * Catalog.loadFromRemote; it is set back to true when the view is rebuilt with an existing
     * adapter, so the next expansion reloads remotely.
     */
    private boolean mFirstIn = true;

    /**
     * Insertion-ordered map from bank to its catalogs, in the order of the modules' bank list; a
     * null value means that bank's catalogs are not loaded yet.
     */
    private LinkedHashMap<Bank, List<Catalog>> mCatalogs;

    private Modules mModules;

    /**
     * Both positions are set by adapter clicks through onClick and read back by the adapter
     * through the getters.
     */
    private int mCurChildPosition = NONE_SELECTED_CODE;

    private int mCurGroupPostion = NONE_SELECTED_CODE;

    private View mView;

    public static CatalogFirstLevelFragment newInstance(CatalogLevelsFragment.OnLevelFragmentChangedListener levelFragmentChangedListener)
    {
        CatalogFirstLevelFragment catalogFirstLevelFragment = new CatalogFirstLevelFragment();
        // The listener is set on the instance, not through arguments, so a fragment recreated by
        // the system has none and changeCenterText does nothing.
        catalogFirstLevelFragment.setOnLevelFragmentChangedListener(levelFragmentChangedListener);
        return catalogFirstLevelFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.root_catalog_fg, null);
        mElist = (UnInterceptedElist)mView.findViewById(R.id.elist_libs);
        mTvRetry = (TextView)mView.findViewById(R.id.tv_retry);
        // Cached modules give a title at once; when there are none the title waits until a later
        // onActivityCreated finds them.
        mModules = ModuleLocalDao.getCachedModules();
        if (mModules != null)
            changeCenterText(mModules.getChapter().getTitle());
        return mView;
    }

    private void changeCenterText(String str)
    {
        if (mOnLevelFragmentChangedListener != null)
        {
            mOnLevelFragmentChangedListener.onCenterTextChanged(str);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A surviving adapter means the banks were already loaded before this view was created, so
        // the kept map is bound to the new list without querying again; otherwise banks are
        // queried.
        if (mElistAdapter != null)
        {
            mFirstIn = true;
            setFiledValue();
            registerListener();
            initialElist();
            recoverGroupSelection();
            if (mModules != null)
                changeCenterText(mModules.getChapter().getTitle());
        }
        else
        {
            setFiledValue();
            registerListener();
            startQuery(); // 获取根目录
        }
    }

    private void registerListener()
    {
        mTvRetry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startQuery();
            }
        });
    }

    private void setFiledValue()
    {
        // Created here because the helper needs the activity as context.
        mSharePreHelper = new SPrefHelper(getActivity(), PRE_FILE_NAME);
    }

    private void startQuery()
    {
        new QueryBankTypeTask((ILoading)getActivity(), true).executeParallelly();
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        // 点击一个分组后其他分组关闭
        for (int i = 0; i < mElist.getCount(); i++)
        {
            // Keeps a single group open by collapsing every other index.
            if (i != groupPosition)
                mElist.collapseGroup(i);
        }
        // Catalog data is fetched on the first expansion after the view was built, or when this
        // bank's children were never loaded.
        if (mElistAdapter != null && mFirstIn || mElistAdapter.getGroupChilds(groupPosition) == null)
            initChildData(groupPosition);
        // Saves the expanded bank's id under genKey so recoverGroupSelection can reopen it later.
        mSharePreHelper.put(genKey(), ((Bank)mElistAdapter.getGroup(groupPosition)).getId());
    }

    @Override
    public void onClick(int groupPos, int childPos)
    {
        mCurGroupPostion = groupPos;
        mCurChildPosition = childPos;
    }

    @Override
    public int getChildPosition()
    {
        return mCurChildPosition;
    }

    @Override
    public int getGroupPosition()
    {
        return mCurGroupPostion;
    }

    /**
     * 恢复分组选中状态
     */
    private void recoverGroupSelection()
    {
        // Finds the map key whose id equals the saved one; if several match, the last one wins.
        int groupCode = mSharePreHelper.getInt(genKey());
        final int groupCount = mElistAdapter.getGroupCount();
        Set<Bank> keys = mCatalogs.keySet();
        Bank tempBank = null;
        for (Bank item : keys)
        {
            if (item.getId() == groupCode)
                tempBank = item;
        }
        final Bank bankType = tempBank;
        if (bankType != null)
        {
            // Posting defers the expansion to a later pass of the UI queue, after the adapter just
            // set has been taken up by the list.
            mElist.post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (int i = 0; i < groupCount; i++)
                    {
                        // Compares by reference, so it matches only if the adapter returns the
                        // same Bank instances held as map keys.
                        if (mElistAdapter.getGroup(i) == bankType)
                        {
                            mElist.expandGroup(i);
                            mCurGroupPostion = i;
                        }
                    }
                }
            });
        }
    }

    private void initialElist()
    {
        // Precondition: QueryBankTypeTask or an earlier view must have built the map first.
        if (mCatalogs == null)
            throw new IllegalArgumentException("catalogs should not be null");
        mElistAdapter = new RootCatalogElistAdapter(getActivity(), mCatalogs, this);
        mElist.setAdapter(mElistAdapter);
        final int groupCount = mCatalogs.size();
        // With several banks groups load on demand; with exactly one its catalogs load at once and
        // group clicks are swallowed so it never collapses; with none the retry view is shown.
        if (groupCount > 1)
        {
            mElist.setOnGroupExpandListener(this);
            mElist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {
                    Bank curBankType = (Bank)mElistAdapter.getGroup(groupPosition);
                    ModuleLocalDao.setCurBankType(curBankType);
                    boolean ret = false;
                    // Returning false lets the list toggle a group whose children are loaded;
                    // returning true stops the default toggle, since QueryCatalogTask expands the
                    // group itself once its data arrives.
                    if (mElistAdapter != null && mElistAdapter.getGroupChilds(groupPosition) != null)
                        ret = false;
                    else
                    {
                        onGroupExpand(groupPosition);
                        ret = true;
                    }
                    return ret;
                }
            });
        }
        else if (groupCount == 1)
        {
            initChildData(0);
            mElist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {
                    return true;
                }
            });
        }
        else
        {
            showLoadFailContent();
        }
    }

    private void initChildData(int position)
    {
        Bank bankType = (Bank)mElistAdapter.getGroup(position);
        // Records the bank as current in ModuleLocalDao before the query starts; the task's onLoad
        // passes the bank nowhere else.
        ModuleLocalDao.setCurBankType(bankType);
        new QueryCatalogTask((ILoading)getActivity(), true, bankType, position).executeParallelly();
    }

    private class QueryCatalogTask extends SimpleAsyncTask<Bank, Void, List<Catalog>>
    {

        private Bank bankType; // 传输过来的bankType

        private int position;

        public QueryCatalogTask(ILoading context, boolean showLoading, Bank bankType, int position)
        {
            super(context, showLoading);
            this.bankType = bankType;
            // Throws on the creating thread, before the task is ever executed.
            if (bankType == null)
                throw new IllegalArgumentException("bankType should not be null");
            this.position = position;
        }

        @Override
        protected List<Catalog> onLoad(Bank... params)
        {
            List<Catalog> catalogs;
            // The first load after view creation reads the remote source, later ones use
            // Catalog.list; the flag is cleared on the background thread.
            if (mFirstIn)
            {
                catalogs = Catalog.loadFromRemote(0);
                mFirstIn = false;
            }
            else
                catalogs = Catalog.list(0);
            return catalogs;
        }

        @Override
        protected void onUI(List<Catalog> result)
        {
            if (result == null)
                showLoadFailContent();
            else
            {
                // Expands the group whose position was captured when the task was created.
                mElist.expandGroup(position);
                // 数据加载成功
                mCatalogs.put(bankType, result);
                mElistAdapter.setData(mCatalogs);
            }
        }

        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
            showLoadFailContent();
        }
    }

    private class QueryBankTypeTask extends SimpleAsyncTask<Void, Void, Modules>
    {
        public QueryBankTypeTask(ILoading context, boolean showLoading)
        {
            super(context, showLoading);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Clearing the adapter marks the banks as not loaded, so if the view is rebuilt before
            // this task finishes, onActivityCreated queries again.
            mElistAdapter = null;
            mTvRetry.setVisibility(View.GONE);
            mElist.setVisibility(View.VISIBLE);
        }

        @Override
        protected Modules onLoad(Void... params)
        {
            // Also kept in mModules so the title can be taken from it when the view is rebuilt.
            mModules = ModuleLocalDao.loadModules();
            return mModules;
        }

        @Override
        protected void onUI(Modules result)
        {
            List<Bank> items = result.getChapter().getBanks();
            if (items == null)
                showLoadFailContent();
            else
            {
                // A fresh map on every successful load, each bank mapped to null so its catalogs
                // load only when expanded.
                mCatalogs = new LinkedHashMap<Bank, List<Catalog>>();
                for (Bank item : items)
                {
                    mCatalogs.put(item, null);
                }
                initialElist();
                recoverGroupSelection();
            }
        }

        @Override
        protected void onHandleError(String errorMsg)
        {
            super.onHandleError(errorMsg);
            showLoadFailContent();
        }
    }

    private void showLoadFailContent()
    {
        mElist.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the preference key from user and course; user id 7 with course 3 gives "7_3", so each
     * user and course keep their own last bank.
     */
    public String genKey()
    {
        User user = User.getUser();
        return user.getUserId() + "_" + Course.getCurrID();
    }

    public void setOnLevelFragmentChangedListener(CatalogLevelsFragment.OnLevelFragmentChangedListener levelFragmentChangedListener)
    {
        mOnLevelFragmentChangedListener = levelFragmentChangedListener;
    }
}
