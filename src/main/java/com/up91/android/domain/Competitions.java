/*
 * Gson target for a page of races: TotalCount plus the Races list, returned by both
 * CompetitionInfo list loaders.
 */
package com.up91.android.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Competitions implements Serializable {

	@SerializedName("TotalCount") 
	int totalCount;
	
	@SerializedName("Races") 
	List<CompetitionInfo> races;
	
	public List<CompetitionInfo> getRaces() { return races; }
	
	public int getTotalCount() { return totalCount; }
}
