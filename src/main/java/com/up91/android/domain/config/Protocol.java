/*
 * Holds the protocol vocabulary shared with the server as string constants: Fields gives HTTP
 * header names (in Header) and request parameter keys, and Commands gives request paths. Each
 * value is a compile-time constant, so javac copies it into every class that reads it, and a
 * changed value reaches those classes only when they are recompiled. There is no state or
 * behavior; paths containing %d carry an integer format placeholder and the rest are complete as
 * written.
 */
package com.up91.android.domain.config;

/**
 * 协议常量类
 * 
 */
public class Protocol {

    /**
     * Fields and Header are inner, not static nested, classes, yet they may hold static members
     * because every member is a constant variable; callers never need an instance and write
     * Protocol.Fields.Header.NAME or Protocol.Fields.NAME.
     */
    public final class Fields {
        // HTTP Header
        public final class Header {
            /**
             * Header names differ in case from similar parameter keys below: Header.COURSE_ID is
             * "CourseId" but Fields.COURSE_ID is "courseId", and Header.PLAT_CODE is "Platcode"
             * but Fields.PLAT_CODE is "platCode", so pick the class that matches where the value
             * is sent.
             */
            public static final String CHANNEL = "Channel";
            public static final String IMEI = "Imei"; // Imei
            public static final String PLAT_CODE = "Platcode"; // Platcode
            public static final String VERSION_CODE = "VersionCode"; // VersionCode
            public static final String COURSE_ID = "CourseId"; // 考试类型
            public static final String OS_VERSION = "OsVersion"; // OsVersion
            public static final String NET_TYPE = "NetType"; // NetType
            public static final String APN_TYPE = "ApnType"; // ApnType
            public static final String ACTION = "Action"; // Action
            public static final String TAG = "Tag"; // Tag
            public static final String CATEGORY = "Category";
            /**
             * The only header name here written in lower case.
             */
            public static final String VALUE = "value";
            public static final String APP_ID = "AppId";
        }

        public static final String USERKEY = "userKey";
        /**
         * This key, client_id, client_secret, grant_type and access_token use snake_case, as OAuth
         * parameter names do, while the other keys are camelCase, so a key's spelling cannot be
         * inferred from its constant's name.
         */
        public static final String QQ_OAUTH_CONSUMER_KEY = "oauth_consumer_key";
        
        // 查看评论接口参数
        public static final String CONTENT = "content";
        /**
         * Several keys share a value through separate constants: "pageIndex" and "pageSize" recur
         * as PAPER_FILTER_* and BOOKSHELF_SEARCH_* keys, and CONTENT above, FEEDBACK_CONTENT and
         * NOTE_CONTENT are all "content"; editing one constant leaves the others unchanged.
         */
        public static final String PAGE_INDEX = "pageIndex";
        public static final String PAGE_SIZE = "pageSize";

        // 提交评论参数
        public static final String SCORE = "score";

        // 用户相关
        public static final String USER_NAME = "userName"; // 用户名
        public static final String CLIENT_ID = "client_id";
        public static final String CLIENT_SECRET = "client_secret";
        public static final String GRANT_TYPE = "grant_type";
        /**
         * Camel-case "accessToken", distinct from SINA_QQ_ACCESS_TOKEN, whose value is
         * "access_token".
         */
        public static final String ACCESS_TOKEN = "accessToken"; // 访问令牌
        public static final String USER_IDS = "userIds";

        // 注册登录
        public static final String SIGN_NAME = "signName";// 注册登录用户名
        public static final String NICK_NAME = "nickName"; // 用户昵称
        public static final String OPENID = "openid"; // 用户标识, 自增ID，OAP为用户类型+手机号，LSP用原样
        public static final String TERMINAL = "terminal"; // 用户终端类型
        public static final String SOURCE = "source"; // 用户来源 0 - pc | 1 - android | 2 - ios |
                                                      // 3 - other
        public static final String PLAT_CODE = "platCode";
        public static final String OAUTH_PASSWORD = "password"; // 验证密钥

