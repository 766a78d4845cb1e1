/*
 * Feeds a RecyclerView whose rows all inflate one layout holding three cards; bindFeedItem shows
 * the card matching each item's runtime type and wires that card's buttons. Internal rows can be
 * liked, commented on with an optional photo, opened in gallery, comment and share dialogs, or
 * used to jump to other screens through NavState and MainActivity.loadFragment. Like and comment
 * posts go out through ApiRequest and return to onResponse under request codes 0 and 1. Photo
 * picks run on the host activity and come back through onActivityResult, which relies on the row
 * dialog having set NavState.selectedIndex, pickedImage and galleryLayout first.
 */
package com.pelvovex.idealhomeshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.ApiParams;
import com.pelvovex.idealhomeshow.Util.BitmapUtils;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;
import com.pelvovex.idealhomeshow.model.FeedItem;
import com.pelvovex.idealhomeshow.model.FeedPhotoItem;
import com.pelvovex.idealhomeshow.model.FeedShareItem;
import com.pelvovex.idealhomeshow.network.ApiRequest;
import com.pelvovex.idealhomeshow.network.ApiResponse;
import com.pelvovex.idealhomeshow.network.ApiResponseListener;
import com.pelvovex.idealhomeshow.map.CommentDialogFragment;
import com.pelvovex.idealhomeshow.map.ImageGalleryDialog;
import com.pelvovex.idealhomeshow.map.ShareDialog;
import com.pelvovex.idealhomeshow.fragment.feed.CommentsRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Binds three kinds of row into one layout: FeedItem uses the internal card, FeedShareItem the
 * facebook card, and FeedPhotoItem the twitter card. It also receives the like and comment
 * replies.
 */
public class AllFeedAdapter extends RecyclerView.Adapter  implements ApiResponseListener{

    /**
     * Holds FeedItem, FeedShareItem and FeedPhotoItem objects side by side. The caller's list is
     * kept by reference, so changes to it show only after a notify call.
     */
    ArrayList<Object> items;
    /**
     * Used for resources, Glide and dialogs, and cast to Activity, FragmentActivity and
     * MainActivity for requests, dialog fragments and navigation.
     */
    Context context;
    /**
     * -1 means no row has its comment box selected.
     */
    private int selectedPosition = -1;
    /**
     * Holds the selection as it stood before the latest comment-button tap, and is compared only
     * inside that click handler.
     */
    private int previousPosition=-1;
    UserPrefs prefs;
     /**
      * Asked to refresh comments after the server accepts a posted comment.
      */
     CommentsRefreshListener callback;
    /**
     * One field serves all rows, so the holder stored last when a comment reply arrives is the one
     * whose input gets cleared.
     */
    FeedViewHolder currentHolder;
        /**
         * Pickers are started on this activity, so their results reach its onActivityResult and
         * not a fragment's.
         */
        Activity activity;
    /**
     * The preview view of the row whose picker was opened last, into which onActivityResult loads
     * the chosen photo.
     */
    ImageView pickedImage;
    /**
     * This is empty when no picture is attached. The image pickers set it, and the delete button
     * resets it.
     */
    public  String picturePath="";

    /**
     * context is cast to Activity and to MainActivity elsewhere, so it must be an instance of
     * both.
     */
    public AllFeedAdapter(ArrayList<Object> items, Context context, Activity activity , CommentsRefreshListener callback) {
        this.items=items;
        this.context=context;
        // Every UserPrefs reads the same preference file, so one per adapter serves the login
        // check, ids, token and theme colours.
        this.prefs=new UserPrefs(this.context);
        this.activity=activity;
        this.callback=callback;
    }

    /**
     * This is called for both liking and unliking. The reply comes back to onResponse with code 0.
     */
    private void postLike(String activityId, String userId, String likesId,String token) {
        // likeParams takes (itemId, ownerUserId, userId, token), so activityId is sent as post_id,
        // userId as owner_id and likesId as user_id. The bind code passes the feed id, the
        // poster's id and the logged-in id in that order.
        new ApiRequest((Activity) context,
                ApiRequest.RequestMethod.POST,
                ApiEndpoints.likeUrl,
                ApiParams.likeParams(activityId, userId, likesId,token),
                0 ,
                false,
                AllFeedAdapter.this);
    }
    /**
     * The reply arrives in onResponse under code 1, which clears the input and notifies callback.
     */
    private void postComment(String activityId ,String userId  ,String commentedId ,String message , String token) {
        Log.d("Devon Adapter CommentMessage",message);
        // commentParams builds on the like parameters, so the ids map the same way and message
        // goes out as comment. Both requests name this adapter as listener and are told apart only
        // by their codes.
        new ApiRequest((Activity) context,
                ApiRequest.RequestMethod.POST,
                ApiEndpoints.commentUrl,
                ApiParams.commentParams(activityId, userId, commentedId,token,message),
                1 ,
                true,
                AllFeedAdapter.this);
    }




    @Override
    public int getItemCount() {
        // items must not be null, as its size is read directly.
        return items.size();

    }

