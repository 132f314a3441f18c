/*
 * Starts this subclass of PersonInfoActivity with the account under the "account" extra. All
 * screen behaviour comes from the superclass.
 */
package com.velrodex.easy.easyim.contact.activity;

import android.content.Context;
import android.content.Intent;

import com.velrodex.easy.easyim.yxurs.activity.PersonInfoActivity;

/** The signed-in user's own profile, to edit: PersonInfoActivity. */
public class UserProfileSettingActivity extends PersonInfoActivity {

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileSettingActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }
}
