/*
 * Builds a dialog that lists comments taken from its arguments. Each comment becomes a map with
 * "name" and "text" keys, which a SimpleAdapter binds to the two text views of the platform's
 * two-line row. The "internalView" argument decides which comment class every element is cast to.
 * When there are no comments, the list shows its empty view instead.
 */
package com.pelvovex.idealhomeshow.map;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.model.FeedItem;
import com.pelvovex.idealhomeshow.model.FeedShareItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a post's comments, name over text. "commentArray" holds FeedItem.Comment objects when
 * "internalView" is "1", else FeedShareItem.Comment objects.
 */
public class CommentDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comments, null);
        // Only the exact string "1" selects FeedItem.Comment; a missing argument or any other
        // value selects FeedShareItem.Comment, and an element of the other class throws
        // ClassCastException.
        boolean internal = "1".equals(getArguments().getString("internalView"));
        List<?> comments = (List<?>) getArguments().getSerializable("commentArray");
        List<Map<String, String>> rows = new ArrayList<>();
        // A missing "commentArray" leaves rows empty, so setEmptyView shows the no-comments text.
        if (comments != null) {
            for (Object comment : comments) {
                Map<String, String> row = new HashMap<>();
                if (internal) {
                    row.put("name", ((FeedItem.Comment) comment).getName());
                    row.put("text", ((FeedItem.Comment) comment).getComment());
                } else {
                    row.put("name", ((FeedShareItem.Comment) comment).getName());
                    row.put("text", ((FeedShareItem.Comment) comment).getMessage());
                }
                rows.add(row);
            }
        }
        ListView list = (ListView) view.findViewById(R.id.list_comments);
        list.setEmptyView(view.findViewById(R.id.txt_no_comments));
        // The key order in the String array must match the id order: "name" goes to text1 and
        // "text" goes to text2.
        list.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.comments_title).setView(view).create();
    }
}
