/*
 * Holds a list of login entries, each carrying only a user name; the constructor stores the list
 * without copying, so getData returns the caller's own list.
 */
package com.bratavik.lottery.core.models;

import java.util.List;

/**
 * User names that logged in on this device, newest first.
 */
public class AccountData {
    private final List<LoginDataVo> data;

    public AccountData(List<LoginDataVo> data) {
        this.data = data;
    }

    public List<LoginDataVo> getData() {
        return data;
    }

    public static class LoginDataVo {
        private final String username;

        public LoginDataVo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }
}
