/*
 * Hosts a quiz-notes screen built from three layout fragments: a header, a list of other users'
 * notes, and an editor for the user's own note. The quiz id from the launching intent feeds both
 * fragments' loaders once creation finishes. Tapping the header's right-hand text logs an
 * analytics event and passes the same id to the editor's submit.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.umeng.analytics.MobclickAgent;

public class QuizNoteActivity extends BaseActivity22 implements View.OnClickListener {
    private CustomHeaderFragment mFgHeader;
    private QuizNoteListFragment mFgNoteList;
    private QuizNoteSubmitFragment mFgNoteSubmit;
    
    private int mQuizId;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.quiz_note);
    }
    
    @Override
    protected void initViews() {

    }

    @Override
    protected void setFieldValues() {
        mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fg_header);
        mFgHeader.setCenterText(R.string.quiz_note_title);
        mFgNoteList = (QuizNoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_quiz_note_list);
        mFgNoteSubmit = (QuizNoteSubmitFragment) getSupportFragmentManager().findFragmentById(R.id.fg_quiz_note_submit);
        // Inflates the right-hand header layout into the header's right root and uses its text
        // view as the submit button.
        TextView tvHeaderRight = (TextView) getLayoutInflater().inflate(R.layout.customheader_right, mFgHeader.getRightRoot())
                    .findViewById(R.id.tv_header_right);
        tvHeaderRight.setText(R.string.quiz_note_submit);
        tvHeaderRight.setOnClickListener(this);
        
        // A missing extra yields -1, which is passed unchanged to both loaders and to submit.
        mQuizId = getIntent().getIntExtra("quiz_id", -1);
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this, "QUIZ_NOTE_COMMIT");
        mFgNoteSubmit.submit(mQuizId);
    }
    
    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {
        mFgNoteSubmit.loadNote(mQuizId);
        mFgNoteList.loadNotes(mQuizId);
    }
}
