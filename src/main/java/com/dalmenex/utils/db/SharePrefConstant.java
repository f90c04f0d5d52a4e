/*
 * Holds string constants: keys for the signed-in user's profile values, attribute names for chat
 * messages and keys for the chat account id and password.
 */
package com.dalmenex.utils.db;

/**
 * 常用参数key
 */
public class SharePrefConstant {

    public final static String UserId="UserId";
    public final static String UserName="UserName";
    public final static String UserEmail="UserEmail";
    public final static String UserPic="UserPic";

    /**环信消息参数*/
    public final static String ChatUser="yunjg_";
    public final static String ChatUserKF="yjgkf_";
    /**
     * Each receiver key (to...) pairs with a sender key (from...) for the same field: id, nickname
     * and avatar.
     */
    public final static String toChatUserId="toUserId";
    public final static String ChatUserId="fromUserId";
    public final static String toChatUserNick="toName";
    public final static String ChatUserNick="fromName";
    public final static String toChatUserPic="toAvatar";
    public final static String ChatUserPic="fromAvatar";

    /**环信用户id和密码*/
    public final static String UserChatId="UserChatId";
    public final static String UserChatPwd="UserChatPwd";
}
