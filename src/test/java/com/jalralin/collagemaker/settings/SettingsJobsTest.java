/*
 * Opens the settings screen the way the home screen's settings button does and checks what each
 * row does: the language choice and restart, the save-folder pick through FolderSelector, the
 * feedback mail with its log, the share text, the three rating choices and the logout
 * confirmations, plus the two ad activities finishing on their own. Rows are clicked by list
 * position (language 0, folder 1, feedback 2, share 3, rate 4, logout 5), so reordering
 * setting_list changes which row each test hits. Results of started activities are handed back by
 * hand through the shadow, and preferences are read through AppPreferences.
 */
package com.jalralin.collagemaker.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.collagemaker.AppHost;
import com.jalralin.collagemaker.activity.AnimationAdActivity;
import com.jalralin.collagemaker.activity.FunnyAdActivity;
import com.jalralin.collagemaker.activity.SettingActivity;
import com.jalralin.collagemaker.activity.widget.FolderSelector;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ExportPaths;
import com.photocollage.collagemaker.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, from the home screen's settings button, and the two ad screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static SettingActivity openSettings() throws Exception {
        Activity home = AppHost.launch().get();
        home.findViewById(R.id.btn_setting).performClick();
        // Takes the intent the home screen recorded and clears the record, then starts
        // SettingActivity with that same intent, so it gets whatever the home screen put in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        return AppHost.start(SettingActivity.class, intent).get();
    }

    private static ListView clickRow(Activity activity, int listId, int position) throws Exception {
        ListView list = activity.findViewById(listId);
        // getChildAt needs a laid-out row at that index, so this helper reaches only rows that
        // have a child view; settle then runs the work the click posted.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AppHost.settle();
        return list;
    }

    private static String rowValue(ListView list, int position) {
        // text2 is the second line of the platform's two-line row layout, where each setting shows
        // its current value.
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void languageRowSwitchesLocaleAndRestarts() throws Exception {
        SettingActivity settings = openSettings();
        clickRow(settings, R.id.setting_list, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Choosing item 2 must store "de", switch the application's locale, and finish and restart
        // the settings screen.
        shadowOf(dialog).clickOnItem(2);
        AppHost.settle();

        assertEquals("de", AppPreferences.getLanguage(settings));
        assertEquals("de", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());
        SettingActivity restarted = AppHost.start(SettingActivity.class, restart).get();
        // The restarted screen must show the new locale and name the language in its own tongue in
        // row 0.
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Deutsch", rowValue(restarted.findViewById(R.id.setting_list), 0));
    }

    @Test
    public void saveFolderRowNeedsStorageThenSetsTheSavePath() throws Exception {
        SettingActivity settings = openSettings();
        clickRow(settings, R.id.setting_list, 1);
        // Before storage is set as mounted, the folder row only toasts the mount warning and
        // starts nothing.
        assertEquals(settings.getString(R.string.mount_sd_warning_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "MyCollages");
        // mkdirs returning true shows the folder did not exist before this test.
        assertTrue(folder.mkdirs());
        ListView list = clickRow(settings, R.id.setting_list, 1);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The folder picker is started for a result with request code 1.
        assertEquals(1, pick.requestCode);
        FolderSelector selector = AppHost.start(FolderSelector.class, pick.intent).get();
        // Clicks position 0 first, then finds the row holding MyCollages by its item value and
        // clicks that.
        ListView folders = clickRow(selector, R.id.folder_list, 0);
        int at = 0;
        while (!"MyCollages".equals(folders.getItemAtPosition(at))) {
            at++;
        }
        clickRow(selector, R.id.folder_list, at);
        File own = new File(folder, "test.xml");
        // A file put in the chosen folder before apply must still be there afterwards.
        assertTrue(own.createNewFile());
        selector.findViewById(R.id.btn_apply).performClick();
        assertTrue("the folder's own test.xml stays", own.exists());
        assertEquals(2, shadowOf(selector).getResultCode());
        // Result code 2 and the picker's result intent are delivered to settings by hand, because
        // the picker was started separately through AppHost.
        shadowOf(settings).receiveResult(pick.intent, 2, shadowOf(selector).getResultIntent());
        AppHost.settle();

        assertEquals(folder.getAbsolutePath(), AppPreferences.getSavePath(settings));
        // New save paths must lie in the picked folder and begin with inCollage_.
        assertTrue(ExportPaths.getImageSavePath(settings).startsWith(folder.getAbsolutePath() + "/inCollage_"));
        assertEquals(folder.getAbsolutePath(), rowValue(list, 1));
    }

    @Test
    public void feedbackAndShareRowsSendTheirIntents() throws Exception {
        SettingActivity settings = openSettings();
        clickRow(settings, R.id.setting_list, 2);
        Fragment feedback = settings.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
        ((EditText) feedback.getView().findViewById(R.id.report_input)).setText("Frames look great");
        AppHost.click(feedback.getView().findViewById(R.id.submit_btn));
        // The mail is wrapped in the started intent's EXTRA_INTENT and uses ACTION_SEND_MULTIPLE.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The first recipient address is pinned.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Frames look great"));
        // Log files go along as stream URIs; the first must be named incollage0.log.
        ArrayList<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("incollage0.log", logs.get(0).getLastPathSegment());
        // The \A delimiter makes Scanner return the whole stream as one token.
        String log = new Scanner(settings.getContentResolver().openInputStream(logs.get(0)), "UTF-8").useDelimiter("\\A").next();
        // The log must contain a line from this session that carries the typed feedback text.
        assertTrue("this session's lines", log.contains("D/SettingActivity: BasicInfo=Frames look great"));

        clickRow(settings, R.id.setting_list, 3);
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with a store query naming this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + settings.getPackageName()));

        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateRowShowsTheRatingDialogWhoseChoicesDoWhatTheyOffer() throws Exception {
        SettingActivity settings = openSettings();
        // The negative button neither marks the app as rated nor starts anything.
        rate(settings, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppPreferences.isRated(settings));
        assertNull(shadowOf(settings).getNextStartedActivity());

        rate(settings, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppPreferences.isRated(settings));
        // The positive button marks the app as rated and opens the market details URI for this
        // package.
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        rate(settings, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button opens the feedback dialog, whose description is the send_feedback
        // text.
        Fragment feedback = settings.getSupportFragmentManager().findFragmentByTag("FeedbackDialogFragment");
        assertEquals(settings.getString(R.string.send_feedback),
                ((TextView) feedback.getView().findViewById(R.id.report_desc)).getText().toString());
    }

    private static void rate(SettingActivity settings, int choice) throws Exception {
        // Row 4 opens the rating dialog; the check below fails if it is not showing.
        clickRow(settings, R.id.setting_list, 4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(choice).performClick();
        AppHost.settle();
    }

    @Test
    public void logoutRowsAskThenLogOut() throws Exception {
        // With two stored accounts, the list has 7 rows, a logout row at 5 for each account.
        AppPreferences.setPreferenceString(RuntimeEnvironment.getApplication(), "Instagram", "ig-user");
        AppPreferences.setPreferenceString(RuntimeEnvironment.getApplication(), "Facebook", "fb-user");
        SettingActivity settings = openSettings();
        ListView list = settings.findViewById(R.id.setting_list);
        assertEquals(7, list.getCount());
        // Rejecting keeps the account.
        answerLogout(settings, R.id.reject_btn);
        assertEquals("ig-user", AppPreferences.getPreferenceString(settings, "Instagram"));
        // Each confirmation removes one account; after the first, the list has 6 rows and row 5 is
        // still a logout row, so the second click reaches the other account.
        answerLogout(settings, R.id.send_feedback_btn);
        answerLogout(settings, R.id.send_feedback_btn);
        assertNull(AppPreferences.getPreferenceString(settings, "Instagram"));
        assertNull(AppPreferences.getPreferenceString(settings, "Facebook"));
        // Both accounts are cleared and the two logout rows are gone.
        assertEquals(5, list.getCount());
    }

    private static void answerLogout(SettingActivity settings, int button) throws Exception {
        clickRow(settings, R.id.setting_list, 5);
        Fragment confirm = settings.getSupportFragmentManager().findFragmentByTag("LogoutFragment");
        AppHost.click(confirm.getView().findViewById(button));
    }

    @Test
    public void adScreensOpenWithNoAdAndClose() throws Exception {
        Intent freeAd = new Intent(RuntimeEnvironment.getApplication(), FunnyAdActivity.class);
        // setup runs create, start and resume; the screen must inflate its container and already
        // be finishing, as no ad is shown.
        ActivityController<FunnyAdActivity> funny = Robolectric.buildActivity(FunnyAdActivity.class, freeAd).setup();
        assertNotNull(funny.get().findViewById(R.id.funny_ad_container));
        assertTrue(funny.get().isFinishing());
        // Each controller is paused, stopped and destroyed so its activity does not outlive the
        // check.
        funny.pause().stop().destroy();

        ActivityController<AnimationAdActivity> card = Robolectric.buildActivity(AnimationAdActivity.class).setup();
        assertNotNull(card.get().findViewById(R.id.animation_ad_container));
        // The animation screen finishes only after settle runs its posted work.
        AppHost.settle();
        assertTrue(card.get().isFinishing());
        card.pause().stop().destroy();
    }
}
