/*
 * Holds string keys for statistics events as compile-time constants, with no methods or state.
 * Names of duration events sit in the nested Duration interface, and the top-level fields hold
 * click and flow events, grouped by screen under the Chinese section headings. Every value is
 * exactly the text of its own identifier, so callers get the same key whether they use the
 * constant or the literal.
 */
package com.nd.up91.common;

/**
 * The whole interface is deprecated, so each reference draws a compiler warning. Because a value
 * equals its field name, renaming a field alone keeps the string unchanged, but editing a value
 * changes the key at every place that uses it. Fields in Duration have no modifiers, yet as
 * interface fields they are still public static final.
 */
@Deprecated
public interface UMengConst {
    
    //---------------------------------------------------
    // Const for duration
    //---------------------------------------------------

    /**
     * 友盟统计时长事件常量
     */
    public interface Duration {
        /** 按钮登陆 */
        public String BUTTON_LOGIN = "BUTTON_LOGIN";
        /** 自动登陆 */
        public String AUTO_LOGIN = "AUTO_LOGIN";
        /** 游客登陆 */
        public String GUEST_LOGIN = "GUEST_LOGIN";

        /** HOME试卷列表 */
        public String HOME_2_PAPER = "HOME_2_PAPER";
        /** HOME最近练习列表 */
        public String HOME_2_RECENT = "HOME_2_RECENT";
        /** HOME收藏列表 */
        public String HOME_2_FAVOR = "HOME_2_FAVOR";
        /** HOME专项训练 */
        public String HOME_2_SPEC = "HOME_2_SPEC";
        /** HOME推荐好友 */
        @Deprecated
        public String HOME_2_RECOMMEND = "HOME_2_RECOMMEND";
        /** HOME查看消息 */
        @Deprecated
        public String HOME_2_MESSAGE = "HOME_2_MESSAGE";
        /** HOME更多 */
        @Deprecated
        public String HOME_2_MORE = "HOME_2_MORE";

        /** 本地练
         * 习 */
        public String FAVOR_PRACTICE = "FAVOR_PRACTICE";
        /** 本地背题 */
        public String FAVOR_READING = "FAVOR_READING";
        /** 专项训练 */
        public String SPEC_PRACTISE = "SPEC_PRACTISE";
        /** 试卷练习 */
        public String PAPER_PRACTISE = "PAPER_PRACTISE";
        /** 题目切换 */
        public String QUIZ_CHANGE = "QUIZ_CHANGE";
        /** 试卷准备 */
        public String PAPER_PREPARE = "PAPER_PREPARE";
        /** 做笔记-加载题目 */
        public String NOTE_LOADING = "NOTE_LOADING";
        /** 专项列表home-子集列表 */
        public String SPEC_SUB_2_NEXT="SPEC_SUB_2_NEXT";
        /** 专项列表module-子集列表 */
        public String SPEC_ROOT_2_SUB="SPEC_ROOT_2_SUB";

    }
    
    //---------------------------------------------------
    // Const for event
    //---------------------------------------------------

    // =====
    // 用户
    // =====

    /** 游客登陆-课程ID */
    public static final String GUEST_BOOT_COURSE = "GUEST_BOOT_COURSE";
    /** 游客登陆-套餐ID */
    public static final String GUEST_BOOT_PACKAGE = "GUEST_BOOT_PACKAGE";