    /**
     * The bitmap is stored as a new MediaStore image entry titled "Title", and the returned
     * content URI is what getRealPathFromUri then resolves into a file path.
     */
    public Uri bitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Log.d("Devon ImageUri",bitmap.toString());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        Log.d("Devon ImageUri",path.toString());
        return Uri.parse(path);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // inflateHolder always returns a FeedViewHolder, the type onBindViewHolder casts every
        // holder to.
        return  inflateHolder(parent,viewType);
    }

    /**
     * This returns the DATA column of the first row, so the URI must point at a MediaStore image
     * row. An empty cursor makes getString throw.
     */
    public  String getRealPathFromUri(Uri imageUri) {
        // A null projection asks for every column, so DATA is found by name afterwards. A missing
        // column gives index -1, and getString then throws.
        Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        // The path is read out before the cursor closes, because a cursor's values cannot be read
        // after close.
        cursor.close();
        return path;
    }

    /**
     * Holds the latest camera thumbnail, and each capture overwrites it.
     */
    Bitmap cameraBitmap=null;
    /**
     * Each bind of a FeedItem row stores its view at the row's position, as onActivityResult reads
     * imageViews by NavState.selectedIndex.
     */
    public  ArrayList<ImageView> imageViews = new ArrayList<>();
    public ArrayList<LinearLayout> layouts= new ArrayList<>();
    /**
     * The photoLayout of the row whose picker was opened last. Both picker branches show or hide
     * it.
     */
    LinearLayout galleryLayout;
    boolean photoPicked=false;

    /**
     * The host activity must forward results here, because the pickers were started on activity.
     * Request code 5 is the gallery and 2 is the camera, matching the codes used in the image
     * dialog. A result other than RESULT_OK changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Devon","Gallaray");
        if(resultCode == Activity.RESULT_OK){
            Log.d("Devon","Gallaray");
            // This lookup sits outside the try blocks, so an index past the end of the list
            // throws out of this method.
            final ImageView imageView = imageViews.get(NavState.selectedIndex);

            // Each branch stores picturePath before touching any view, so the path is kept even if
            // a later view call throws.
            if (requestCode == 5) {
                Log.d("Devon","Gallaray");
                Log.d("Devon Data",""+data);
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Only the DATA column is requested, and just the first row is read, since a
                    // picked URI names one image.
                    Cursor cursor = context.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // picturePath now holds the absolute file path that the delete button later
                    // resets to empty.
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Log.d("Devon picturepath",picturePath);


                    // An empty path hides the preview. If no row dialog has run yet, galleryLayout
                    // is null and this throws into the catch below.
                    if(picturePath.length()==0){
                          galleryLayout.setVisibility(View.GONE);
                    }else {
                        galleryLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load("file://"+picturePath).into(pickedImage);

                    }

                } catch (Exception e) {
                    // A failure before the assignment, such as a null intent, leaves picturePath
                    // as it was last set, and is only printed.
                    e.printStackTrace();
                }
            }else if (requestCode == 2) {
                Log.d("Devon", "Camera");

                try {
                    // ACTION_IMAGE_CAPTURE was started without EXTRA_OUTPUT, so the camera returns
                    // only a small thumbnail Bitmap under the "data" extra, not a file.
                    cameraBitmap = (Bitmap) data.getExtras().get("data");
                    Log.d("Devon ImageBitMap", cameraBitmap.toString());
                    // The thumbnail is written into MediaStore and read back as a file path, so
                    // both branches end with picturePath holding an absolute path. insertImage
                    // returns null when the store fails, and path.toString() then throws into the
                    // catch below.
                    picturePath = getRealPathFromUri(bitmapToUri(context, cameraBitmap));
                    Log.d("devon Camerapath", picturePath);
                    // The camera path goes through the same empty check and preview as a gallery
                    // pick.
                    if(picturePath.length()==0){
                        galleryLayout.setVisibility(View.GONE);
                    }else {
                        galleryLayout.setVisibility(View.VISIBLE);
                        Glide.with(context).load("file://"+picturePath).into(pickedImage);

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedItem((FeedViewHolder) holder , position);
    }

    /**
     * Dispatch is by runtime type. An item of any other type changes nothing, so the row keeps
     * whatever the holder showed last.
     */
    public void bindFeedItem(final FeedViewHolder holder, final int position) {
        if(items.get(position) instanceof FeedItem){

            // onResponse clears the comment input of currentHolder, set here and by the send button.
            currentHolder = holder;
            while (imageViews.size() <= position) imageViews.add(null);
            // The loop above pads imageViews with nulls so that set works at any position. For
            // example, binding position 3 into an empty list adds four nulls and then fills index
            // 3, while positions of other item types stay null.
            imageViews.set(position, holder.galleryImage);
            // A holder may have shown another item type before, so all three cards get an explicit
            // visibility on every bind.
            holder.cardInternal.setVisibility(View.VISIBLE);
            holder.cardTwitter.setVisibility(View.GONE);
            holder.cardFacebook.setVisibility(View.GONE);
            final FeedItem item  = (FeedItem) items.get(position);
            // String concatenation turns a null name into the text "null" instead of throwing.
            holder.senderName.setText(item.getFirstName()+" "+item.getLastName());

            // A new drawable is made on every bind, so rows never share one background whose
            // colour another row could change.
            final GradientDrawable drawable = new GradientDrawable();

            // Listeners are replaced on every bind, so a recycled holder acts for the item and
            // position it was last bound to.
            holder.commentUploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list entries come from R.array.imageItem, and which is the index of the
                    // tapped entry.
                    new MaterialDialog.Builder(context)
                            .title("Choose Image From")
                            .items(R.array.imageItem)
                            .itemsCallback( new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // onActivityResult has no holder of its own. The target views
                                    // are captured here, when the user picks a source, and both
                                    // branches later show galleryLayout and load into pickedImage.
                                    pickedImage = holder.galleryImage;
                                   galleryLayout =  holder.photoLayout;

                                    // Index 0 opens the gallery and 1 the camera, following the
                                    // order of entries in R.array.imageItem. Any other index does
                                    // nothing.
                                    if (which == 0) {
                                        // selectedIndex is what onActivityResult uses to look this
                                        // row up in imageViews, so it must be set before the picker
                                        // starts.
                                        NavState.selectedIndex = position;
                                        // MainActivity forwards a picker result to this adapter
                                        // only while activityTab is the All tab, so it is set
                                        // before each picker starts.
                                        NavState.activityTab = NavState.ActivityTab.ActivityTab_AllFragment;
                                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        pickPhoto.setType("image/*");
                                        activity.startActivityForResult(pickPhoto, 5);
                                    } else if (which == 1) {
                                        NavState.selectedIndex = position;
                                        NavState.activityTab = NavState.ActivityTab.ActivityTab_AllFragment;
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        activity.startActivityForResult(intent,  2);
                                    }

                                }
                            }).build().show();


                }
            });

            // picturePath is one field for all rows, so clearing it drops the last picked photo
            // whichever row picked it, while only this row's preview and box are hidden.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting selectedPosition stops the next bind from opening this row's box
                    // again.
                    picturePath = "";
                    // Hiding photoLayout removes the preview from view, but pickedImage still
                    // holds the loaded picture until the next pick.
                    holder.photoLayout.setVisibility(View.GONE);
                    holder.commentBox.setVisibility(View.GONE);
                    selectedPosition=-1;
                }
            });


            // Only the selected row shows its comment box; every bind, including the
            // notifyDataSetChanged below, sets it from selectedPosition.
            if(position == selectedPosition) {
                holder.commentBox.setVisibility(View.VISIBLE);
            }
            else {
                holder.commentBox.setVisibility(View.GONE);
            }
            // Tapping a different row records it as selected and rebinds every row, so only its
            // box is open. Tapping the same row again toggles the box; hiding it clears the
            // selection.
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previousPosition=selectedPosition;
                    selectedPosition=position;
                    // For example, with row 2 open, tapping row 5 sets previousPosition 2 and
                    // selectedPosition 5 and rebinds. A second tap on row 5 finds both equal and
                    // toggles the box directly.
                    if(previousPosition ==  selectedPosition) {
                        if (holder.commentBox.getVisibility() == View.VISIBLE) {
                            holder.commentBox.setVisibility(View.GONE);
                            selectedPosition=-1;
                        }
                        else {
                            holder.commentBox.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // Rebinding every row lets the old row's bind close its box and this row's
                        // bind open it, since both read selectedPosition.
                        notifyDataSetChanged();
                    }
                }
            });



            // The listener is set for every FeedItem, but only three type values lead anywhere.
            holder.senderName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type "4" opens screen 22, "6" opens 23 and "7" opens 24. The current screen
                    // is pushed before it is replaced, so going back returns here. Any other type
                    // ignores the tap.
                    if(item.getType().equalsIgnoreCase("4")){
                            // The id is handed over through the static UserPrefs slot before the
                            // screen number changes.
                            UserPrefs.activityId = item.getId();
                            NavState.backStack.push(NavState.currentScreen);
                            NavState.currentScreen = 22;
                            ((MainActivity) context).loadFragment();
                    }else if (item.getType().equalsIgnoreCase("6")){
                        // Both profileId and profileKey take the user id.
                        prefs.profileId = item.getUserId();
                        prefs.profileKey = item.getUserId();
                        NavState.backStack.push(NavState.currentScreen);
                        NavState.currentScreen = 23;
                        ((MainActivity) context).loadFragment();
                    }else if (item.getType().equalsIgnoreCase("7")){
                        // The type "7" branch passes the item's own id, while the type "6" branch
                        // passes the poster's user id.
                        UserPrefs.exhibitorId = item.getId();
                        NavState.backStack.push(NavState.currentScreen);
                        NavState.currentScreen = 24;
                        ((MainActivity) context).loadFragment();
                    }
                }
            });



            holder.commentSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whitespace-only text is not sent, but a non-blank message is sent untrimmed.
                    if(holder.commentInput.getText().toString().trim().length()!=0) {
                        currentHolder = holder;
                        postComment(item.getFeedId(), item.getUserId(), prefs.getLoggedInUserId(), holder.commentInput.getText().toString(), prefs.getToken());
                    } else {
                        Log.d("Devon Comment","Please Enter Message");
                    }
                }
            });

            holder.messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // The cast needs context to be a FragmentActivity, as the dialog is shown
                     // through its support fragment manager.
                     android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    Bundle args=new Bundle();
                      Log.d("Devon ImageARRAY","IN CLICK"+item.getImages().size());
                        ImageGalleryDialog frag = new ImageGalleryDialog();
                        // position is the row's adapter position. isActivity "1" marks a FeedItem
                        // row, and FeedPhotoItem rows send "0".
                        args.putInt("position",position);
                        args.putString("isActivity","1");
                        args.putStringArrayList("img_array",item.getImages());
                        frag.setArguments(args);
                        frag.show(fm, "DialogFragment");
                }
            });

            // An empty rating hides the bar. Any other value must parse as a float, or
            // NumberFormatException leaves bindFeedItem.
            if(item.getRating().equalsIgnoreCase("")){
                holder.ratingBar.setVisibility(View.GONE);
            } else {
                holder.ratingBar.setVisibility(View.VISIBLE);
                // For example, a rating of "3.5" sets the bar to 3.5.
                holder.ratingBar.setRating(Float.parseFloat(item.getRating()));
            }

            // Only "0" selects the internal logo; every other value, including an empty one, shows
            // the alerts icon. context.getDrawable requires API 21.
            if(item.getInternalFlag().equalsIgnoreCase("0")){
               holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.activity_internal_img));
            }else {
                holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.ic_tab_alerts));
            }

            // The four share URLs are copied into the dialog's arguments as they are, null values
            // included.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args=new Bundle();
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    ShareDialog frag = new ShareDialog();
                    args.putString("FbShareUrl",item.getFbShareUrl());
                    args.putString("twitterShareUrl",item.getTwitterShareUrl());
                    args.putString("linkedInUrl",item.getLinkedInUrl());
                    args.putString("url",item.getUrl());
                    frag.setArguments(args);
                    frag.show(fm, "Dialog Fragment");
                }
            });

            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args=new Bundle();
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    Log.d("Devon TOtalComment", "" + item.getComments().size());
                    CommentDialogFragment frag = new CommentDialogFragment();
                    args.putSerializable("commentArray", item.getComments());
                    args.putString("internalView","1");
                    frag.setArguments(args);
                    frag.show(fm, "Dialog Fragment");
                }
            });
            // Only "1" shows the liked icon. The like click flips this same flag, so the next bind
            // keeps the local state.
            if(item.getLikedFlag().equalsIgnoreCase("1")){
                holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.like_new));
            } else {
                holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.un_liked));
            }

            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count and icon change locally as soon as the request is built, without
                    // waiting for the reply. onResponse case 0 takes no action, so the local
                    // values stand whatever the server returns. For example, likeCount "5" with
                    // likedFlag "1" becomes "4 Like" with flag "0" after one tap.
                    if (prefs.isLoggedIn()) {
                        if (item.getLikedFlag().equalsIgnoreCase("1")) {
                            Log.d("Devon TotalLike", item.getLikeCount());
                            postLike(item.getFeedId(), item.getUserId(), prefs.getLoggedInUserId(),prefs.getToken());
                            // likeCount is an integer string, or empty (hidden at bind time) for
                            // none.
                            int i = item.getLikeTotal();
                            Log.d("Devon Like Variable",""+i);
                            // The new count goes to both the view and the item, so a later rebind
                            // shows the same number.
                            holder.likeCount.setText((i-1)+" Like");
                            item.setLikeCount((i-1)+"");
                            holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.un_liked));
                            item.setLiked("0");
                        } else {
                            Log.d("Devon TotalLike", item.getLikeCount());
                            postLike(item.getFeedId(), item.getUserId(), prefs.getLoggedInUserId(),prefs.getToken());
                            int i = item.getLikeTotal();
                            Log.d("Devon Like Variable",""+i);
                            holder.likeCount.setText((i+1)+" Like");
                            item.setLikeCount((i+1)+"");
                            holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.like_new));
                            item.setLiked("1");

                        }
                    } else {
                        // Without a stored user id and token no request is sent, and the count and
                        // icon stay as they are.
                        prefs.showLoginDialog(context);
                    }
                }
            });

            // Only the first image is shown in the row, and its path is relative to
            // ApiEndpoints.baseUrl. The override taking a Bitmap shows messageImage and the one
            // taking an Exception hides it. A row without images clears and hides it.
            if(item.getImages().size() != 0) {
                // The try covers only building the request. A load that fails later arrives in
                // onException instead.
                try {
                    Glide.with(context)
                            .load(ApiEndpoints.baseUrl + item.getImages().get(0).toString())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.messageImage.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on to hand the bitmap to the
                                    // target below.
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    // A failed load hides the view, so a row with a bad URL shows
                                    // no image area.
                                    holder.messageImage.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(new BitmapImageViewTarget(holder.messageImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    holder.messageImage.setImageBitmap(resource);
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // Clearing cancels any load still pending for this recycled view, so an earlier
                // row's image cannot land here later.
                Glide.clear(holder.messageImage);
                holder.messageImage.setVisibility(View.GONE);
            }


            // A null profile image leaves both senderImage and profileName as the holder had them.
            // An empty one switches to initials.
            if (item.getProfileImage() != null) {
                if (item.getProfileImage().equalsIgnoreCase("")) {
                    // An empty image URL swaps the picture view for the initials text view.
                    holder.senderImage.setVisibility(View.GONE);
                    holder.profileName.setVisibility(View.VISIBLE);
                    if (!item.getFirstName().equalsIgnoreCase("")) {
                        String setName = "";
                        if (!item.getLastName().equalsIgnoreCase("")) {
                            // Initials come from the first letter of each name, so "Alex Brown"
                            // gives "AB", and "Alex" with an empty last name gives "A". An empty
                            // first name leaves profileName's old text.
                            setName = setName + item.getFirstName().charAt(0) + item.getLastName().charAt(0);
                            holder.profileName.setText(setName);
                        } else {
                            setName = setName + item.getFirstName().charAt(0);
                            holder.profileName.setText(setName);
                        }
                        // Theme mode "1" uses the primary colours and any other value the
                        // secondary ones. Each must be a string Color.parseColor accepts, such as
                        // "#RRGGBB", or it throws IllegalArgumentException.
                        if (prefs.getThemeMode().equalsIgnoreCase("1")) {
                            drawable.setShape(GradientDrawable.OVAL);
                            drawable.setColor(Color.parseColor(prefs.getPrimaryColor()));
                            holder.profileName.setBackgroundDrawable(drawable);
                            holder.profileName.setTextColor(Color.parseColor(prefs.getPrimaryTextColor()));
                        } else {
                            drawable.setShape(GradientDrawable.OVAL);
                            drawable.setColor(Color.parseColor(prefs.getSecondaryColor()));
                            holder.profileName.setBackgroundDrawable(drawable);
                            holder.profileName.setTextColor(Color.parseColor(prefs.getSecondaryTextColor()));
                        }
                    }
                } else {
                    // A non-empty profile image path is loaded relative to ApiEndpoints.baseUrl.
                    try {
                        Glide.with(context)
                                .load(ApiEndpoints.baseUrl + item.getProfileImage())
                                .asBitmap()
                                .centerCrop()
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        holder.senderImage.setVisibility(View.VISIBLE);
                                        holder.profileName.setVisibility(View.GONE);
                                        return false;
                                    }

                                    // Both overrides show senderImage and hide the initials, so
                                    // the initials never stay visible once a profile image URL is
                                    // present.
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        holder.senderImage.setVisibility(View.VISIBLE);
                                        holder.profileName.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .placeholder(context.getResources().getDrawable(R.drawable.profile))
                                .into(new BitmapImageViewTarget(holder.senderImage) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // The bitmap is cut to a 60 dp circle. With borderWidth 0
                                        // no ring is drawn, so Color.GRAY has no visible effect.
                                        Bitmap bitmap = BitmapUtils.toCircle(resource, Color.GRAY, 60, 0, context);
                                        holder.senderImage.setImageBitmap(bitmap);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An empty label hides the view, and any other text shows as given.
            if(item.getLabel().equalsIgnoreCase("")){
                holder.labelPost.setVisibility(View.GONE);
            } else {
                holder.labelPost.setVisibility(View.VISIBLE);
                holder.labelPost.setText(item.getLabel());
            }

            if(item.getTime().equalsIgnoreCase("")){
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(item.getTime());
            }
            // A null or empty session time hides the view.
            if(item.getSessionTime() !=null){
                if(!item.getSessionTime().equalsIgnoreCase("")) {
                    holder.sessionTime.setVisibility(View.VISIBLE);
                    holder.sessionTime.setText(item.getSessionTime());
                }else {
                    holder.sessionTime.setVisibility(View.GONE);
                }
            }else {
                holder.sessionTime.setVisibility(View.GONE);
            }


            // A non-empty survey id colours the message and makes a tap open screen 13. A tap on
            // any other message does nothing.
            if(!item.getSurveyId().equalsIgnoreCase("")) {
                // Survey rows get the survey_question colour and all others black. Setting it on
                // every bind keeps a recycled view from carrying the previous row's colour.
                holder.message.setTextColor(context.getResources().getColor(R.color.survey_question));
            } else {
                holder.message.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The survey id is checked again at tap time, so the listener sits on every
                    // row but acts only for survey rows.
                    if(!item.getSurveyId().equalsIgnoreCase("")) {
                        // The id is saved to preferences, and then the current screen is pushed so
                        // the back key returns here.
                        prefs.setSurveyId(item.getSurveyId());
                        NavState.backStack.push(NavState.currentScreen);
                        NavState.currentScreen = 13;
                        ((MainActivity) context).loadFragment();
                    }
                }
            });

            // The message shows, replaced by messageText when that is set and hidden when it is
            // empty.
            holder.message.setVisibility(View.VISIBLE);
            // getMessage is set first, so a null messageText leaves the plain message showing.
            holder.message.setText(item.getMessage());
            if(item.messageText!=null) {
                if (item.messageText.equalsIgnoreCase("")) {
                    holder.message.setVisibility(View.GONE);
                } else {
                    holder.message.setVisibility(View.VISIBLE);
                    holder.message.setText(item.messageText);
                }
            }
            // A likeCount of "5" shows "5 Like", and an empty one hides the view.
            if(item.getLikeCount().equalsIgnoreCase("")){
                holder.likeCount.setVisibility(View.GONE);
            } else {
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setText(item.getLikeCount()+" Like");
            }
            // The count is the size of the comments list, so three comments read "3 Comments".
            if(item.getComments().size()==0){
                holder.commentCount.setVisibility(View.GONE);
            } else {
                holder.commentCount.setVisibility(View.VISIBLE);
                holder.commentCount.setText(item.getComments().size()+" Comments");
            }

            // A company is appended only when present, so "Speaker" with "Hall A" reads "Speaker at
            // Hall A". A null designation leaves the view untouched.
            if(item.designation!=null) {
                if (!item.designation.equalsIgnoreCase("")) {
                    holder.designation.setVisibility(View.VISIBLE);
                    if (item.company == null || item.company.equalsIgnoreCase("")) {
                        holder.designation.setText(item.designation);
                    } else {
                        holder.designation.setText(item.designation + " at " + item.company);
                    }
                } else {
                    holder.designation.setVisibility(View.GONE);
                }
            }
        } else if (items.get(position) instanceof FeedShareItem){

            // FeedShareItem rows show only cardFacebook.
            holder.cardInternal.setVisibility(View.GONE);
            holder.cardTwitter.setVisibility(View.GONE);
            holder.cardFacebook.setVisibility(View.VISIBLE);


            final FeedShareItem shareItem  = (FeedShareItem) items.get(position);


            // getSender must not be null here, as its name is read without a check.
            holder.fbSenderName.setText(shareItem.getSender().getName());
            // TextView shows a null value as empty text, so a missing time or message leaves the
            // field blank.
            holder.fbTime.setText(shareItem.getTime());
            holder.fbMessage.setText(shareItem.getMessage());

            // The comments are unwrapped with getList before being handed to the dialog.
            holder.fbCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args=new Bundle();
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    CommentDialogFragment frag = new CommentDialogFragment();
                    // internalView "0" here and "1" for FeedItem rows tell the dialog which comment
                    // source it receives.
                    args.putSerializable("commentArray", shareItem.getComments().getList());
                    args.putString("internalView","0");
                    frag.setArguments(args);
                    frag.show(fm, "Dialog Fragment");
                }
            });

           holder.fbShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args=new Bundle();
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    ShareDialog frag = new ShareDialog();
                    args.putString("FbShareUrl",shareItem.getFbShareUrl());
                    args.putString("twitterShareUrl",shareItem.getTwitterShareUrl());
                    args.putString("linkedInUrl",shareItem.getLinkedInUrl());
                    args.putString("url",shareItem.getUrl());
                    frag.setArguments(args);
                    frag.show(fm, "Dialog Fragment");

                }
            });

            // A non-null but empty attachment list makes get(0) throw, which the catch below
            // absorbs, so fbFeedImage keeps its previous state.
            if(shareItem.getAttachments() != null) {
                // The first attachment's URL is used as a full address with no baseUrl prefix. A
                // null attachments object loads nothing, so the view keeps what the holder showed
                // before.
                try {
                    Glide.with(context)
                            .load(shareItem.getAttachments().getList().get(0).getUrl())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.fbFeedImage.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    holder.fbFeedImage.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(new BitmapImageViewTarget(holder.fbFeedImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    holder.fbFeedImage.setImageBitmap(resource);
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

                // comments and likes are null-checked, so three likes read "3 Like" and none read
                // "0 Like".
                try{
                    // Both counts come from list sizes, so a missing comment list falls back to "0
                    // Comments".
                    if(shareItem.comments != null && shareItem.comments.getList() != null) {
                        holder.fbCommentsCount.setText(shareItem.comments.getList().size() + " " + "Comments");
                    } else {
                        holder.fbCommentsCount.setText("0 Comments");
                    }
                    if(shareItem.likes!= null && shareItem.likes.getList()!=null){
                        holder.fbLikeCount.setText(shareItem.likes.getList().size()+" "+"Like");
                    } else {
                        holder.fbLikeCount.setText("0 Like");
                    }
                } catch (NullPointerException e){
                    e.printStackTrace();
                }


            // The profile image is loaded as a full URL with no baseUrl prefix and circled at 60
            // dp, as the FeedItem avatar is.
            if(shareItem.getProfileImage() != null) {
                try {
                    Glide.with(context)
                            .load(shareItem.getProfileImage())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.fbSenderImage.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                // Both overrides leave fbSenderImage visible.
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    holder.fbSenderImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .placeholder(context.getResources().getDrawable(R.drawable.profile))
                            .into(new BitmapImageViewTarget(holder.fbSenderImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    Bitmap bitmap = BitmapUtils.toCircle(resource, Color.GRAY, 60, 0, context);
                                    holder.fbSenderImage.setImageBitmap(bitmap);
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } else if (items.get(position) instanceof FeedPhotoItem){

            // FeedPhotoItem rows show only cardTwitter.
            holder.cardInternal.setVisibility(View.GONE);
            holder.cardTwitter.setVisibility(View.VISIBLE);
            holder.cardFacebook.setVisibility(View.GONE);
            final FeedPhotoItem photoItem = (FeedPhotoItem) items.get(position);
            holder.twitterSenderName.setText(photoItem.getSender().getName());
             holder.twitterMessage.setText(photoItem.getMessage());
            holder.twitterTime.setText(photoItem.getTime());
            // getLikeCount is shown as it is, followed by " Like".
            holder.twitterLikeCount.setText(photoItem.getLikeCount() +" Like");

            holder.twitterShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args=new Bundle();
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    ShareDialog frag = new ShareDialog();
                    args.putString("FbShareUrl",photoItem.getFbShareUrl());
                    args.putString("twitterShareUrl",photoItem.getTwitterShareUrl());
                    args.putString("linkedInUrl",photoItem.getLinkedInUrl());
                    args.putString("url",photoItem.getUrl());
                    frag.setArguments(args);
                    frag.show(fm, "Dialog Fragment");
                }
            });

            holder.twitterFeedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                    Bundle args=new Bundle();
                    Log.d("Devon ImageARRAY","IN CLICK"+photoItem.getImages().size());
                    ImageGalleryDialog frag = new ImageGalleryDialog();
                    // isActivity "0" marks a FeedPhotoItem row, whose image strings are full URLs.
                    args.putInt("position",position);
                    args.putString("isActivity","0");
                    // The cast needs getImages to return an ArrayList, or it throws
                    // ClassCastException.
                    args.putStringArrayList("img_array", (ArrayList<String>) photoItem.getImages());
                    frag.setArguments(args);
                    frag.show(fm, "DialogFragment");
                }
            });

            // FeedPhotoItem image strings are used as full URLs, with no baseUrl prefix.
            if(photoItem.getImages().size() != 0) {
                try {
                    Glide.with(context)
                            .load(photoItem.getImages().get(0).toString())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.twitterFeedImage.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    holder.twitterFeedImage.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(new BitmapImageViewTarget(holder.twitterFeedImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    holder.twitterFeedImage.setImageBitmap(resource);
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The sender image is a full URL. When it is null nothing is loaded, and the views
            // keep what the holder showed before.
            if(photoItem.getSender().getImage() != null) {
                try {
                    Glide.with(context)
                            .load(photoItem.getSender().getImage())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.twitterSenderImage.setVisibility(View.VISIBLE);
                                    holder.twitterProfileName.setVisibility(View.GONE);
                                    return false;
                                }

                                // Both overrides show twitterSenderImage and hide
                                // twitterProfileName.
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    holder.twitterSenderImage.setVisibility(View.VISIBLE);
                                    holder.twitterProfileName.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .placeholder(context.getResources().getDrawable(R.drawable.profile))
                            .into(new BitmapImageViewTarget(holder.twitterSenderImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    Bitmap bitmap = BitmapUtils.toCircle(resource, Color.GRAY, 60, 0, context);
                                    holder.twitterSenderImage.setImageBitmap(bitmap);
                                }
                            });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The cases line up with the codes passed in postLike (0) and postComment (1). Any other
        // status is ignored.
        switch (response.requestCode) {
            case 0:
                try {
                    // response.body must hold a JSON object, and any parse failure is caught and
                    // printed.
                    JSONObject jsonObject = new JSONObject(response.body);
                    // A missing "success" key makes getString throw JSONException, which the catch
                    // absorbs, so nothing else happens.
                    if (jsonObject.getString("success").equalsIgnoreCase("true")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try{
                    JSONObject jsonObject = new JSONObject(response.body);
                    // success is compared case-insensitively, so "TRUE" also counts.
                    if(jsonObject.getString("success").equalsIgnoreCase("true")){
                        Log.d("Devon CommentMessage",jsonObject.toString());
                        // The input is cleared and the callback fires only when success is "true".
                        // A failed submit leaves the typed text in place.
                        prefs.clearText(currentHolder.commentInput);
                        // The refresh runs only after the input is cleared. If currentHolder is
                        // null, clearText throws first and the callback is skipped.
                        callback.refreshComments();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * All three cards live in one layout. bindFeedItem shows one card per row and hides the other
     * two.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three cards share one root view, so any holder can show any item type.
         */
        CardView cardInternal;
        CardView cardTwitter;
        CardView cardFacebook;
        TextView senderName,labelPost,designation,time,message,likeCount,commentCount,profileName,sessionTime;
        RatingBar ratingBar;
        TextView twitterProfileName;
        ImageView senderImage,messageImage,commentImage,commentUploadImage,deleteButton;
        ImageView commentButton,likeButton,viewButton,shareButton,internalLogo;
        Button commentSubmit;
        ProgressBar progressBar;
        /**
         * Shown only for the row at selectedPosition.
         */
        LinearLayout commentBox;
        /**
         * Cleared by onResponse through currentHolder after a successful post.
         */
        EditText commentInput;
        /**
         * Also stored in imageViews at the row's position, and used as pickedImage when this row
         * opens a picker.
         */
        ImageView galleryImage;
        /**
         * Becomes galleryLayout when this row opens a picker, and the delete button hides it.
         */
        LinearLayout photoLayout;


        ImageView twitterSenderImage;
        ImageView twitterFeedImage;
        ImageView twitterShareImage;
        TextView twitterTime;
        TextView twitterSenderName;
        TextView twitterMessage;
        TextView twitterLikeCount;

        ImageView fbFeedImage;
        ImageView fbSenderImage;
        ImageView fbShareImage;
        ImageView fbCommentImage;
        TextView fbSenderName;
        TextView fbTime;
        TextView fbMessage;
        TextView fbCommentsCount;
        TextView fbLikeCount;

        /**
         * Every view is looked up once here and reused across binds. An id the layout lacks leaves
         * its field null.
         */
        public FeedViewHolder(View itemView) {
            super(itemView);
            cardInternal = (CardView)itemView.findViewById(R.id.card_internal);
            cardTwitter = (CardView)itemView.findViewById(R.id.card_twitter);
            cardFacebook = (CardView)itemView.findViewById(R.id.card_facebook);

            senderName  = (TextView)itemView.findViewById(R.id.txt_user_sender);
            ratingBar = (RatingBar)itemView.findViewById(R.id.rating);
            labelPost = (TextView)itemView.findViewById(R.id.txt_labelPost);
            designation = (TextView)itemView.findViewById(R.id.txt_designaion);
            time = (TextView)itemView.findViewById(R.id.txt_time);
            message = (TextView)itemView.findViewById(R.id.txt_message);
            likeCount = (TextView)itemView.findViewById(R.id.txt_like);
            commentCount = (TextView)itemView.findViewById(R.id.txt_comment);
            profileName = (TextView)itemView.findViewById(R.id.txt_profileName);
            sessionTime = (TextView)itemView.findViewById(R.id.txt_sessionTime);


            twitterSenderImage = (ImageView)itemView.findViewById(R.id.twitter_sender_image);
            internalLogo = (ImageView)itemView.findViewById(R.id.img_internal_logo);
            twitterFeedImage = (ImageView)itemView.findViewById(R.id.twitter_feed_image);
            twitterShareImage = (ImageView)itemView.findViewById(R.id.twitter_share_image);
            fbFeedImage = (ImageView)itemView.findViewById(R.id.fb_feed_image);
            twitterProfileName = (TextView)itemView.findViewById(R.id.txt_twitter_profileName);
            twitterTime = (TextView)itemView.findViewById(R.id.txt_twitter_time);
            twitterSenderName = (TextView)itemView.findViewById(R.id.txt_twitter_user_sender);
            twitterMessage = (TextView)itemView.findViewById(R.id.twitter_txt_message);
            twitterLikeCount = (TextView)itemView.findViewById(R.id.txt_twitter_totalLike);

            fbSenderImage = (ImageView)itemView.findViewById(R.id.facebook_sender_image);
            fbShareImage = (ImageView)itemView.findViewById(R.id.fb_share_image);
            fbCommentImage = (ImageView)itemView.findViewById(R.id.fb_commentView_image);
            fbSenderName = (TextView)itemView.findViewById(R.id.txt_facebook_user_sender);
            fbTime = (TextView)itemView.findViewById(R.id.fb_txt_time);
            fbMessage = (TextView) itemView.findViewById(R.id.fb_txt_message);
            fbCommentsCount = (TextView) itemView.findViewById(R.id.txt_fb_comments);
            fbLikeCount = (TextView) itemView.findViewById(R.id.txt_fb_like);


            senderImage = (ImageView)itemView.findViewById(R.id.sender_image);
            messageImage = (ImageView)itemView.findViewById(R.id.message_image);
            commentImage = (ImageView)itemView.findViewById(R.id.comment_image);
            commentUploadImage = (ImageView)itemView.findViewById(R.id.img_commentUpload);
            deleteButton = (ImageView)itemView.findViewById(R.id.btndelete);
            commentButton = (ImageView)itemView.findViewById(R.id.img_comment);
            likeButton = (ImageView)itemView.findViewById(R.id.img_like);
            viewButton = (ImageView)itemView.findViewById(R.id.img_view);
            shareButton = (ImageView)itemView.findViewById(R.id.img_share);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
            commentBox = (LinearLayout)itemView.findViewById(R.id.linear_commentBox);
            commentInput = (EditText)itemView.findViewById(R.id.edt_comment);
            galleryImage = (ImageView)itemView.findViewById(R.id.imggallaryimages);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.linear_loadPhoto);
            commentSubmit = (Button) itemView.findViewById(R.id.btn_comment);
        }
    }

    /**
     * The list reference is replaced and every row rebinds.
     */
    public  void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored, and every row inflates the same layout.
     */
    public FeedViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the view the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_activity_feed_all, parent, false);
        return new FeedViewHolder(view);
    }

}
