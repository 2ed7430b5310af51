/*
 * Fixed integer IDs for loaders, each distinct, spanning 1000 to 1005. A new loader needs an
 * unused value so that one LoaderManager never mixes up two loaders.
 */
package com.nd.up91.view.constant;

/**
 * 请注意，竞赛taskid必须在1000之后设置，前1000作为系统保留使用
 * 
 *
 */
public class LoaderIndexPrefix {

	public final static int COURSE_LOADER = 1000;
	public final static int PAPERINFOS_LOADER = 1001;
	/**交易loader */
	public final static int TRADE_LOADER = 1002;

	/**今日竞赛列表loader */
	public final static int COMPETITION_TODAY_LOADER = 1003;
	/**过往竞赛 */
	public final static int COMPETITION_RECENT_LOADER = 1004;
	
	/**分类loader */
	public final static int CATALOG_LOADER = 1005;
}
