/*
 * Holds the server base URL and the relative endpoint paths as string constants. The paths have no
 * leading slash and baseUrl ends with one, so plain concatenation of the two yields exactly one
 * separator.
 */
package com.weltevex.bzyq.entity;

public class ApiConfig {

    public static final String baseUrl = "https://203.0.113.10/m/";
    /** 注册路径 */
    public static final String register = "api/doRegister";
    /** 登录路径 */
    public static final String login = "api/dologin";
    /** 修改密码路径 */
    public static final String modifyPw = "api/updatePsw";
    /** 删除账号路径 */
    public static final String delAccount = "api/delAccount";
    /** 更新会员状态路径 */
    public static final String modifyVip = "api/updateVip";
    /** 查询配置 */
    public static final String queryConfigByKey = "api/queryConfigByKey";
    /** 获取会员价格 */
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
}
