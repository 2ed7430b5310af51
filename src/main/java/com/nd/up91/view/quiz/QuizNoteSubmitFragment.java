/*
 * Lets the user write and submit their own note for a quiz. loadNote starts a loader that fetches
 * any existing note and puts it in the editor. The editor caps input at 200 characters, and the
 * fragment, registered as its TextWatcher, keeps a count label in step. submit trims the text and,
 * if anything is left, sends a new Note on a background task whose result is shown as a toast.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.up91.android.domain.Note;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.helper.ToastHelper;

public class QuizNoteSubmitFragment extends Fragment implements TextWatcher, LoaderManager.LoaderCallbacks<Note> {
    private static final String QUIZ_ID = "QUIZ_ID";
    private EditText mETNoteContent;
    private TextView mTVWordLeft;
    /**
     * Filled with the current length, so 37 typed characters show as 37/200; the 200 matches the
     * LengthFilter limit set in onCreateView.
     */
    private String mLeftWordPattern = "%d/200";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quiz_note_submit, container, false);
        mETNoteContent = (EditText) v.findViewById(R.id.et_quiz_note_input);
        mETNoteContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
        mETNoteContent.addTextChangedListener(this);
        mTVWordLeft = (TextView) v.findViewById(R.id.tv_quiz_note_word_left);
        // Starts at 0/200, before any text is typed or a note is loaded.
        mTVWordLeft.setText(String.format(mLeftWordPattern, 0));
        return v;
    }
    
    /**
     * Whitespace-only input is empty after trim and only raises a prompt toast; no task runs.
     */
    public void submit(int quizId) {
        String noteContent = mETNoteContent.getText().toString().trim();
        if (TextUtils.isEmpty(noteContent)) {
            ToastHelper.toast(getActivity(), "请填写笔记内容再提交");
        } else {
            // The host activity must implement ILoading, because it is cast to that type for the
            // task.
            new SubmitNoteTask((ILoading) getActivity()).execute(new Note(quizId, noteContent));
        }
    }
    
    public void loadNote(int quizId) {
        Bundle args = new Bundle();
        args.putInt(QUIZ_ID, quizId);
        // The loader id is the negated quiz id; because initLoader reuses a loader with the same
        // id, a second call for the same quiz does not refetch.
        getLoaderManager().initLoader(-quizId, args, this);
    }

    @Override
    public Loader<Note> onCreateLoader(int id, Bundle args) {
        MyNoteLoader loader = new MyNoteLoader(getActivity(), mETNoteContent);
        loader.setQuizId(args.getInt(QUIZ_ID));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Note> loader, Note data) {
        // A null result leaves the editor as it is; a non-null one replaces its text, which also
        // triggers afterTextChanged and updates the counter.
        if (data != null) {
            mETNoteContent.setText(data.getContent());
        }
    }

    @Override
    public void onLoaderReset(Loader<Note> loader) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mTVWordLeft.setText(String.format(mLeftWordPattern, s.length()));
    }

    private static class MyNoteLoader extends SimpleLoader<Note> {
        private int quizId;

        public MyNoteLoader(Context context, View view) {
            super(context, view);
        }

        public void setQuizId(int quizId) {
            this.quizId = quizId;
        }

        @Override
        protected Note loadData() throws Exception {
            return Note.getMyNote(quizId);
        }
    }

    private class SubmitNoteTask extends SimpleAsyncTask<Note, Void, Boolean> {
        public SubmitNoteTask(ILoading activity) {
            super(activity);
        }

        @Override
        protected Boolean onLoad(Note... params) throws Exception {
            Note note = params[0];
            return note.submit();
        }

        @Override
        protected void onUI(Boolean isSucc) {
            ToastHelper.toast(getContext(), isSucc ? "笔记已提交" : "笔记提交失败");
        }
    }
}