        // 分页
        public static final String FAVOR_COUNT = "count";

        // 课程相关
        public static final String PACKAGE_ID = "coursePackageId"; // 课程包
        public static final String COURSE_ID = "courseId"; // 课程包
        public static final String COURSE_IDS = "courseIds";
        public static final String CONTAIN_COURSE_DETAIL = "containCouseDetail"; // 是否
                                                                                  // 包含更多

        // 新浪微博相关
        public static final String SINA_QQ_ACCESS_TOKEN = "access_token";
        public static final String OAUTH_SID = "sid";
        public static final String UID = "uid";

        // OAP相关参数
        public static final String OAUTH_SID_BIND_MOBILE = "bindMobile";
        /**
         * Lower-case "username", unlike USER_NAME, whose value is "userName".
         */
        public static final String OAUTH_USER_NAME = "username";

        // 试卷接口字段
        public static final String PAPER_ID = "paperId";
        public static final String PAPER_IDS = "paperIds";
        public static final String COST_SECONDS = "costSeconds";
        /**
         * Spelled "userAnswers", separate from ANSWERS, whose value is "answers".
         */
        public static final String PAPER_USERANSWERS = "userAnswers";
        public static final String PAPER_BEGIN = "isBegin";
        public static final String PAPER_COMMIT = "isCommit"; // 是否提交
        public static final String QUESTION_ID = "questionId"; // 题目id
        /**
         * FAVOR_COUNT, QUESTION_COUNT, BOOKSHELF_RECOMMEND_COUNT and NOTE_COUNT all hold "count".
         */
        public static final String QUESTION_COUNT = "count"; // 题目数量
        public static final String QUESTION_IDS = "questionIds"; // 题目id 列表
        public static final String ANSWERS = "answers"; // 题目答案
        public static final String QUESTION_RESULT_MODE = "resultMode";
        public static final String SERIAL_ID = "serialId";
        public static final String SPECIAL_ID = "specialId";// 专项练习id

        // 竞赛相关接口字段
        public static final String RACE_ID = "raceId"; // 竞赛Id
        public static final String COMPETITION_BEGIN_TIME = "beginTime"; // 竞赛开始时间
        public static final String COMPETITION_END_TIME = "endTime"; // 竞赛结束时间

        // 过滤字段 - 真题过滤
        public static final String PAPER_FILTER_PAGESIZE = "pageSize"; // 每页试卷数
        public static final String PAPER_FILTER_PAGEINDEX = "pageIndex"; // 当前页数
        public static final String PAPER_FILTER_AREAID = "areaId"; // 模拟卷与真题卷
        /**
         * Holds "bankId", the same value as BANK_ID.
         */
        public static final String PAPER_FILTER_BANKID = "bankId"; // 题库Id
        public static final String PAPER_FILTER_YEAR = "year"; // 试卷年限

        // 过滤字段 -- 过滤课程包
        public static final String BOOKSHELF_SEARCH_KEYWORD = "keyword";
        /**
         * The six BOOKSHELF_SEARCH_* keys have the same spellings as the six public fields of
         * CourseSearchCondition: keyword, pageIndex, pageSize, priceRange, sortBy and tradeId.
         */
        public static final String BOOKSHELF_SEARCH_PAGEINDEX = "pageIndex";
        public static final String BOOKSHELF_SEARCH_PAGESIZE = "pageSize";
        public static final String BOOKSHELF_SEARCH_PRICERANGE = "priceRange";
        public static final String BOOKSHELF_SEARCH_SORTBY = "sortBy";
        public static final String BOOKSHELF_SEARCH_TRADEID = "tradeId";
        public static final String BOOKSHELF_RECOMMEND_COUNT = "count";
        
        // 题库
        public static final String BANK_ID = "bankId"; // Gets the bankId.
        public static final String CATALOG_ID = "catalogId"; // Gets the catalogId.

        // feedback related keys
        public static final String FEEDBACK_CONTENT = "content"; // Gets the feedback content.
        public static final String FEEDBACK_CONTACT = "contact";

