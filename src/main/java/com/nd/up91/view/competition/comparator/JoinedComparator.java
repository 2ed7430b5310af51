/*
 * Orders CompetitionInfo items by whether the user joined. In a mixed pair the unjoined item comes
 * first in an ascending sort. Two items with the same joined state compare equal, so a stable sort
 * keeps their earlier relative order.
 */
package com.nd.up91.view.competition.comparator;

import com.up91.android.domain.CompetitionInfo;

import java.util.Comparator;

/**
 * 是否参加竞赛比较器
 */
public class JoinedComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
	    // Example: lhs joined and rhs not joined returns 1, so lhs sorts after rhs.
	    return ((CompetitionInfo)lhs).isUserJoined() && ((CompetitionInfo)rhs).isUserJoined() ? 0 :
	    	(!((CompetitionInfo)lhs).isUserJoined() && !((CompetitionInfo)rhs).isUserJoined()) ? 0 :
	    		(((CompetitionInfo)lhs).isUserJoined() && !((CompetitionInfo)rhs).isUserJoined()) ? 1 :
	    			(!((CompetitionInfo)lhs).isUserJoined() && ((CompetitionInfo)rhs).isUserJoined()) ? -1 : 0;
	}
}
