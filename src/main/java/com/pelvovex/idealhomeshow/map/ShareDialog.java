/*
 * Builds a dialog with one button for each share target, each reading its URL from the arguments
 * under its own key. openOnClick disables a button whose URL is null or empty. Otherwise a tap
 * starts an ACTION_VIEW intent for that URL and then dismisses the dialog.
 */
package com.pelvovex.idealhomeshow.map;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvovex.idealhomeshow.R;

/**
 * Shares a post: each button opens its URL from the arguments ("FbShareUrl", "twitterShareUrl",
 * "linkedInUrl", "url") and closes the dialog. A button without a URL is disabled.
 */
public class ShareDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
        openOnClick(view.findViewById(R.id.btn_share_facebook), "FbShareUrl");
        openOnClick(view.findViewById(R.id.btn_share_twitter), "twitterShareUrl");
        openOnClick(view.findViewById(R.id.btn_share_linkedin), "linkedInUrl");
        openOnClick(view.findViewById(R.id.btn_share_link), "url");
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.share_title).setView(view).create();
    }

    private void openOnClick(View button, String key) {
        final String url = getArguments().getString(key);
        // Disabling keeps the listener from firing, so Uri.parse is never reached with a null or
        // empty URL.
        button.setEnabled(!TextUtils.isEmpty(url));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This throws ActivityNotFoundException when no installed app can handle the URL,
                // and in that case dismiss is not reached.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dismiss();
            }
        });
    }
}
