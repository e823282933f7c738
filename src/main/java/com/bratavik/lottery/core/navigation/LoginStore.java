/*
 * Keeps a list of account names used to sign in, stored as JSON under a single SharedPreferences
 * key. addLogin inserts or moves a name to the front, and removeLogin deletes the first match.
 * Every write replaces the whole list and removes the key when the list is empty. Stored data that
 * JsonHelper can't parse clears the whole preference file. The single shared instance has no
 * fields, so all state lives in preferences.
 */
package com.bratavik.lottery.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.core.models.AccountData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginStore {
    private final static LoginStore instance = new LoginStore();

    private LoginStore() {

    }

    public static LoginStore getInstance() {
        return instance;
    }

    public final static String prefsName = "lottery.o2o.login";
    public final static String loginDataKey = "key_login_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public AccountData getLoginData(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String data = preferences.getString(loginDataKey, null);
        AccountData dataVo = null;
        // A missing or empty string yields null and leaves preferences untouched. When JsonHelper
        // returns null, every key in the file is cleared, not just loginDataKey.
        if (!TextUtils.isEmpty(data)) {
            dataVo = JsonHelper.fromJson(data, AccountData.class);
            if (dataVo == null) {
                preferences.edit().clear().apply();
            }
        }
        return dataVo;
    }

    public void addLogin(Context context, String userName) {
        // The name is always moved to the front. For example, with [b, a] stored, adding a removes
        // the old a and inserts it at the front, giving [a, b]. Null usernames never match, so
        // they are never deduplicated.
        AccountData.LoginDataVo dataVo = new AccountData.LoginDataVo(userName);

        AccountData data = getLoginData(context);
        List<AccountData.LoginDataVo> vos = new ArrayList<>();
        // When stored data exists, its list is edited in place, so removals go through
        // Iterator.remove. data.getData() must be non-null here.
        if (data != null && !data.getData().isEmpty()) {
            vos = data.getData();
            for (Iterator<AccountData.LoginDataVo> i = vos.iterator(); i.hasNext(); ) {
                AccountData.LoginDataVo userDataVo = i.next();
                if (userDataVo.getUsername() !=null && dataVo.getUsername() != null ) {
                    if (userDataVo.getUsername().equals(dataVo.getUsername())) {
                        i.remove();
                    }
                }
            }
        }
        vos.add(0, dataVo);
        AccountData newdata = new AccountData(vos);
        saveLoginData(context, newdata);
    }

    private void saveLoginData(Context context, AccountData data) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // commit writes synchronously, while getLoginData clears with apply.
        if (data == null || data.getData().isEmpty()) {
            editor.remove(loginDataKey);
            editor.commit();
        } else {
            String json = JsonHelper.toJson(data);
            editor.putString(loginDataKey, json);
            editor.commit();
        }
    }

    public void removeLogin(Activity context, String userName) {
        AccountData data = getLoginData(context);
        if (data != null && data.getData().size() > 0) {
            List<AccountData.LoginDataVo> vos = data.getData();
            // The loop stops right after the removal, so the for-each iterator is never advanced
            // over the changed list. Only the first matching entry is removed.
            for (AccountData.LoginDataVo v : vos) {
                if (v.getUsername() != null && userName != null) {
                    if (v.getUsername().equals(userName)) {
                        vos.remove(v);
                        break;
                    }
                }
            }
            // The list is saved even when nothing matched. If it became empty, saveLoginData
            // removes the key.
            AccountData newdata = new AccountData(vos);
            saveLoginData(context, newdata);
        }
    }

    public boolean isLoginDataEmpty(Context context) {
        AccountData data = getLoginData(context);
        // A null list counts as empty, as does a missing or unparseable record.
        if (data==null|| data.getData() ==null || data.getData().isEmpty()) {
            return true;
        }return false;
    }
}
