/*
 * Tracks a first-run path through the app as a number stored under "NewUserFlowState", which
 * defaults to 1. Each step checks that number, and sometimes the app mode, then sends a rare
 * screen view and stores a new number. A separate "isNewUserFlow" flag silences logPage once a
 * result page is reached or the main page is revisited after leaving state 1. The state number
 * keeps changing even after that.
 */
package com.jalralin.collagemaker.analytics;

import android.content.Context;

import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class NewUserFlowEvents extends AnalyticsBase {
    public static void logMainPageFlow() {
        // A state other than 1 means an earlier pass already left the main page, so the flow is
        // closed. This check must run before the reset to 1 below.
        if (getNewUserFlowState(context) != 1) {
            markNewUserFlowDone(context);
        }
        // The SendNewUserMainPageFlow flag limits the main-page view and the reset to 1 to the
        // first call that finds it unset.
        if (!AppPreferences.getPreferences(context).getBoolean("SendNewUserMainPageFlow", false)) {
            logPage(context, "NewUseFlowMainPage");
            setNewUserFlowState(context, 1);
            AppPreferences.getPreferences(context).edit().putBoolean("SendNewUserMainPageFlow", true).apply();
        }
    }

    public static void logSelectorPagesFlow() {
        // The three modes are tested separately, and each only raises the state. From 1, the
        // collage selector gives 2, and a later edit selector gives 3 because 2 < 3.
        if (AppState.isModeDouble() && getNewUserFlowState(context) < 2) {
            logPage(context, "NewUseCollageSelectorPage");
            setNewUserFlowState(context, 2);
        }
        if (AppState.isModeSingle() && getNewUserFlowState(context) < 3) {
            logPage(context, "NewUseEditSelectorPage");
            setNewUserFlowState(context, 3);
        }
        if (AppState.isModeGrid() && getNewUserFlowState(context) < 4) {
            logPage(context, "NewUseBatchSelectorPage");
            setNewUserFlowState(context, 4);
        }
    }

    public static void logSingleEditFlow() {
        int newUserFlowState = getNewUserFlowState(context);
        // Single edit counts only while mask editing and straight after a selector state of 2 or
        // 3; it moves the state to 5.
        if (ItemUtils.isMaskEditing() && (newUserFlowState == 2 || newUserFlowState == 3)) {
            logPage(context, "NewUseSingleEditPage");
            setNewUserFlowState(context, 5);
        }
    }

    public static void logGridEditFlow() {
        int newUserFlowState = getNewUserFlowState(context);
        // Any state below 7 except 5 moves to 7, for example 6 after the layout page. A
        // single-edit path stays at 5.
        if (newUserFlowState < 7 && newUserFlowState != 5) {
            logPage(context, "NewUseGridEditPage");
            setNewUserFlowState(context, 7);
        }
    }

    public static void logBatchEditFlow() {
        if (getNewUserFlowState(context) < 9) {
            logPage(context, "NewUseBatchEditPage");
            setNewUserFlowState(context, 9);
        }
    }

    public static void logLayoutFlow() {
        // Layout is recorded only straight after the collage selector, at state 2.
        if (getNewUserFlowState(context) == 2) {
            logPage(context, "NewUseFlowLayoutPage");
            setNewUserFlowState(context, 6);
        }
    }

    public static void logFlowResult() {
        int newUserFlowState = getNewUserFlowState(context);
        // Both edit paths end here. For example, collage selector, layout, grid edit and result
        // trace 1 → 2 → 6 → 7 → 8, and the flow is then closed.
        if (newUserFlowState == 7 || newUserFlowState == 5) {
            logPage(context, "NewUseFlowResultPage");
            setNewUserFlowState(context, 8);
            markNewUserFlowDone(context);
        }
    }

    public static void logBatchResult() {
        // Only state 9, set by logBatchEditFlow, finishes the batch path at 10 and closes the
        // flow.
        if (getNewUserFlowState(context) == 9) {
            logPage(context, "NewUseBatchResultPage");
            setNewUserFlowState(context, 10);
            markNewUserFlowDone(context);
        }
    }

    private static void logPage(Context context2, String str) {
        // The flag defaults to true, so views are sent until markNewUserFlowDone clears it.
        if (AppPreferences.getPreferences(context2).getBoolean("isNewUserFlow", true)) {
            AnalyticsTracker.sendRareScreenView(context2, str);
        }
    }

    private static void markNewUserFlowDone(Context context2) {
        AppPreferences.getPreferences(context2).edit().putBoolean("isNewUserFlow", false).apply();
    }

    private static int getNewUserFlowState(Context context2) {
        return AppPreferences.getPreferences(context2).getInt("NewUserFlowState", 1);
    }

    private static void setNewUserFlowState(Context context2, int i) {
        AppPreferences.getPreferences(context2).edit().putInt("NewUserFlowState", i).apply();
    }
}
