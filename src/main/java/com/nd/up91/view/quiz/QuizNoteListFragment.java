/*
 * Shows the notes other users wrote for one quiz. loadNotes starts a loader keyed by the quiz id,
 * and onCreateLoader builds a NotesLoader that fetches the first page of notes in the background.
 * onLoadFinished hands the list to the adapter, refreshes the ListView and ends the NOTE_LOADING
 * timing event. The adapter starts with no data and renders each note's content, nickname and
 * creation day.
 */
package com.nd.up91.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.up91.common.android.helper.TimeDuration;
import com.nd.up91.p11.R;
import com.up91.android.domain.Note;
import com.up91.android.domain.Notes;
import com.up91.common.android.content.SimpleLoader;
import com.up91.common.android.view.adapter.SimpleListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class QuizNoteListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Note>> {
    private static final String QUIZ_ID = "QUIZ_ID";
    private ListView mLVNotes;
    private NoteAdapter mNotesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quiz_note_list, container, false);
        mLVNotes = (ListView) v.findViewById(R.id.lv_quiz_notes);
        mNotesAdapter = new NoteAdapter(getActivity(), null);
        mLVNotes.setAdapter(mNotesAdapter);
        return v;
    }

    /**
     * Needs onCreateView to have run first, because the loader callbacks use mLVNotes and
     * mNotesAdapter.
     */
    void loadNotes(int quizId) {
        Bundle args = new Bundle();
        args.putInt(QUIZ_ID, quizId);
        // initLoader reuses an existing loader with the same id and ignores the new args, so a
        // repeat call for the same quiz does not refetch; a different quiz id starts a separate
        // loader.
        getLoaderManager().initLoader(quizId, args, this);
    }

    @Override
    public Loader<List<Note>> onCreateLoader(int id, Bundle args) {
        NotesLoader loader = new NotesLoader(getActivity(), mLVNotes);
        loader.setQuizId(args.getInt(QUIZ_ID));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Note>> loader, List<Note> data) {
        mNotesAdapter.setData(data);
        mNotesAdapter.notifyDataSetChanged();
        TimeDuration.onEventEnd(getActivity(), "NOTE_LOADING");
    }

    @Override
    public void onLoaderReset(Loader<List<Note>> loader) {

    }

    /**
     * Runs the fetch for one quiz; setQuizId must be called before the loader starts, or quizId
     * stays 0.
     */
    private static class NotesLoader extends SimpleLoader<List<Note>> {
        private int quizId;

        public NotesLoader(Context context, View view) {
            super(context, view);
        }

        public void setQuizId(int quizId) {
            this.quizId = quizId;
        }

        @Override
        protected List<Note> loadData() throws Exception {
            // Asks for page 0 only; this class requests no further pages.
            Notes notes = Note.listOthersNotes(quizId, 0);
            return notes.getNotes();
        }
    }

    private static class NoteAdapter extends SimpleListAdapter<Note> {
        /**
         * Formats to the day only, so two notes written on the same day show the same date text.
         */
        private SimpleDateFormat formattor = new SimpleDateFormat("yyyy-MM-dd");
        
        public NoteAdapter(Context context, List<Note> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder holder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.quiz_note_list_item, null);
                holder = new ViewHoder();
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_quiz_note_content);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_quiz_note_name);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_quiz_note_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoder) convertView.getTag();
            }

            // position indexes the list given in the last setData call.
            Note note = getData().get(position);
            holder.tvContent.setText(note.getContent());
            holder.tvName.setText(note.getNickName());
            holder.tvDate.setText(formattor.format(note.getCreateTime()));
            return convertView;
        }

        private class ViewHoder {
            TextView tvContent;
            TextView tvName;
            TextView tvDate;
        }
    }
}
