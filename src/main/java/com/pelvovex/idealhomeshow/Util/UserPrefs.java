/*
 * Wraps one private SharedPreferences file named "UserPrefs", where each getter reads a string key
 * and falls back to a fixed default when the key is absent. Beside it sit small helpers for the
 * login prompt, the soft keyboard and text fields, plus public static slots that one screen fills
 * before switching to the next.
 */
package com.pelvovex.idealhomeshow.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelvovex.idealhomeshow.R;

/**
 * The logged-in user and the theme, kept in SharedPreferences, and the ids one screen hands the
 * next. Those ids are static because every class makes its own UserPrefs.
 */
public class UserPrefs {
    public static String activityId;
    public static String exhibitorId;
    public static String exhibitorPageId;
    public static String profileId;
    public static String profileKey;
    public static String selectedCompanyName = "";

    /**
     * Every instance opens the same named file, so a value written through one UserPrefs is read
     * by all the others.
     */
    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    public String getLoggedInUserId() {
        return prefs.getString("user_id", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    /**
     * Login itself is the sign-in service's: it stores the user id and token that this reads.
     */
    public boolean isLoggedIn() {
        // Both values must be non-empty, and the empty-string fallbacks of the two getters are
        // what make a fresh install count as logged out.
        return !getLoggedInUserId().isEmpty() && !getToken().isEmpty();
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    public void showLoginDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_title)
                .setMessage(R.string.login_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token whose keyboard is closed, and flags 0 asks for no
        // special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void clearText(EditText editText) {
        editText.setText("");
    }

    public void setSurveyId(String surveyId) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        prefs.edit().putString("survey_id", surveyId).apply();
    }

    /**
     * "1" selects the primary colours for initials, anything else the secondary ones.
     */
    public String getThemeMode() {
        // Each getter returns its stored string or the default shown. Callers pass the colour
        // values to Color.parseColor, so stored values must keep that format.
        return prefs.getString("theme_mode", "1");
    }

    public String getPrimaryColor() {
        return prefs.getString("primary_color", "#1565C0");
    }

    public String getPrimaryTextColor() {
        return prefs.getString("primary_text_color", "#FFFFFF");
    }

    public String getSecondaryColor() {
        return prefs.getString("secondary_color", "#FF8F00");
    }

    public String getSecondaryTextColor() {
        return prefs.getString("secondary_text_color", "#000000");
    }

    public String getThemeColor() {
        return prefs.getString("theme_color", "#1565C0");
    }

    public String getThemeTextColor() {
        return prefs.getString("theme_text_color", "#FFFFFF");
    }

    public String getFundraisingMode() {
        return prefs.getString("fundraising_mode", "0");
    }

    public String getFundraisingColor() {
        return prefs.getString("fundraising_color", "#2E7D32");
    }
}
