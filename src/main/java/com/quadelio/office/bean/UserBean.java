/*
 * Wraps a user's profile: id, nickname, gender, avatar, balance, introduction, profession and
 * region, all held as strings.
 */
package com.quadelio.office.bean;

public class UserBean {

    public UserInfo userInfo;

    public static class UserInfo {
        public String userId;
        public String nickName;
        public String gender;
        public String avatar; // 头像
        public String balance; // 余额
        public String introduce;
        public String profession;
        public String region;
    }
}
