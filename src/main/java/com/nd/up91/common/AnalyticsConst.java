/*
 * Defines the analytics vocabulary: each enum constant is an event id, and each nested Type class
 * holds the fixed label strings sent as that event's parameter. Callers pass a constant's
 * toString() as the event id and one of the labels as the value, as BaseActivity22 does with
 * VIEW_ENTER and the activity class name. Because toString() is not overridden, it returns the
 * constant's declared name, so renaming a constant changes the reported id. Editing a label
 * changes the recorded value. Labels may repeat across groups because the event id tells them
 * apart.
 */
package com.nd.up91.common;

public enum AnalyticsConst {
	
	/**
	 * 进入界面页面次数统计 params: 界面全名称
	 */
	VIEW_ENTER,
	
	/**
	 * 用户登录结果统计
	 */
	STA_USER_LOGIN_RESULT, 
	
	/**
	 * 用户登录方式结果统计
	 */
	STA_USER_LOGIN_TYPE,
	
	/**
	 * 用户注册结果统计
	 */
	STA_USER_REGISTER_RESULT,
	
	/**
	 * 课程进入统计
	 */
	STA_COURSE_ENTER,
	
	/**
	 * 课程添加操作统计
	 */
	STA_COURSE_ADD, 
	
	/**
	 * 课程编辑结果统计
	 */
	STA_COURSE_EDIT,
	
	/**
	 * 课程编辑结果动作统计
	 */
	STA_COURSE_EDIT_ACT,
	
	/**
	 * 首页动作统计
	 */
	STA_HOME_ACTION,
	
	/**
	 * 首页登录提醒统计
	 */
	STA_HOME_TIP_LOGIN,
	
	/**
	 * 做题页面动作统计
	 */
	STA_QUIZ_ACTION,
	
	/**
	 * 做题切题统计
	 */
	STA_QUIZ_SKIP_TYPE,
	
	/**
	 * 做题提卡统计
	 */
	STA_QUIZ_ANSWER_SHEET,
	
	/**
	 * 专项动作统计
	 */
	STA_SPEC_ACTION,
	
	/**
	 * 专项的做题和看题统计
	 */
	STA_SPEC_ANSWER_TYPE,
	
	/**
	 * 专项做题后先择动作统计
	 */
	STA_SPEC_END_ACT,
	
	/**
	 * 试卷的过滤统计
	 */
	STA_PAPER_FILTER,
	
	/**
	 * 试卷暂停后的动作统计
	 */
	STA_PAPER_PAUSE_ACT,
	
	/**
	 * 试卷动作统计
	 */
	STA_PAPER_ACTION,
	
	/**
	 * 更多动作统计
	 */
	STA_MORE_ACTION,
	
	/**
	 * 更多夜间模式统计
	 */
	STA_MORE_NIGHT_MODE,
	
	/**
	 * 更多界面全屏统计
	 */
	STA_MORE_FULLSCREEN_MODE;
	
	/**
	 * 试卷暂停后的动作统计参数
	 */
	public class TypePaperPauseAct {
		/**
		 * Labels for STA_PAPER_PAUSE_ACT; COMMIT here has the same text as TypePaperAction.COMMIT,
		 * and only the event id separates the two in reports.
		 */
		public static final String SAVE_AND_QUIT = "保存并离开";
		public static final String COMMIT = "交卷";
		public static final String CONTINUE = "继续作答";
	}
	
	/**
	 * 更多夜间模式统计参数
	 */
	public class TypeMoreNightMode {
		/**
		 * TypeMoreNightMode and TypeMoreFullScreen carry identical values; each labels the screen
		 * a mode was toggled from, under its own event.
		 */
		public static final String QUIZ = "题目";
		public static final String MORE = "更多";
	}
	
	/**
	 * 更多界面全屏统计参数
	 */
	public class TypeMoreFullScreen {
		public static final String QUIZ = "题目";
		public static final String MORE = "更多";
	}
	
	/**
	 * 试卷的过滤统计参数
	 */
	public class TypePaperFilter {
		/**
		 * Values for STA_PAPER_FILTER: one per filter dimension, plus RESET for clearing the
		 * filters.
		 */
		public static final String AREA = "地区";
		public static final String YEAR = "年份";
		public static final String TYPE = "类型";
		public static final String RESET = "重置";
	}
	
	/**
	 * 更多动作统计参数
	 */
	public class TypeMoreAction {
		public static final String RECOMMEND = "推荐给好友";
		public static final String COMMIUNICATE = "建议交流";
		public static final String UPDATE = "检查更新";
		public static final String ABOUT = "关于";
	}
	
