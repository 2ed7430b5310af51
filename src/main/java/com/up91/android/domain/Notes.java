/*
 * Gson-mapped holder for a list of notes under NoteList and a TotalCount number, both exposed
 * through read-only getters.
 */
package com.up91.android.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Notes implements Serializable {
    @SerializedName("NoteList")
    private List<Note> notes;

    @SerializedName("TotalCount")
    private int totalCount;

    public List<Note> getNotes() {
        return notes;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