        // User Note keys 。
        public static final String NOTE_CONTENT = "content"; // Gets the note content.
        public static final String NOTE_COUNT = "count"; // Gets the note count for get list of
                                                         // note.
        public static final String NOTE_USER_ID = "noteUserId";

        // message keys
        public static final String MSG_HASREAD = "hasRead"; // The message read status: 0: Not read;
                                                            // 1:
                                                            // readed
        public static final String MSG_ID = "msgId";
        
        // img keys
        public static final String IMG_URL = "picUrls";
    }

    /**
     * A %d takes an integer when formatted, so String.format(GET_PAPER_LIST, 42) yields
     * "/42/paper/list"; paths without %d, such as GET_COURSE_LIST, come out of String.format
     * unchanged even if arguments are passed, because extra arguments are ignored.
     */
    public class Commands {
        /**
         * References to this constant from other classes draw a deprecation warning; the path
         * value itself is unaffected.
         */
        @Deprecated
        public static final String GET_PAPER = "/%d/paper/simulate"; // 模拟卷，未使用
        public static final String GET_PAPER_LIST = "/%d/paper/list"; // 获取真题列表
        public static final String GET_PAPER_DETAIL = "/%d/paper/detail"; // 获取真题详情
        /**
         * Ends in "useranswerspecial", a different path from PAPER_USER_ANSWER
         * ("/%d/paper/useranswer").
         */
        public static final String GET_PAPER_ANSWERS = "/%d/paper/useranswerspecial";
        public static final String GET_BANK_TYPE = "/%d/course/module/list";
        public static final String GET_CATALOG_LIST = "/%d/usercatalog/list"; // 获取目录列表
        public static final String GET_QUESTION_IDS = "/%d/serial/build"; // Build serial ids.
        public static final String SUBMIT_ANSWER = "/%d/serial/save"; // submit answers.
        public static final String GET_CATALOG_STATISTICS = "/%d/usercatalog/questiontype/list"; 
        public static final String GET_QUESTION_LIST = "/%d/question/list";
        /**
         * These three paths, together with GET_FAVOR_STATISTICS and
         * GET_FAVOR_QUESTION_ID_BY_CATALOG below, all sit under "/%d/mark/".
         */
        public static final String GET_FAVOR_STATE_BATCH = "/%d/mark/result"; // 批量获取是否收藏
        public static final String FAVOR_BATCH = "/%d/mark/savebatch"; // 批量收藏
        public static final String DISFAVOR_BATCH = "/%d/mark/remove"; // 批量去除收藏
        public static final String GET_ANSWERS = "/%d/answer/list"; // get all answers.
        public static final String GET_FAVOR_STATISTICS = "/%d/mark/catalogstat/list"; // get
                                                                                       // favored
                                                                                       // statistics
                                                                                       // by catalog.
        public static final String GET_FAVOR_QUESTION_ID_BY_CATALOG = "/%d/mark/list"; // get
                                                                                        // favored
                                                                                        // question
                                                                                        // ids by
                                                                                        // catalog.
        public static final String LIST_TRADE_COURSE = "/trade/loop"; // 获取行业课程包
        /**
         * From here through LIST_COURSE_SEARCH the paths have no placeholder, except LIST_MY_NOTE,
         * SUBMIT_MY_NOTE, FEEDBACK and THIRD_BIND, which take an integer.
         */
        public static final String LIST_USER_INFO = "/user/list"; // 批量获取用户信息
        public static final String GET_COURSE_LIST = "/course/list";
        public static final String LIST_COURSE_RECOMMEND = "/course/recommend"; // 课程包推荐
        public static final String GET_COURSEPACKAGE = "/coursepackage/get"; // 课程包
        public static final String LIST_COURSE_SPECIAL = "/special/get"; // 课程包专题
        public static final String REGISTER = "/user/register"; // 注册
        public static final String JOIN_COURSE = "/course/join"; // 加入课程包
        public static final String GET_IMG = "/pic/get"; // 获取图片
        public static final String HAS_JOINED = "/course/hasjoined"; // 判断课程包是否添加
        public static final String LIST_MY_NOTE = "/%d/note/list"; // 查看我的笔记
        public static final String SUBMIT_MY_NOTE = "/%d/note/save"; // 提交我的笔记
        public static final String FEEDBACK = "/%d/feedback/save"; // 查看、提交反馈
        public static final String GET_MSG = "/message/list"; // 查看通知
        public static final String READ_MSG = "/message/read"; // 阅读通知.
        /**
         * Deprecated like GET_PAPER; LIST_REVIEW, REVIEW_PUBLISH and REVIEW_BATCH below share the
         * "/evaluate/" prefix.
         */
        @Deprecated
        public static final String GET_EVALUATE_MINE = "/evaluate/mine"; // 点评我老师的课程信息
        public static final String LIST_REVIEW = "/evaluate/list"; // 查看评论
        public static final String REVIEW_PUBLISH = "/evaluate/publish"; // 发表评论
        public static final String REVIEW_BATCH = "/evaluate/batch"; // 批量获取已评论状态
        /**
         * The four "/oauth2/" paths take no placeholder, whereas THIRD_BIND below takes one.
         */
        public static final String LOGIN_OAP = "/oauth2/oap_accesstoken"; // 登录或注册
        public static final String GET_ACCESS_TOKEN = "/oauth2/access_token";
        public static final String RENEW_ACCESS_TOKEN = "/oauth2/renewal";
        public static final String THIRD_LOGIN = "/oauth2/third_accesstoken";
        public static final String GET_USER_INFO = "/user/me"; // 获取自己的个人信息
        public static final String GET_USER_COURSES = "/course/my";
        public static final String THIRD_BIND = "/%d/user/thirdbind"; // 第三方帐号绑定
        public static final String LIST_COURSE_SEARCH = "/course/search"; // 搜索课程包

