// Stand-in for the NIM UIKit's chat customization: the "+" actions that the app hands in for P2P or team chats.
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<BaseAction> actions;
}
