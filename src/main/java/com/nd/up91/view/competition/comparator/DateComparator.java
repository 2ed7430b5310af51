package com.nd.up91.view.competition.comparator;

import com.up91.android.domain.CompetitionInfo;

import java.util.Comparator;

/**
 * 竞赛日期比较器
 * <p>倒排序(比较晚的在靠前位置)
 * 用于竞赛排序
 */
public class DateComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
	    // Null begin times sort last and the rest sort latest first; lhs null returns 1 unless
	    // rhs is also null, in which case they compare equal.
	    return ((CompetitionInfo)lhs).getBeginTime() == null ? (((CompetitionInfo)rhs).getBeginTime() == null ? 0 : 1) :
	    	((CompetitionInfo)rhs).getBeginTime() == null ? -1 :
	    		((CompetitionInfo)rhs).getBeginTime().compareTo(((CompetitionInfo)lhs).getBeginTime());
	}
}
