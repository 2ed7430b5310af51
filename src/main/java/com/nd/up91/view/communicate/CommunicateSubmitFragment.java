/*
 * Deprecated feedback form that, when its view is built, requests the form at the feedback address
 * and keeps the returned FormValues. On submit it checks that a contact and the content are
 * present and writes them into the form's values map. It then posts to the directory part of the
 * form address. Both tasks report to this fragment through the inner callbacks, and the list
 * button swaps this fragment for CommunicateListFragment in the same container. The host activity
 * must implement ILoading, because both tasks receive it through a cast.
 */
package com.nd.up91.view.communicate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.up91.p11.R;
import com.nd.up91.task.CommunicateLoadFormTask;
import com.nd.up91.task.CommunicateSumbitTask;
import com.nd.up91.task.TaskCallBack;
import com.nd.up91.view.widget.CustomEditText;
import com.nd.up91.view.widget.TextAreaFragment;
import com.up91.android.connect.OnHandleHeaderParamsListenerImpl;
import com.up91.android.domain.FormValues;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.helper.ToastHelper;

import java.util.Map;

/**
 * 提交反馈
 */
@Deprecated
public class CommunicateSubmitFragment extends Fragment
{
    public static final String FRAGMENT_TAG = "communicate_submit_fragment";
    private CustomEditText mCetQQ;
    private CustomEditText mCetPhoneNumber;
    private Button mBtnSubmit;
    private TextAreaFragment mTafContent;
    private Button mBtnShowList;
    private FormValues formValues;
    private String form_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // FragmentManager
        FragmentManager fm = getFragmentManager();

        // 内容view
        View v = inflater.inflate(R.layout.communicate_form, container, false);
        mCetQQ = (CustomEditText) v.findViewById(R.id.cet_communicate_qq);
        mCetPhoneNumber = (CustomEditText) v.findViewById(R.id.cet_communicate_phonenumber);
        mBtnSubmit = (Button) v.findViewById(R.id.btn_communicate_submit);
        // The content area is a fragment, so it is looked up through the fragment manager rather
        // than the inflated view; if it is not registered there the lookup gives null and the next
        // call fails.
        mTafContent = (TextAreaFragment) fm.findFragmentById(R.id.fg_communicate_content);
        mBtnShowList = (Button) v.findViewById(R.id.btn_communicate_list);

        // 反馈内容提示
        mTafContent.setContentHint(getResources().getString(R.string.communicate_hint_content));

        // 提交反馈
        mBtnSubmit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                submitCommunicate();
            }
        });

        // 反馈列表
        mBtnShowList.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                showCommunicate();
            }
        });

        // 加载提交页面
        form_url = OnHandleHeaderParamsListenerImpl.initCommunicateUrl();
        // The result lands in LoadFormTaskCallBack; until it sets formValues, submitting only
        // shows a failure toast.
        new CommunicateLoadFormTask((ILoading) getActivity(), true, new LoadFormTaskCallBack()).execute(form_url);
        return v;
    }

    /**
     * 提交反馈
     */
    public void submitCommunicate()
    {
        String tagContent = mTafContent.getContent();
        String tagQQ = mCetQQ.getEditText().getText().toString().trim();
        String tagPhoneNumber = mCetPhoneNumber.getEditText().getText().toString().trim();

        // Input is checked before the form, so a missing contact or content is reported even when
        // the form never loaded.
        String checkComm = checkCommunicate(tagQQ, tagPhoneNumber, tagContent);
        if (checkComm != null)
        {
            ToastHelper.toast(getActivity(), checkComm);
        }
        else if (formValues == null)
        {
            ToastHelper.toast(getActivity(), "获取建议页面失败");
        }
        else
        {
            // 初始化参数
            Map<String, String> params = formValues.getValues();
            // An empty QQ or phone field removes its key rather than sending an empty value.
            params.put("txtContext", tagContent);
            if (!TextUtils.isEmpty(tagQQ))
            {
                params.put("txtLinkQQ", tagQQ);
            }
            else
            {
                params.remove("txtLinkQQ");
            }
            if (!TextUtils.isEmpty(tagPhoneNumber))
            {
                params.put("txtLinkTel", tagPhoneNumber);
            }
            else
            {
                params.remove("txtLinkTel");
            }

            // Keeps everything up to and including the last slash, e.g. "a/b/form" becomes "a/b/";
            // an address without a slash gives index -1 + 1 = 0 and so an empty string.
            String submit_url = form_url.substring(0, form_url.lastIndexOf("/") + 1);
            new CommunicateSumbitTask((ILoading) getActivity(), true, new SumbitFormTaskCallBack()).execute(submit_url, formValues);
        }
    }

    /**
     * 切换到建议列表
     */
    private void showCommunicate()
    {
        // The submit form is replaced, not hidden, and no back-stack entry is added.
        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.lv_communicate_fragment_container, new CommunicateListFragment(), "communicate_list_fragment");
        fm.commit();
    }

    /**
     * 检测反馈信息
     * @param tagQQ  QQ号码
     * @param tagPhoneNumber  电话号码
     * @param tagContent 反馈内容
     * @return 提示信息，检测通过时返回null
     */
    private String checkCommunicate(String tagQQ, String tagPhoneNumber, String tagContent)
    {
        // Either contact alone passes: a QQ number with an empty phone is accepted, but both empty
        // fails before the content is checked.
        if (TextUtils.isEmpty(tagQQ) && TextUtils.isEmpty(tagPhoneNumber))
            return getResources().getString(R.string.communicate_contact_is_empty);
        if (TextUtils.isEmpty(tagContent))
            return getResources().getString(R.string.communicate_content_is_empty);
        return null;
    }

    /**
     * 回调方法（提交反馈）
     */
    private class SumbitFormTaskCallBack implements TaskCallBack
    {
        @Override
        public void doAfterLoadedSuccess(Object... obj)
        {
            showCommunicate();
        }

        @Override
        public void doAfterLoadedFail(Object... obj)
        {
            // Expects a String in the first slot; a null or empty message falls back to the
            // generic retry text.
            String message = (String) obj[0];
            if (TextUtils.isEmpty(message))
                message = "提交失败，请重试";
            ToastHelper.toast(getActivity(), message);
        }
    }

    /**
     * 回调方法（加载提交页面）
     */
    private class LoadFormTaskCallBack implements TaskCallBack
    {
        @Override
        public void doAfterLoadedSuccess(Object... obj)
        {
            // Replaces any previously loaded form.
            formValues = (FormValues) obj[0];
        }

        @Override
        public void doAfterLoadedFail(Object... obj)
        {
            ToastHelper.toast(getActivity(), "获取建议页面失败");
        }
    }
}
