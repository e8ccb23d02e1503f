/*
 * Reports Instagram and Facebook album activity as AnalyticsTracker flow events under
 * "OnlineAlbum". Login and photo-request methods take a success flag that adds a "Succeed" or
 * "Failed" suffix, plus a caller-supplied detail string. The connect, logout and show methods send
 * a fixed action name with an empty third string.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.AnalyticsTracker;

public final class OnlineAlbumEvents extends AnalyticsBase {
    public static void logLoginInstagram(boolean z, String str) {
        // For example, logLoginInstagram(false, msg) sends the action "LoginInstagramFailed" with
        // msg as the third string.
        logEvent("OnlineAlbum", "LoginInstagram" + (z ? "Succeed" : "Failed"), str);
    }

    public static void logLoginFacebook(boolean z, String str) {
        logEvent("OnlineAlbum", "LoginFacebook" + (z ? "Succeed" : "Failed"), str);
    }

    public static void logShowInstagramPhotos() {
        logEvent("OnlineAlbum", "ShowIntagramPhotos", "");
    }

    public static void logShowFacebookPhotos() {
        logEvent("OnlineAlbum", "ShowFacebookPhotos", "");
    }

    public static void logShowFacebookAlbums() {
        logEvent("OnlineAlbum", "ShowFacebookAalbums", "");
    }

    public static void logLogoutInstagram() {
        logEvent("OnlineAlbum", "LogoutInstagram", "");
    }

    public static void logLogoutFacebook() {
        logEvent("OnlineAlbum", "LogoutFacebook", "");
    }

    public static void logConnectInstagram() {
        logEvent("OnlineAlbum", "ConnectToInstagram", "");
    }

    public static void logConnectFacebook() {
        logEvent("OnlineAlbum", "ConnectToFacebook", "");
    }

    public static void logRequestInstagramPhotos(boolean z, String str) {
        logEvent("OnlineAlbum", "RequestInstagramPhotos" + (z ? "Succeed" : "Failed"), str);
    }

    public static void logRequestFacebookPhotos(boolean z, String str) {
        logEvent("OnlineAlbum", "RequestFacebookPhotos" + (z ? "Succeed" : "Failed"), str);
    }

    /**
     * These go through sendFlowEvent, not the secondary tracker that the editor event classes use.
     */
    private static void logEvent(String str, String str2, String str3) {
        AnalyticsTracker.sendFlowEvent(context, str, str2, str3);
    }
}