    /** 用户首次登陆-开始练习 */
    public static final String USER_SELECT_BEGIN = "USER_SELECT_BEGIN";
    /** 用户首次登陆-切换课程 */
    public static final String USER_SELECT_SWITCH = "USER_SELECT_SWITCH";
    /** 用户首次登陆-课程ID */
    public static final String USER_BOOT_COURSE = "USER_BOOT_COURSE";
    /** 用户首次登陆-套餐ID */
    public static final String USER_BOOT_PACKAGE = "USER_BOOT_PACKAGE";
    /** 用户登录-一键登录 */
    public static final String USER_MAIN_CONTINUE = "USER_MAIN_CONTINUE";
    /** 用户登录-新浪微博登录 */
    public static final String USER_LOGIN_SINA = "USER_LOGIN_SINA";
    /** 用户登录-QQ登录 */
    public static final String USER_LOGIN_QQ = "USER_LOGIN_QQ";
    /** 用户登录-注册 */
    public static final String USER_LOGIN_REGISTER = "USER_LOGIN_REGISTER";
    /** 用户登录-登录 */
    public static final String USER_LOGIN_LOGIN = "USER_LOGIN_LOGIN";
    /** 用户登录-绑定手机号 */
    public static final String USER_LOGIN_BIND = "USER_LOGIN_BIND";
    /** 用户登录-登录成功 */
    public static final String USER_LOGIN_SUCCESS = "USER_LOGIN_SUCCESS";
    /** 用户登录-返回 */
    public static final String USER_LOGIN_ROLLBACK = "USER_LOGIN_ROLLBACK";
    /** 用户注册-注册 */
    public static final String USER_REGISTER_REGISTER = "USER_REGISTER_REGISTER";
    /** 用户注册-注册并绑定手机号 */
    public static final String USER_REGISTER_BIND = "USER_REGISTER_BIND";
    /** 用户注册-注册成功 */
    public static final String USER_REGISTER_SUCCESS = "USER_REGISTER_SUCCESS";
    /** 用户注册-返回 */
    public static final String USER_REGISTER_ROLLBACK = "USER_REGISTER_ROLLBACK";
    /** 注销-退出课程，返回选课列表 */
    public static final String SPEC_LOGOUT_PRACTISE_WRONG = "SPEC_LOGOUT_PRACTISE_WRONG";
    /** 注销-退出登录 */
    public static final String SPEC_LOGOUT_QUIT = "SPEC_LOGOUT_QUIT";
    /** 注销-留在本页 */
    public static final String SPEC_LOGOUT_CONTINUE = "SPEC_LOGOUT_CONTINUE";

    // =====
    // 选课
    // =====

    /** 用户做专项 - 选科目 */
    public static final String SPEC_CATALOGSCOPE_NEW = "SPEC_CATALOGSCOPE_NEW";
    /** 用户做专项 - 选科目 */
    public static final String SPEC_CATALOGSCOPE_RIGHT = "SPEC_CATALOGSCOPE_RIGHT";
    /** 用户做专项 - 选科目 */
    public static final String SPEC_CATALOGSCOPE_WRONG = "SPEC_CATALOGSCOPE_WRONG";
    /** 我的课程 – 进入选课中心 */
    public static final String SELECT_CENTER_ENTER = "SELECT_CENTER_ENTER";
    /** 选课中心 – 搜索 */
    public static final String SELECT_CENTER_SEARCH = "SELECT_CENTER_SEARCH";
    /** 选课中心 – 顶端主推荐滚动页 */
    public static final String SELECT_CENTER_RECOMMEND = "SELECT_CENTER_RECOMMEND";
    /** 选课中心 – 按照时间排序 */
    public static final String SELECT_CENTER_SORT_TIME = "SELECT_CENTER_SORT_TIME";
    /** 选课中心 – 按照评分排序 */
    public static final String SELECT_CENTER_SORT_EVALUATE = "SELECT_CENTER_SORT_EVALUATE";
    /** 选课中心 – 按照价格排序 */
    public static final String SELECT_CENTER_SORT_PRICE = "SELECT_CENTER_SORT_PRICE";
    /** 选课中心 – 按照流行度排序 */
    public static final String SELECT_CENTER_SORT_POPULARITY = "SELECT_CENTER_SORT_POPULARITY";
    /** 选课中心 — 进入课程 */
    public static final String SELECT_CENTER_LIST_ENTER = "SELECT_CENTER_LIST_ENTER";
    /** 选课中心 — 课程列表中添加课程列表 */
    public static final String SELECT_CENTER_LIST_ADD = "SELECT_CENTER_LIST_ADD";
    /** 选课中心 — 课程列表中删除课程按钮 */
    public static final String SELECT_CENTER_LIST_DELETE = "SELECT_CENTER_LIST_DELETE";
    /** 选课中心 — 课程详情 */
    public static final String SELECT_CENTER_EVALUATE_EVALUATE = "SELECT_CENTER_EVALUATE_EVALUATE";
    /** 选课中心 — 课程详情中的浏览全部课程按钮 */
    public static final String SELECT_CENTER_EVALUATE_MORE = "SELECT_CENTER_EVALUATE_MORE";
    /** 选课中心 — 课程详情中的添加课程按钮 */
    public static final String SELECT_CENTER_EVALUATE_ADD = "SELECT_CENTER_EVALUATE_ADD";