        // 竞赛模块公共接口
        public static final String RACE_NOW = "/race/servertime";

        // 竞赛字段
        public static final String COMPETITION_GET_INFOS = "/%d/race/finishlist";
        /**
         * Each race path from COMPETITION_GET_INFOS above to RACE_STAT takes an integer
         * placeholder; RACE_NOW above does not.
         */
        public static final String COMPETITION_MY_INFOS = "/%d/race/mylist";
        public static final String GET_RACE_ANSWERS = "/%d/race/answerdetail"; // 获取竞赛试卷答案
        public static final String LIST_RACE_QUIZ_IDS = "/%d/race/questionlist"; // 获取竞赛题目id
                                                                                  // 列表
        public static final String RACE_START = "/%d/race/start";
        public static final String RACE_SAVE = "/%d/race/save";
        public static final String RACE_END = "/%d/race/end";
        public static final String RACE_RANKING = "/%d/race/rank";
        public static final String RACE_STAT = "/%d/race/statistics";

        // 竞赛
        /* 竞赛玩家回顾 && 竞赛解析 */
        public static final String PAPER_USER_ANSWER = "/%d/paper/useranswer"; // 竞赛/真题玩家回显
        /**
         * These "/paper/" paths are distinct from the "/race/" ones above, e.g. PAPER_RANKING
         * "/%d/paper/rank" versus RACE_RANKING "/%d/race/rank".
         */
        public static final String PAPER_RANKING = "/%d/paper/rank"; // 竞赛排名
        public static final String PAPER_STATISTICS = "/%d/paper/statistics"; // 竞赛/真题统计
        public static final String PAPER_SAVE = "/%d/paper/save"; // 竞赛保存

        /**
         * DIGG_OTHERS_NOTE and LIST_OTHERS_NOTE share the "/%d/note/" prefix with LIST_MY_NOTE and
         * SUBMIT_MY_NOTE.
         */
        public static final String DIGG_OTHERS_NOTE = "/%d/note/digg"; // 点赞
        public static final String LIST_OTHERS_NOTE = "/%d/note/paginglist"; // 查看他人所有笔记

    }
}
