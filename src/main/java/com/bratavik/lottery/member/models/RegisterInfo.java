/*
 * Result of registration: the registered user's info plus the list of RegisterJumpInfo entries
 * offered after registration finishes. Both are final and set once.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.UserInfo;

public class RegisterInfo {

    private final UserInfo userInfo;

    private final ItemList<RegisterJumpInfo> registerEndJumpItems;

    public RegisterInfo(UserInfo userInfo, ItemList<RegisterJumpInfo> registerEndJumpItems) {
        // Both references are stored as given; neither is checked for null or copied.
        this.userInfo = userInfo;
        this.registerEndJumpItems = registerEndJumpItems;
    }

    public ItemList<RegisterJumpInfo> getRegisterEndJumpItems() {
        return registerEndJumpItems;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}