    // =====
    // 首页
    // =====

    /** 试卷库 — 按照年份筛选 */
    public static final String PAPER_FILTER_YEAR = "PAPER_FILTER_YEAR";
    /** 试卷库 — 按照地区筛选 */
    public static final String PAPER_FILTER_AREA = "PAPER_FILTER_AREA";
    /** 试卷库 — 按照类型筛选 */
    public static final String PAPER_FILTER_TYPE = "PAPER_FILTER_TYPE";
    /** 试卷库 — 进入试卷主页仿问学快速呈现筛选效果 */
    public static final String PAPER_FILTER = "PAPER_FILTER";
    /** 试卷库 — 点击重置按钮 */
    public static final String PAPER_FILTER_RESET = "PAPER_FILTER_RESET";
    /** 首页 — 返回键 */
    public static final String HOMEPAGE_BACK = "HOMEPAGE_BACK";
    /** 首页 — 题型简介 */
    public static final String HOMEPAGE_ENTER_BRIEF = "HOMEPAGE_ENTER_BRIEF";

    // =====
    // 核心做题模块
    // =====

    /** 直接登录练习模式 */
    public static final String SPEC_MODE_PRACTICE = "SPEC_MODE_PRACTICE";
    /** 直接登录背题模式 */
    public static final String SPEC_MODE_READING = "SPEC_MODE_READING";
    /** 收藏做题模式 */
    public static final String FAVOR_MODE_PRACTICE = "FAVOR_MODE_PRACTICE";
    /** 收藏背题模式 */
    public static final String FAVOR_MODE_READING = "FAVOR_MODE_READING";
    /** 专项 – 切换题库类型 */
    public static final String SPEC_SWITCH_BANK_TYPE = "SPEC_SWITCH_BANK_TYPE";
    /** 准备界面 – 进入练习模式 */
    public static final String PAPER_ENTER_PRACTICE_PREPARE = "PAPER_ENTER_PRACTICE_PREPARE";
    /** 专项 – 暂停计时 */
    public static final String SPEC_TIMER_PAUSE = "SPEC_TIMER_PAUSE";
    /** 专项 – 准备界面 */
    public static final String PAPER_EXIT_PRACTICE_PREPARE = "PAPER_EXIT_PRACTICE_PREPARE";
    /** 试卷 – 固定模式 */
    public static final String PAPER_MODE_TEST = "PAPER_MODE_TEST";
    /** 试卷 – 练习模式 */
    public static final String PAPER_MODE_PRACTICE = "PAPER_MODE_PRACTICE";
    /** 试卷 – 题目左右滑动 */
    public static final String PAPER_FLING_NEXT_QUIZ = "PAPER_FLING_NEXT_QUIZ";
    /** 试卷 – 点击下一题 */
    public static final String PAPER_CLICK_NEXT_QUIZ = "PAPER_CLICK_NEXT_QUIZ";
    /** 试卷 – 显示和隐藏答题卡 */
    public static final String PAPER_TOGGLE_ANSWER_SHEET = "PAPER_TOGGLE_ANSWER_SHEET";
    /** 试卷 – 点击答题卡题目条目 */
    public static final String PAPER_CLICK_ANSWER_SHEET = "PAPER_CLICK_ANSWER_SHEET";
    /** 试卷 – 暂存记录 */
    public static final String PAPER_PAUSE_SAVE = "PAPER_PAUSE_SAVE";
    /** 试卷 – 交卷 */
    public static final String PAPER_PAUSE_COMMIT = "PAPER_PAUSE_COMMIT";
    /** 试卷 – 继续答题 */
    public static final String PAPER_PAUSE_CONTINUE = "PAPER_PAUSE_CONTINUE";
    /** 试卷 – 退出 */
    public static final String PAPER_QUIT_OK = "PAPER_QUIT_OK";
    /** 试卷 – 取消退出 */
    public static final String PAPER_QUIT_CANCEL = "PAPER_QUIT_CANCEL";
    /** 试卷 – 确认交卷 */
    public static final String PAPER_COMMIT_OK = "PAPER_COMMIT_OK";
    /** 试卷 – 取消交卷 */
    public static final String PAPER_COMMIT_CANCEL = "PAPER_COMMIT_CANCEL";
    /** 单题 – 左右滑动 – 上一题 */
    public static final String QUIZ_FLING_PRE_QUIZ = "QUIZ_FLING_PRE_QUIZ";
    /** 单题 – 左右滑动 – 下一题 */
    public static final String QUIZ_FLING_NEXT_QUIZ = "QUIZ_FLING_NEXT_QUIZ";
    /** 单题 – 点击 – 下一题 */
    public static final String QUIZ_CLICK_NEXT_QUIZ = "QUIZ_CLICK_NEXT_QUIZ";
    /** 单题 – 做笔记 */
    public static final String QUIZ_NOTE_ENTER = "QUIZ_NOTE_ENTER";
    /** 单题 – 做笔记  – 仅保存笔记 */
    public static final String QUIZ_NOTE_COMMIT = "QUIZ_NOTE_COMMIT";
    /** 单题 – 收藏做题 */
    public static final String QUIZ_FAVOR_COMMIT = "QUIZ_FAVOR_COMMIT";
    /** 单题 – 取消收藏 */
    public static final String QUIZ_FAVOR_CANCEL = "QUIZ_FAVOR_CANCEL";
    /** 单题 – 设置 – 亮度调节 */
    public static final String QUIZ_SETTING_BRIGHTNESS = "QUIZ_SETTING_BRIGHTNESS";
    /** 单题 – 设置 – 夜间模式打开 */
    public static final String QUIZ_SETTING_NIGHT_MODE_ON = "QUIZ_SETTING_NIGHT_MODE_ON";
    /** 单题 – 设置 – 夜间模式关闭 */
    public static final String QUIZ_SETTING_NIGHT_MODE_OFF = "QUIZ_SETTING_NIGHT_MODE_OFF";
    /** 单题 – 设置 – 全屏模式打开 */
    public static final String QUIZ_SETTING_FULLSCREEN_ON = "QUIZ_SETTING_FULLSCREEN_ON";
    /** 单题 – 设置 – 全屏模式关闭 */
    public static final String QUIZ_SETTING_FULLSCREEN_OFF = "QUIZ_SETTING_FULLSCREEN_OFF";

