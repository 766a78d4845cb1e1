package com.pelvovex.idealhomeshow.fragment.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.TestBackend;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.DatabaseHelper;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;
import com.pelvovex.idealhomeshow.adapter.AllFeedAdapter;
import com.pelvovex.idealhomeshow.adapter.FeedAdapter;
import com.pelvovex.idealhomeshow.adapter.InternalFeedAdapter;
import com.pelvovex.idealhomeshow.map.ImageGalleryDialog;
import com.pelvovex.idealhomeshow.model.FeedItem;
import com.pelvovex.idealhomeshow.network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed screen as MainActivity shows it, against the backend stand-in, logged in as user 7. The
 * screen is tall enough for every row of the sample feed to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class FeedFragmentTest {
    /**
     * Built again in setUp for every test.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The first call starts the backend; later calls reset its data, so likes and comments
        // from an earlier test do not carry over.
        TestBackend.start();
        // commit writes synchronously, so the login is stored before the activity reads it.
        prefs().edit().clear().putString("user_id", "7").putString("token", "t7").commit();
        // These statics are set by sender taps; clearing them keeps a value left by an earlier
        // test from satisfying this test's assertions.
        UserPrefs.activityId = UserPrefs.exhibitorId = UserPrefs.profileId = UserPrefs.profileKey = null;
        // setup takes the activity through create, start and resume; waitForRows then waits for
        // the feed reply to be bound.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRows();
    }

    @Test
    public void allTabShowsEveryKindOfPostAndInternalTabOnlyInternalOnes() throws Exception {
        // The sample feed yields eight rows in All: an internal post at 0, a Facebook post at 4
        // and a Twitter post at 6.
        assertEquals(8, list().getAdapter().getItemCount());
        assertCard(0, R.id.card_internal);
        assertEquals("Ann Lee", text(0, R.id.txt_user_sender));
        assertEquals("Designer at Studio Lee", text(0, R.id.txt_designaion));
        assertEquals("CM", text(1, R.id.txt_profileName));
        assertEquals("Kitchen Live", text(2, R.id.txt_labelPost));
        assertEquals("5 hours ago", text(2, R.id.txt_time));
        assertCard(4, R.id.card_facebook);
        assertEquals("Doors are open! Come and see the show stands.", text(4, R.id.fb_txt_message));
        assertEquals("1 Comments", text(4, R.id.txt_fb_comments));
        assertCard(6, R.id.card_twitter);
        assertEquals("3 Like", text(6, R.id.txt_twitter_totalLike));
        // The tweet image loads asynchronously, so its visibility is polled.
        waitFor(() -> view(6, R.id.twitter_feed_image).getVisibility() == View.VISIBLE);

        showTab(R.id.btn_tab_internal);
        // The tab swaps the list's adapter, so the type is checked before the count.
        assertTrue(list().getAdapter() instanceof InternalFeedAdapter);
        assertEquals(4, list().getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertCard(i, R.id.card_internal);
        }
        assertEquals("Eli Park", text(3, R.id.txt_user_sender));
    }

    @Test
    public void replyIsCachedAndTheCacheIsShownWhenTheRequestFails() throws Exception {
        DatabaseHelper database = new DatabaseHelper(activity);
        // setUp's load stored the reply under the feed's event id, user 7 and cache type; the
        // first name is changed there so a screen rebuilt from the cache is distinguishable from
        // one rebuilt from live data.
        Cursor cached = database.getActivity(FeedFragment.EVENT_ID, "7", FeedFragment.CACHE_TYPE);
        assertTrue(cached.moveToFirst());
        String reply = cached.getString(cached.getColumnIndex(DatabaseHelper.COLUMN_ACTIVITY_ACTIVITY_DATA));
        cached.close();
        database.updateActivityData(FeedFragment.EVENT_ID, "7", FeedFragment.CACHE_TYPE, reply.replace("\"firstName\":\"Ann\"", "\"firstName\":\"Cached\""));
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A response with code 0 and no body goes straight into onResponse, without the network.
        feed.onResponse(new ApiResponse(0, null));
        assertEquals(8, list().getAdapter().getItemCount());
        waitForRows();
        assertEquals("Cached Lee", text(0, R.id.txt_user_sender));
    }

    @Test
    public void likeAndUnlikeChangeIconCountAndTheBackend() throws Exception {
        // Both tabs share backend state, so each pass leaves posts 102 and 103 unliked and the
        // second tab starts from the same counts.
        for (int tab : new int[]{R.id.btn_tab_all, R.id.btn_tab_internal}) {
            showTab(tab);
            assertLike(1, "1 Like", R.drawable.un_liked);
            click(1, R.id.img_like);
            assertLike(1, "2 Like", R.drawable.like_new);
            // The icon and count change at once, but the backend write runs off the main thread,
            // so the backend's copy is polled.
            waitFor(() -> backendPost("102").optString("likedFlag").equals("1"));
            assertEquals("2", backendPost("102").optString("likeCount"));
            click(1, R.id.img_like);
            assertLike(1, "1 Like", R.drawable.un_liked);
            waitFor(() -> backendPost("102").optString("likedFlag").equals("0"));

            // An empty count is hidden and counts as none.
            FeedItem post = (FeedItem) feedItems().get(2);
            post.setLikeCount("");
            list().getAdapter().notifyDataSetChanged();
            shadowOf(getMainLooper()).idle();
            click(2, R.id.img_like);
            // From an empty count, one like gives "1".
            assertEquals("1", post.getLikeCount());
            waitFor(() -> backendPost("103").optString("likedFlag").equals("1"));
            click(2, R.id.img_like); // unliked again for the next tab
            waitFor(() -> backendPost("103").optString("likedFlag").equals("0"));
        }
    }

    @Test
    public void likeWhenLoggedOutShowsTheLoginDialogAndChangesNothing() throws Exception {
        // Clearing the preferences removes user_id and token, which is how a logged-out user
        // looks.
        prefs().edit().clear().commit();
        click(1, R.id.img_like);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertEquals(activity.getString(R.string.login_title), shadowOf(login).getTitle());
        assertLike(1, "1 Like", R.drawable.un_liked);
    }

    @Test
    public void commentIsPostedAndTheRefreshedRowCountsItButABlankOneIsNotSent() throws Exception {
        // Three taps on row 0 open, close and reopen its comment box.
        for (int visibility : new int[]{View.VISIBLE, View.GONE, View.VISIBLE}) {
            click(0, R.id.img_comment);
            assertEquals(visibility, view(0, R.id.linear_commentBox).getVisibility());
        }
        // A rebind keeps the selected row's box open; the holder rebound to another row hides it.
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(0);
        View box = holder.itemView.findViewById(R.id.linear_commentBox);
        // Rebinding the holder to row 0 keeps the box open, binding it to row 1 hides it, and the
        // final rebind to 0 restores the holder for the lookups below.
        list().getAdapter().onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, box.getVisibility());
        list().getAdapter().onBindViewHolder(holder, 1);
        assertEquals(View.GONE, box.getVisibility());
        list().getAdapter().onBindViewHolder(holder, 0);
        // Another row's tap moves the box there.
        click(2, R.id.img_comment);
        assertOnlyOpenBox(2);
        click(0, R.id.img_comment);
        assertOnlyOpenBox(0);
        EditText input = view(0, R.id.edt_comment);
        input.setText("   ");
        click(0, R.id.btn_comment);
        assertNull(ShadowDialog.getLatestDialog()); // no "Loading" progress: nothing was sent
        input.setText("Lovely stand");
        click(0, R.id.btn_comment);
        // Row 0 starts with one comment; the count reaching two shows the refresh bound the new
        // reply.
        waitFor(() -> text(0, R.id.txt_comment).equals("2 Comments"));
        // The input is emptied after a successful send.
        assertEquals("", input.getText().toString());
        // The refresh rebinds every row; the box stays open.
        assertOnlyOpenBox(0);

        showTab(R.id.btn_tab_internal);
        // In the Internal tab, row 3 is Eli Park's post, which has one comment before the send.
        click(3, R.id.img_comment);
        assertEquals(View.VISIBLE, view(3, R.id.linear_commentBox).getVisibility());
        assertEquals("1 Comments", text(3, R.id.txt_comment));
        ((EditText) view(3, R.id.edt_comment)).setText("See you at noon");
        click(3, R.id.btn_comment);
        waitFor(() -> text(3, R.id.txt_comment).equals("2 Comments"));
    }

    @Test
    public void shareDialogOpensThePostsLinks() throws Exception {
        // An internal post's Facebook button opens the sharer with the post URL percent-encoded;
        // the Facebook card's link button opens the post's link unchanged.
        share(0, R.id.img_share, R.id.btn_share_facebook, "https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fexample.com%2Fpost%2F101");
        share(4, R.id.fb_share_image, R.id.btn_share_link, "https://example.com/fb/1");
        share(6, R.id.twitter_share_image, R.id.btn_share_linkedin, "https://www.linkedin.com/shareArticle?url=https%3A%2F%2Fexample.com%2Ftw%2F1");
        showTab(R.id.btn_tab_internal);
        // In the Internal tab, position 2 is post 103.
        share(2, R.id.img_share, R.id.btn_share_twitter, "https://twitter.com/intent/tweet?url=https%3A%2F%2Fexample.com%2Fpost%2F103");
    }

    @Test
    public void commentsDialogListsThePostsComments() throws Exception {
        click(0, R.id.img_view);
        assertEquals(Arrays.asList("Bo Quinn: Nice"), comments());
        click(4, R.id.fb_commentView_image);
        assertEquals(Arrays.asList("Cy Ward: Great"), comments());
        // Row 5's Facebook post has no comments, so the list is empty and its empty view must
        // show.
        click(5, R.id.fb_commentView_image);
        assertEquals(Arrays.asList(), comments());
        showTab(R.id.btn_tab_internal);
        click(3, R.id.img_view);
        assertEquals(Arrays.asList("Ann Lee: See you there"), comments());
    }

    @Test
    public void galleryShowsThePostsImagesOneByOne() throws Exception {
        // The image must be loaded before it can be tapped.
        waitFor(() -> view(0, R.id.message_image).getVisibility() == View.VISIBLE);
        click(0, R.id.message_image);
        assertGallery("1 / 1");
        // The gallery uses the tag "DialogFragment" without a space, unlike the share and comments
        // dialogs.
        closeDialog("DialogFragment");
        click(6, R.id.twitter_feed_image);
        assertGallery("1 / 1");
        closeDialog("DialogFragment");

        // Built directly with two images so paging can be checked; the sample posts carry one
        // image each.
        ImageGalleryDialog gallery = new ImageGalleryDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("img_array", new ArrayList<>(Arrays.asList("files/hall.png", "files/kitchen.png")));
        args.putString("isActivity", "1");
        gallery.setArguments(args);
        gallery.show(activity.getSupportFragmentManager(), "DialogFragment");
        shadowOf(getMainLooper()).idle();
        Dialog dialog = gallery.getDialog();
        assertGallery("1 / 2");
        dialog.findViewById(R.id.btn_gallery_next).performClick();
        // Two taps on next still read "2 / 2": the counter stops at the last image rather than
        // wrapping.
        dialog.findViewById(R.id.btn_gallery_next).performClick();
        assertGallery("2 / 2");
        dialog.findViewById(R.id.btn_gallery_previous).performClick();
        assertGallery("1 / 2");
    }

    @Test
    public void senderAndSurveyTapsOpenTheirScreensAndBackReturnsToTheFeed() throws Exception {
        for (int tab : new int[]{R.id.btn_tab_all, R.id.btn_tab_internal}) {
            showTab(tab);
            // Each sender kind opens its own screen id and leaves behind the id that screen reads:
            // row 0 sets activityId, row 1 sets profileId and profileKey, row 2 sets exhibitorId.
            openAndGoBack(0, R.id.txt_user_sender, 22);
            assertEquals("55", UserPrefs.activityId);
            openAndGoBack(1, R.id.txt_user_sender, 23);
            assertEquals("14", UserPrefs.profileId);
            assertEquals("14", UserPrefs.profileKey);
            openAndGoBack(2, R.id.txt_user_sender, 24);
            assertEquals("57", UserPrefs.exhibitorId);
            // Row 1's message opens the survey screen and stores its survey id in the preferences.
            openAndGoBack(1, R.id.txt_message, 13);
            assertEquals("3", prefs().getString("survey_id", null));
            int feed = NavState.currentScreen;
            // Row 0 has no survey, so tapping its message keeps the current screen.
            click(0, R.id.txt_message); // no survey: stays
            assertEquals(feed, NavState.currentScreen);
        }
    }

    @Test
    public void reboundRowsShowTheirOwnMessageAndImage() throws Exception {
        for (int tab : new int[]{R.id.btn_tab_all, R.id.btn_tab_internal, 0}) {
            if (tab == 0) { // FeedAdapter, the Internal tab's twin
                // The third pass sets a plain FeedAdapter on the same list over the fragment's own
                // items.
                list().setAdapter(new FeedAdapter(activity, feedItems(), null));
                shadowOf(getMainLooper()).idle();
            } else {
                showTab(tab);
            }
            waitFor(() -> view(0, R.id.message_image).getVisibility() == View.VISIBLE);
            RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(0);
            TextView message = holder.itemView.findViewById(R.id.txt_message);
            ImageView image = holder.itemView.findViewById(R.id.message_image);
            // As if the holder last showed a post whose empty messageText hid the message.
            message.setVisibility(View.GONE);
            // Row 1 is the survey post with no image: binding it must show the message and drop
            // the image that row 0 left in the holder.
            list().getAdapter().onBindViewHolder(holder, 1);
            shadowOf(getMainLooper()).idle();
            assertEquals("Carl Moss completed the visitor survey", message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(View.GONE, image.getVisibility());
            assertNull(image.getDrawable());

            // Rebinding to row 0 restores its message; its image loads again asynchronously.
            list().getAdapter().onBindViewHolder(holder, 0);
            assertEquals("Loving the new kitchen ideas!", message.getText().toString());
            waitFor(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        }
    }

    @Test
    public void setItemsShowsEveryRowOfTheNewList() throws Exception {
        for (int tab : new int[]{R.id.btn_tab_all, R.id.btn_tab_internal}) {
            showTab(tab);
            // A two-post list in reversed order, feed positions 3 and 0.
            ArrayList<Object> items = new ArrayList<>(Arrays.asList(feedItems().get(3), feedItems().get(0)));
            if (tab == R.id.btn_tab_all) ((AllFeedAdapter) list().getAdapter()).setItems(items);
            else ((InternalFeedAdapter) list().getAdapter()).setItems(items);
            shadowOf(getMainLooper()).idle();
            assertEquals("Eli Park", text(0, R.id.txt_user_sender));
            assertEquals("Ann Lee", text(1, R.id.txt_user_sender));
            // No holder at position 2 means the adapter now reports only the two new rows.
            assertNull(list().findViewHolderForAdapterPosition(2));
        }
    }

    @Test
    public void photoFromTheCameraShowsInThePickedRow() throws Exception {
        // Opening row 3's box rebinds every row, so the holders change places.
        click(3, R.id.img_comment);
        // Index 1 of the chooser is the camera.
        Intent capture = pickPhotoSource(3, 1, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The captured bitmap comes back in the "data" extra, the way a camera app returns a
        // thumbnail.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The thumbnail was written into MediaStore and its file path read back.
        assertTrue(new File(((AllFeedAdapter) list().getAdapter()).picturePath).isFile());
        // Only row 3, where the photo was picked, shows the preview area.
        for (int row = 0; row < 4; row++) {
            assertEquals(row == 3 ? View.VISIBLE : View.GONE, view(row, R.id.linear_loadPhoto).getVisibility());
        }
    }

    @Test
    public void photoFromTheGalleryIsAttachedToTheCommentAndDeleteClearsIt() throws Exception {
        click(0, R.id.img_comment);
        // Index 0 of the chooser is the gallery.
        Intent pick = pickPhotoSource(0, 0, "Gallery");
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        final String photo = "/sdcard/DCIM/kitchen.jpg";
        Uri picked = Uri.parse("content://photos.test/42");
        // The fake cursor answers every column with the photo path, so whichever column the
        // adapter asks for, it reads that path; close does nothing.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo; }
            @Override public void close() { }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AllFeedAdapter adapter = (AllFeedAdapter) list().getAdapter();
        assertEquals(photo, adapter.picturePath);
        assertEquals(View.VISIBLE, view(0, R.id.linear_loadPhoto).getVisibility());

        // Delete clears the stored path and hides both the preview and the comment box.
        click(0, R.id.btndelete);
        assertEquals("", adapter.picturePath);
        assertEquals(View.GONE, view(0, R.id.linear_loadPhoto).getVisibility());
        assertEquals(View.GONE, view(0, R.id.linear_commentBox).getVisibility());
        // Reopening the box does not bring back the cleared preview.
        click(0, R.id.img_comment);
        assertEquals(View.VISIBLE, view(0, R.id.linear_commentBox).getVisibility());
        assertEquals(View.GONE, view(0, R.id.linear_loadPhoto).getVisibility());
    }

    // ---- helpers ----

    /** Taps the row's photo button, picks the source at this index and returns the started intent. */
    private Intent pickPhotoSource(int position, int which, String source) throws InterruptedException {
        click(position, R.id.img_commentUpload);
        // The photo-source chooser is the latest dialog the tap showed.
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = chooser.getRecyclerView();
        // The chooser's rows are laid out only after the looper runs, so the row is polled for.
        waitFor(() -> items.findViewHolderForAdapterPosition(which) != null);
        View item = items.findViewHolderForAdapterPosition(which).itemView;
        // Checks that this index really is the expected source before tapping it.
        assertEquals(source, ((TextView) item.findViewById(R.id.md_title)).getText().toString());
        item.performClick();
        // The intent the app started for a result; the test later hands it back to receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The list the shown feed screen hands to its adapter. */
    @SuppressWarnings("unchecked")
    private ArrayList<Object> feedItems() {
        try {
            // Reads the fragment's private items field; changes to these objects show on screen
            // once the adapter is told the data changed.
            Field items = FeedFragment.class.getDeclaredField("items");
            items.setAccessible(true);
            return (ArrayList<Object>) items.get(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        // The preferences file the app reads its login from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about five seconds, draining the main looper each time so
        // callbacks posted by background work run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails if the condition is still false once the tries run out.
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView list() {
        // Looked up on every call because navigation replaces the feed's views.
        return activity.findViewById(R.id.recycler_feed);
    }

    private void waitForRows() throws InterruptedException {
        // A holder at position 0 exists only once the adapter is set and the list has been laid
        // out.
        waitFor(() -> list() != null && list().findViewHolderForAdapterPosition(0) != null);
    }

    private void showTab(int buttonId) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
        waitForRows();
    }

    private <T extends View> T view(int position, int id) {
        // Returns null for a row that is not laid out; the tall screen qualifier keeps every
        // sample row laid out.
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private void click(int position, int id) {
        view(position, id).performClick();
        // Draining the looper lets work the click posted finish before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    private void assertCard(int position, int cardId) {
        // Every row holds all three card layouts; exactly the one for the post's kind must be
        // visible.
        for (int id : new int[]{R.id.card_internal, R.id.card_facebook, R.id.card_twitter}) {
            assertEquals(id == cardId ? View.VISIBLE : View.GONE, view(position, id).getVisibility());
        }
    }

    private void assertOnlyOpenBox(int open) {
        // Checks the first four rows.
        for (int row = 0; row < 4; row++) {
            assertEquals(row == open ? View.VISIBLE : View.GONE, view(row, R.id.linear_commentBox).getVisibility());
        }
    }

    private void assertLike(int position, String count, int icon) {
        assertEquals(count, text(position, R.id.txt_like));
        // getCreatedFromResId tells which drawable resource the icon was made from.
        assertEquals(icon, shadowOf(((ImageView) view(position, R.id.img_like)).getDrawable()).getCreatedFromResId());
    }

    /** Post feedId as the backend now sends it to user 7. */
    private static JSONObject backendPost(String feedId) {
        try {
            // Posts user 7's form-encoded credentials to the feed URL and reads the reply's
            // "activity" array.
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiEndpoints.feedUrl).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write("user_id=7&token=t7".getBytes(StandardCharsets.UTF_8));
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JSONArray posts = new JSONObject(body).getJSONArray("activity");
            for (int i = 0; i < posts.length(); i++) {
                if (posts.getJSONObject(i).getString("feedId").equals(feedId)) return posts.getJSONObject(i);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Reached when no post in the reply has this feed id.
        throw new AssertionError("no post " + feedId);
    }

    /** Closes the dialog fragment with this tag and returns its dialog as it was. */
    private Dialog closeDialog(String tag) {
        // Idling first lets a dialog shown by the last click attach its fragment before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        fragment.dismiss();
        shadowOf(getMainLooper()).idle();
        // Returned after dismissal so callers can still read its views.
        return dialog;
    }

    private void share(int position, int iconId, int buttonId, String url) {
        click(position, iconId);
        // The share dialog is found by the tag "Dialog Fragment", with a space.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        fragment.getDialog().findViewById(buttonId).performClick();
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        // The tap must also dismiss the share dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
    }

    /** The open comments dialog's rows as "name: text"; closes it. */
    private ArrayList<String> comments() {
        // Each row is built by getView with no view to reuse, so every comment is read even if the
        // list never laid out.
        ListView list = closeDialog("Dialog Fragment").findViewById(R.id.list_comments);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + ": " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        // The empty view shows exactly when there are no rows.
        assertEquals(rows.isEmpty(), list.getEmptyView().getVisibility() == View.VISIBLE);
        return rows;
    }

    /** The open gallery shows this counter and its image loads from the backend. */
    private void assertGallery(String counter) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        Dialog dialog = fragment.getDialog();
        assertEquals(counter, ((TextView) dialog.findViewById(R.id.txt_gallery_counter)).getText().toString());
        ImageView image = dialog.findViewById(R.id.img_gallery);
        // The image comes from the backend, so its drawable is polled for.
        waitFor(() -> image.getDrawable() != null);
    }

    private void openAndGoBack(int position, int viewId, int screen) throws InterruptedException {
        // Records the feed's screen id so the return can be checked against it.
        int feed = NavState.currentScreen;
        click(position, viewId);
        assertEquals(screen, NavState.currentScreen);
        // The other screen does not sit in content_frame, so the slot is empty while it is shown.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(feed, NavState.currentScreen);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FeedFragment);
        // The feed reloads on return, so its rows are awaited before the next tap.
        waitForRows();
    }
}
