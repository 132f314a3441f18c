// Stand-in for the NIM UIKit's toolbar options: the title as a string resource or a string.
package com.netease.nim.uikit.model;

public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
}
