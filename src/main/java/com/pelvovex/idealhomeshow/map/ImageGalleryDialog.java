/*
 * Builds a dialog that pages through a list of image URLs with previous and next buttons.
 * onCreateDialog builds the URL list from the arguments and then shows index 0. Both buttons call
 * showImage with the current index plus or minus one. showImage ignores positions outside the
 * list, so presses past either end do nothing and index only holds positions that were actually
 * shown.
 */
package com.pelvovex.idealhomeshow.map;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;

import java.util.ArrayList;

/**
 * Shows a post's images one at a time, from the first, with previous/next buttons and an
 * "n / N" counter. "img_array" holds paths under the backend's base URL when "isActivity" is "1",
 * else full URLs.
 */
public class ImageGalleryDialog extends DialogFragment {
    /**
     * Cleared and refilled whenever the dialog is created, so re-creating the dialog does not
     * append a second copy of the URLs.
     */
    private final ArrayList<String> urls = new ArrayList<>();
    /**
     * Zero-based position of the image on screen; the counter shows it plus one.
     */
    private int index;
    private ImageView image;
    private TextView counter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image_gallery, null);
        // With "isActivity" set to "1", a path such as "uploads/a.jpg" becomes baseUrl +
        // "uploads/a.jpg"; any other value leaves the strings as they are.
        String prefix = "1".equals(getArguments().getString("isActivity")) ? ApiEndpoints.baseUrl : "";
        urls.clear();
        for (String path : getArguments().getStringArrayList("img_array")) {
            urls.add(prefix + path);
        }
        image = (ImageView) view.findViewById(R.id.img_gallery);
        counter = (TextView) view.findViewById(R.id.txt_gallery_counter);
        view.findViewById(R.id.btn_gallery_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage(index - 1);
            }
        });
        view.findViewById(R.id.btn_gallery_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage(index + 1);
            }
        });
        showImage(0);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    private void showImage(int position) {
        // With an empty list, showImage(0) returns here, so no image loads and the counter keeps
        // its layout text.
        if (position < 0 || position >= urls.size()) {
            return;
        }
        index = position;
        // For the first of three images, position 0 passes 1 and 3 to the gallery_counter format.
        counter.setText(getString(R.string.gallery_counter, position + 1, urls.size()));
        Glide.with(getActivity()).load(urls.get(position)).into(image);
    }
}
