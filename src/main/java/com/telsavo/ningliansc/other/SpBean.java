/*
 * Key names for cached user data: phone, user id, token, two password entries and login state.
 */
package com.telsavo.ningliansc.other;

/**
 * 说明：缓存数据
 */
public class SpBean {

    public static final String USER_PHONE ="UserPhone" ;
    public static final String USER_ID ="UserId" ;
    public static final String Token ="Token" ;
    public static final String PASSWORD="Pass_word" ;
    public static final String PASSWORDBL="Pass_word_B" ;
    public static final String Login="Login" ;

}
