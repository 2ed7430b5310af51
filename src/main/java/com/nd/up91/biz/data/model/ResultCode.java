/*
 * Holds the numeric result codes and their user-facing message texts as constants in two nested
 * interfaces, Code and Description. Many names appear in both interfaces and pair a code with its
 * text, but the two token-expiry codes have no text, and EmptyVerifyCode and InvalidUserNameEmail
 * have no code.
 */
package com.nd.up91.biz.data.model;

public interface ResultCode {
    /**
     * Input errors fall into bands: 400001–400003 for empty fields, 400011–400017 for format or
     * length errors, 400021–400024 for duplicates, the verify code and binding. ApiException and
     * UserAreadyRegisterBind use 500xxx, and the token codes use 401xxx.
     */
    public interface Code {
        public static final int SUCCESS = 0;

        //Token过期
        public static final int TOKEN_EXPIRE_ONE_WEEK = 401408;
        public static final int TOKEN_EXPIRE_ONE_MONTH = 401000;

        //系统异常
        public static final int ApiException = 500500;//接口异常

        //绑定失败
        public static final int EmptyUserForBind = 400024;//用户未绑定
        public static final int UserAreadyRegisterBind = 500000;//账号映射已存在

        //验证码错误
        public static final int InvalidVerifyCode = 400023;//验证码错误

        //输入框错误
        public static final int EmptyUserName = 400001;
        public static final int EmptyPassword = 400002;
        public static final int EmptyNickName = 400003;
        public static final int InvalidUserName = 400011;
        public static final int InvalidUserNameLength = 400012;
        public static final int InvalidEmail = 400013;
        public static final int InvalidMobileNumber = 400014;
        public static final int InvalidPassword = 400015;
        public static final int InvalidPasswordLength = 400016;
        public static final int InvalidNickNameLength = 400017;
        public static final int RepeatedUserName = 400021;
        public static final int RepeatedNickName = 400022;
    }

    /**
     * Each string here is looked up by the same constant name as its Code entry, so renaming one
     * side breaks the pairing.
     */
    public interface Description {
        public static final String SUCCESS = "成功";

        //绑定失败
        public static final String EmptyUserForBind = "用户未绑定";
        public static final String UserAreadyRegisterBind = "账号映射已存在";

        //验证码错误
        public static final String InvalidVerifyCode = "验证码错误";
        /**
         * EmptyVerifyCode has no numeric counterpart in Code.
         */
        public static final String EmptyVerifyCode = "请输入验证码";

        //系统异常
        public static final String ApiException = "系统接口异常";

        //输入框错误
        public static final String EmptyUserName = "用户名不能为空";
        public static final String EmptyPassword = "密码不能为空";
        public static final String EmptyNickName = "昵称不能为空";
        public static final String InvalidUserName = "用户名格式错误";
        public static final String InvalidUserNameLength = "用户名长度错误";
        public static final String InvalidEmail = "邮箱输入的格式错误";
        public static final String InvalidMobileNumber = "手机号码的格式错误";
        public static final String InvalidPassword = "密码为数字和字母构成，不可包含符号";
        public static final String InvalidPasswordLength = "密码应为7~12位半角字符，可含字母、数字,区分大小写";
        public static final String InvalidNickNameLength = "昵称应为3到20个字符";
        public static final String RepeatedUserName = "重复的用户名";
        public static final String RepeatedNickName = "重复的昵称";

        /**
         * InvalidUserNameEmail also has no matching Code entry.
         */
        public static final String InvalidUserNameEmail = "请输入常用邮箱";
    }
}