	/**
	 * 试卷动作统计参数
	 */
	public class TypePaperAction {
		public static final String PRACTICE = "进入练习";
		public static final String TEST = "进入考试";
		public static final String COMMIT = "交卷";
		public static final String PAUSE = "暂停";
	}
	
	/**
	 * 专项动作统计参数
	 */
	public class TypeSpecAction {
		/**
		 * The three CHANGE_ labels record which question state is picked, while SWITCH_BANK is a
		 * separate action reported under the same STA_SPEC_ACTION event.
		 */
		public static final String CHANGE_UNDO = "未做";
		public static final String CHANGE_RIGHT = "对题";
		public static final String CHANGE_WRONG = "错题";
		public static final String SWITCH_BANK = "切换题库";
	}
	
	/**
	 * 专项的做题和看题统计参数
	 */
	public class TypeSpecAnswerType {
		public static final String PRACTICE = "做题";
		public static final String READING = "看题";
	}
	
	/**
	 * 专项做题后的统计参数
	 */
	public class TypeSpecEndAct {
		/**
		 * CONTINUE has the same text as TypePaperPauseAct.CONTINUE; the STA_SPEC_END_ACT event id
		 * keeps them apart.
		 */
		public static final String CONTINUE = "继续作答";		
		public static final String PRACTISE_WRONG = "错题重做";
		public static final String QUIT = "结束作答";
	}
	
	/**
	 * 做题页面动作统计参数
	 */
	public class TypeQuizAction {
		public static final String NIGHT_MODE = "夜间模式";
		public static final String FULLSCREEN = "全屏";
		public static final String BRIGHT = "亮度";
		public static final String SKIP = "切题";
		public static final String NOTE = "笔记";
		public static final String FAVOR = "收藏";
	}
	
	/**
	 * 做题提卡统计参数
	 */
	public class TypeQuizAnswerSheet {
		public static final String OPEN = "打开提卡";
		public static final String SELECT = "题卡选题";
		public static final String CLOSE = "关闭题卡";
	}
	
	/**
	 * 做题切题方式统计参数
	 */
	public class TypeQuizSkipType {
		/**
		 * Values for STA_QUIZ_SKIP_TYPE, telling a button press apart from a swipe in either
		 * direction.
		 */
		public static final String NEXT_BUTTON = "下一题按钮";
		public static final String FLING_NEXT = "滑屏下一题";
		public static final String FLING_PREV = "滑屏上一题";
	}
	
	/**
	 * 首页登录提示统计参数
	 */
	public class TypeHomeTipLogin {
		public static final String LOGIN_NOW = "立即登录";
		public static final String CANCEL = "取消";
	}
	
	/**
	 * 首页动作统计参数
	 */
	public class TypeHomeAction {
		/**
		 * One label per home screen entry point, reported under STA_HOME_ACTION.
		 */
		public static final String RECENT = "继续上次";
		public static final String SPEC = "专项练习";
		public static final String PAPER = "整卷作答";
		public static final String RECOMMEND = "课程推荐";
		public static final String COMPETITION = "每日竞赛";
		public static final String FAVOR = "我的收藏";
	}
	
	/**
	 * 课程编辑结果动作统计参数
	 */
	public class TypeCourseEditAct {
		public static final String MOVE = "移动";
		public static final String DELETE = "删除";
	}
	
	/**
	 * 课程编辑结果统计分类参数
	 */
	public class TypeCourseEdit {
		public static final String LONG_TOUCH = "长按编辑";
		public static final String BY_BUTTON = "点击按钮";		
	}
	
	/**
	 * 用户注册结果统计参数
	 */
	public class TypeUserRegisterResult {		
		/**
		 * TypeUserRegisterResult and TypeUserLoginResult each define only a SUCCESS label.
		 */
		public static final String SUCCESS = "注册成功";
	}
	
	/**
	 * 用户登录方式结果统计参数
	 */
	public class TypeUserLoginType {	
		/**
		 * One label per login method, reported under STA_USER_LOGIN_TYPE.
		 */
		public static final String UP91 = "91帐号";
		public static final String QQ = "QQ用户";
		public static final String SINA = "新浪用户";
	}
	
	/**
	 * 用户登录结果统计参数
	 */
	public class TypeUserLoginResult {	
		public static final String SUCCESS = "登录成功";
	}

}
