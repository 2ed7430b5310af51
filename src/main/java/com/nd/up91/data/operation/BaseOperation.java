package com.nd.up91.data.operation;

import com.foxykeep.datadroid.service.RequestService;
import com.nd.up91.view.constant.Protocol;

/**
 * Operation type ids. Each operation class registers one with OperationRegistry, and a Request
 * carries only this int, so the values must stay distinct.
 */
public interface BaseOperation extends RequestService.Operation, Protocol {
    int LOGIN = 0;
    int OAPLOGIN = 1;
    // 获取答题数据
    int RECIPE_PAGE = 2;
    // 获取科目、试题数根据Kid
    int RECIPES_LIST = 3;
    // 获取评论
    int COMMENT_LIST = 4;
    // 提交评论
    int COMMENT_SUBMIT = 5;
    // 关注module列表 model/loadModuleList
    int MODULE_LIST = 6;
    // 获选中取关注的module modle/getConcernedModules
    int GET_CONCERN_MODULE = 7;
    // 保存关注选项
    int SET_CONCERN_MODULE = 8;

    int GET_KNOWLEDGE = 9;

    // 提交做题记录
    int RECIPE_SUBMIT = 10;

    //最近联系知识点
    int SAVE_RECENT_KNOWLEDGE = 11;
    //注册，输入电话获取短信Token
    int REGISTER_GET_TOKEN = 12;

    int QUERY_SUBJECT_BY_KID = 13;
    /**
     * 赞一下
     */
    int WORSHIP_ADD = 117;

    /**
     * 收藏
     */
    int COLLECT_ADD = 118;

    /**
     * 纠错
     */
    int REPORT_TIPS = 119;

    /**
     * 删除收藏夹
     */
    int DELETE_RECIPE = 120;
    /**
     * 取消
     */
    int COLLECT_CANCLE = 121;

    /**
     * Names such as REGISTER_AND_lOGIN and THIRDOAUTH__BIND_AND_LOGIN are referenced by these
     * exact spellings in the operation classes.
     */
    int KNOWLEDGE_GET = 122;

    // 新的登陆操作 {app 的 Client/ Secret 要暴露的一些接口函数}
    int CLIENT_AUTH = 1001;
    // 获取验证码
    int VERIFY_CODE = 1002;
    // 注册并登陆
    int REGISTER_AND_lOGIN = 1003;
    // 第三方注册Bind并登陆
    int THIRDOAUTH_REGISTERBIND_AND_LOGIN = 1004;
    // 第三方登陆
    int THIRDOAUTH_LOGIN = 1005;
    // 第三方绑定并登陆
    int THIRDOAUTH__BIND_AND_LOGIN = 1006;
}
