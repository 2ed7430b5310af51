/*
 * Groups the server protocol's string constants in two nested interfaces. Command holds request
 * paths for recipes, comments, reports, focus settings, login, knowledge lookups, collecting,
 * liking, batched requests and deletion. Fields holds the parameter and field names used in
 * protocol headers and bodies. Values are case-sensitive and often differ from the similarly named
 * BundleKey constants, so network code should use these and not the Bundle keys.
 */
package com.nd.up91.view.constant;

/**
 * Nested interfaces and their fields are implicitly public and static, so Fields is reachable as
 * Protocol.Fields even without a public modifier.
 */
public interface Protocol {

	/** 命令式:网络接口 */
	public interface Command {
		
		/******************************************** 模块三 ****************************************/
		/** 秘籍列表 */
		public static final String RECIPE_LIST = "/secret/list";
		/** 秘籍提交 */
		public static final String RECIPE_SUBMIT = "/user/esoterica/create";
		/** 点赞列表 */
		public static final String RECIPE_RECOMMENDS = "/secret/list/recommend";
		/** 收藏列表 */
		public static final String RECIPE_COLLECTS = "/secret/list/collect";
		/** 评论列表 */
		public static final String COMMENT_LIST = "/secret/list/comment";
		/** 评论提交 */
		public static final String COMMENT_SUBMIT = "/user/esoterica/comment";
		
		/*************************************** 知识点接口 *******************************************/
		/** 举报 */
		public static final String REPORT_TIPS =  "/user/esoterica/report";
		/** 关注老师和模块 */
		public static final String USER_FOCUS_SET = "/user/focus/set";
		/** 获取关注的老师和模块列表信息 */
		public static final String FOCUS_LIST = "/user/focus/list";
		/** 获取登录信息 */
		public static final String USER_LOGIN = "/auth/login";
		/** 获取知识点模块信息 */
		public static final String KNOWLEDGE_MODULE_LIST = "/knowledge/module/list";
		/** 获取知识点科目列表 */
		public static final String KNOWLEDGE_SUBJECT_CHECK = "/knowledge/subject/check";
		/** 获取知识点信息 */
		public static final String KNOWLEDGE_KNOWLEDGE_GET = "/knowledge/knowledge/get";
		/** 根据模块获取知识点列表 */
		public static final String KNOWLEDGE_KNOWLEDGE_LIST =  "/knowledge/knowledge/list";
		/** 收藏*/
		public static final String COLLECT_ADD =  "/user/esoterica/collect";
		/** 取消收藏*/
		public static final String COLLECT_CANCEL =  "/user/esoterica/cancelcollect";
		/** 点赞添加 */
		public static final String WORSHIP_ADD = "/user/esoterica/worship";
		
		/** 合并请求 **/
		public static final String MULTI_REQUEST = "/multi/index";
		
		/** 删除菜谱 **/
		public static final String DELETE_RECIPE = "/user/esoterica/del";
	}
	
	/** 协议中字段（Header,Body中字段）预定义 */
	interface Fields {
		
		/**
		 * Capitalised "Code" and "Message" differ from BundleKey's "code" and "message" only by
		 * case, so the two sets are not interchangeable.
		 */
		public static final String CODE = "Code";

		public static final String MESSAGE = "Message";
		
		/** 模块3 */
		public static final String SUBJECT_ID = "SId";
		public static final String EID = "EId";// 秘籍id	
		/** 作者id */
		public static final String CID = "CId";
		/** 举报内容 */
		public static final String REPORT_CONTEXT = "Content";
		/** 秘籍内容 */
		public static final String CONTENT = "content";
		/** 用户名称 */
		public static final String USERNAME = "username";
		/**
		 * Both spellings exist because field names are case-sensitive; "UserId" and "userId" are
		 * different fields to the server.
		 */
		public static final String USER_ID = "UserId";
		public static final String USER_ID_LOWWER_CASE = "userId";
		public static final String IMAGES = "Images";
		public static final String RECIPE_ID = "recipeId";
		/**
		 * 第一次请求的时候传这个值startEId；
		 * 当滑到最当前已有的秘籍列表的最底层的时候获取最后一个秘籍的eid作为一下滑动的期始值 
		 */
		@SuppressWarnings("all")
		public static final String START_EID = "StartEId";

		/**
		 * Direction sits beside START_EID for paging from a known item, while INDEX and SIZE below
		 * give a page number and page length instead.
		 */
		public static final String DIRECTION = "Direction";

		/** 页码 */
		public static final String INDEX = "Index";	
		/** 每页的数量 */
		public static final String SIZE = "Size";

		/** module 3 */
		public static final String TYPE = "type";
		
		/** 知识点id */
		public static final String KNOWLEDGE_ID = "Kid";

		/** 密码 */
		public static final String PASSWORD = "password";
		/** 模块id */
		public static final String MODULE_ID = "MId";
		/** 模块列表 */
		public static final String MODULE_LIST = "mList";
		
		/**认证token */
		public static final String TOKEN = "access_token";
		public static final String DATA = "Data";
		
		/** 请求类型 */
		public static final String REQUEST_TYPE = "requestType";
	}
}
