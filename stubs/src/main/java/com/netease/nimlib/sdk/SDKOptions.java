// Stand-in for the NIM SDK's start options (nothing in the app sets any).
package com.netease.nimlib.sdk;

public class SDKOptions {
}