    // =====
    // 首页模块
    // =====

    /** 主界面 — 点选专项练习 */
    public static final String MAIN_SELECT_SPEC = "MAIN_SELECT_SPEC";
    /** 主界面 — 点选试卷全刷 */
    public static final String MAIN_SELECT_PAPER = "MAIN_SELECT_PAPER";
    /** 主界面 — 点选最近练习 */
    public static final String MAIN_SELECT_RECENT = "MAIN_SELECT_RECENT";
    /** 主界面 — 点选收藏夹 */
    public static final String MAIN_SELECT_FAVOR = "MAIN_SELECT_FAVOR";
    /** 主界面 — 点选网校好课 */
    public static final String MAIN_SELECT_COURSE = "MAIN_SELECT_COURSE";
    /** 主界面 — 点选推荐好友 */
    public static final String MAIN_SELECT_RECOMMEND = "MAIN_SELECT_RECOMMEND";
    /** 主界面 — 点选消息中心 */
    public static final String MAIN_SELECT_MSG = "MAIN_SELECT_MSG";
    /** 主界面 — 点选交易管理 */
    public static final String MAIN_SELECT_TRADE = "MAIN_SELECT_TRADE";
    /** 主界面 — 点选更多 */
    public static final String MAIN_SELECT_MORE = "MAIN_SELECT_MORE";
    /** 主界面 — 打开课程 */
    public static final String MAIN_COURSE_OPEN = "MAIN_COURSE_OPEN";
    /** 主界面 — 关闭课程 */
    public static final String MAIN_COURSE_CLOSE = "MAIN_COURSE_CLOSE";
    /** 课程中心 — 推荐界面“确定”按钮 */
    public static final String COURSE_RECOMMEND_CONFIRM = "COURSE_RECOMMEND_CONFIRM";
    /** 课程中心 — 推荐界面“选择”按钮 */
    public static final String COURSE_RECOMMEND_SELECT = "COURSE_RECOMMEND_SELECT";
    /** 课程中心 — 进入课程 */
    public static final String COURSE_CENTER_ENTER = "COURSE_CENTER_ENTER";
    /** 课程中心 — 添加课程 */
    public static final String COURSE_CENTER_ADD = "COURSE_CENTER_ADD";
    /** 课程中心 — 快速试题 */
    public static final String COURSE_CENTER_MOVE = "COURSE_CENTER_MOVE";
    /** 课程中心 — 消息 */
    public static final String COURSE_CENTER_MESSAGE = "COURSE_CENTER_MESSAGE";
    /** 课程中心 — 更多 */
    public static final String COURSE_CENTER_MORE = "COURSE_CENTER_MORE";
    /** 课程中心 — 成功进入课程 */
    public static final String COURSE_CENTER_ENTER_SUCCESS = "COURSE_CENTER_ENTER_SUCCESS";
    /** 课程中心 — 点击策略按钮 */
    public static final String COURSE_CENTER_EDIT_CLICK = "COURSE_CENTER_EDIT_CLICK";
    /** 课程中心 — 长按策略按钮 */
    public static final String COURSE_CENTER_EDIT_LONGCLICK = "COURSE_CENTER_EDIT_LONGCLICK";
    /** 课程中心 — 点击删除课程按钮 */
    public static final String COURSE_CENTER_DELETE = "COURSE_CENTER_DELETE";
    /** 更多 — 点击推荐好友 */
    public static final String MORE_RECOMMEND = "MORE_RECOMMEND";
    /** 更多 — 点击关于我们 */
    public static final String MORE_ABOUT = "MORE_ABOUT";
    /** 更多 — 点击检测更新 */
    public static final String MORE_UPDATE = "MORE_UPDATE";

    /** 更多 — 点击联系社区 */
    public static final String MORE_COMMUNICATE = "MORE_COMMUNICATE";
    /** 更多 — 点击退出选课 */
    public static final String MORE_LOGOUT = "MORE_LOGOUT";
    /** 更多 — 点击退出全屏模式 */
    public static final String MORE_FULLSCREEN_MODE_OFF = "MORE_FULLSCREEN_MODE_OFF";
    /** 更多 — 点击打开全屏模式 */
    public static final String MORE_FULLSCREEN_MODE_ON = "MORE_FULLSCREEN_MODE_ON";
    /** 更多 — 点击关闭夜间模式 */
    public static final String MORE_NIGHT_MODE_OFF = "MORE_NIGHT_MODE_OFF";
    /** 更多 — 点击打开夜间模式 */
    public static final String MORE_NIGHT_MODE_ON = "MORE_NIGHT_MODE_ON";
    /** 直接登录 — 点击登统进入选课或刷新 */
    public static final String DLG_SELECT_LOGIN = "DLG_SELECT_LOGIN";
    /** 直接登录 — 点击取消 */
    public static final String DLG_SELECT_CANCLE = "DLG_SELECT_CANCLE";

}
