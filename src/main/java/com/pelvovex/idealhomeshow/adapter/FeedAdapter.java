/*
 * Adapts a list of feed items to RecyclerView rows, all inflated from one card layout, and wires
 * each row's like, comment, share, comment-view, gallery and navigation clicks. bindItem fills the
 * ViewHolder from the FeedItem at a position. Like and comment clicks send POST requests whose
 * answers come back to onResponse, told apart by request code. A successful comment triggers the
 * CommentsRefreshListener. Navigation clicks push the current screen onto the static NavState back
 * stack, set a new screen number and ask MainActivity to load it. Like clicks also change the item
 * in place, so later rebinds show the new state.
 */
package com.pelvovex.idealhomeshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.ApiParams;
import com.pelvovex.idealhomeshow.Util.BitmapUtils;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;
import com.pelvovex.idealhomeshow.map.CommentDialogFragment;
import com.pelvovex.idealhomeshow.map.ImageGalleryDialog;
import com.pelvovex.idealhomeshow.map.ShareDialog;
import com.pelvovex.idealhomeshow.fragment.feed.CommentsRefreshListener;
import com.pelvovex.idealhomeshow.model.FeedItem;
import com.pelvovex.idealhomeshow.network.ApiRequest;
import com.pelvovex.idealhomeshow.network.ApiResponse;
import com.pelvovex.idealhomeshow.network.ApiResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedAdapter extends RecyclerView.Adapter implements ApiResponseListener {
    /**
     * Used for the Activity casts, drawables, colours, Glide loads and the UserPrefs built in the
     * constructor.
     */
    Context context;
    /**
     * Held as Object but cast to FeedItem for each bound row, so any other element type throws
     * ClassCastException in bindItem.
     */
    ArrayList<Object> items;
    /**
     * Built once from the context and read on every bind and click for login state, user id, token
     * and theme colours.
     */
    UserPrefs userPrefs;
    /**
     * Called only from onResponse, after a comment request reports success.
     */
    CommentsRefreshListener callback;


    /**
     * The click handlers cast this context to Activity, to MainActivity and to FragmentActivity, so it has to be
     * all three. Any other Context throws ClassCastException on the first request or click, not at
     * construction.
     */
    public FeedAdapter(Context context, ArrayList<Object> items, CommentsRefreshListener callback) {
        this.context = context;
        this.items = items;
        // Built once here rather than per bind, so every row shares the same instance.
        userPrefs = new UserPrefs(context);
        this.callback= callback;
    }

    @Override
    public int getItemCount() {
        // Counts whichever list updateItems last set, so a replaced list changes the row count
        // only after it is swapped in.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses the same layout and ViewHolder type.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    private void sendLike(String itemId, String userId, String senderId, String token) {
        // Request code 0 routes the answer to the like branch of onResponse. The same call is made
        // for a like and for an unlike, and no argument here tells them apart.
        new ApiRequest((Activity) context, ApiRequest.RequestMethod.POST, ApiEndpoints.likeUrl, ApiParams.likeParams(itemId, userId, senderId, token), 0, false, this);
    }

    private void sendComment(String itemId, String userId, String senderId, String message, String token) {
        // Logs the comment text exactly as typed, before it is sent.
        Log.d("Arlen Adapter CommentMessage",message);
        // Request code 1 routes the answer to the comment branch of onResponse, which refreshes
        // comments on success.
        new ApiRequest((Activity) context, ApiRequest.RequestMethod.POST, ApiEndpoints.commentUrl, ApiParams.commentParams(itemId, userId, senderId, token, message), 1, true, this);
    }


    /**
     * Both request types were started with this adapter as listener and are told apart by
     * requestCode. Bad JSON or a missing "success" key is caught and only logged.
     */
    @Override
    public void onResponse(ApiResponse response) {

        switch (response.requestCode) {
            // Nothing here changes a row, because the like click has already updated the label,
            // icon and item before the request is answered.
            case 0:
                try {
                    JSONObject obj = new JSONObject(response.body);
                    obj.getString("success").equalsIgnoreCase("true");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    JSONObject obj = new JSONObject(response.body);
                    // The comparison ignores case, so "TRUE" counts as success, while "false" or
                    // any other value skips the refresh.
                    boolean result = obj.getString("success").equalsIgnoreCase("true");
                    if (result) {
                        Log.d("Arlen CommentMessage",obj.toString());
                        // This adapter does not add the new comment to the item itself. The
                        // refresh is left to the listener.
                        callback.refreshComments();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    public void updateItems(ArrayList<Object> items) {
        // The caller's list is kept by reference, so later changes the caller makes to it are seen
        // on the next bind.
        this.items = items;
        // Rebinds every visible row, since no finer change information is given.
        notifyDataSetChanged();
    }


    /**
     * Looks up every view of the card layout once per holder. Holders are recycled across items,
     * so bindItem has to set each field again in both branches of every condition, or the previous
     * item's state shows through.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView internalLogo,senderImage,messageImage,commentImage,likeButton,commentButton,shareButton,commentUpload,viewButton;
        TextView userSender,designation,sessionTime,time,like,comment,message,profileName,labelPost;
        EditText commentEdit;
        Button commentSend;
        ProgressBar progressBar;
        LinearLayout commentBox;
        RatingBar rating;
        CardView cardFacebook, cardInternal, cardTwitter;
        public ViewHolder(View v) {
            super(v);
            cardInternal = (CardView) v.findViewById(R.id.card_internal);
            cardTwitter = (CardView) v.findViewById(R.id.card_twitter);
            cardFacebook = (CardView) v.findViewById(R.id.card_facebook);
            userSender= (TextView) v.findViewById(R.id.txt_user_sender);
            rating= (RatingBar) v.findViewById(R.id.rating);
            labelPost= (TextView) v.findViewById(R.id.txt_labelPost);
            designation= (TextView) v.findViewById(R.id.txt_designaion);
            time= (TextView) v.findViewById(R.id.txt_time);
            message= (TextView) v.findViewById(R.id.txt_message);
            like= (TextView) v.findViewById(R.id.txt_like);
            comment= (TextView) v.findViewById(R.id.txt_comment);
            profileName= (TextView) v.findViewById(R.id.txt_profileName);
            sessionTime= (TextView) v.findViewById(R.id.txt_sessionTime);
            internalLogo= (ImageView) v.findViewById(R.id.img_internal_logo);
            senderImage= (ImageView) v.findViewById(R.id.sender_image);
            messageImage= (ImageView) v.findViewById(R.id.message_image);
            commentImage= (ImageView) v.findViewById(R.id.comment_image);
            commentUpload= (ImageView) v.findViewById(R.id.img_commentUpload);
            commentButton= (ImageView) v.findViewById(R.id.img_comment);
            likeButton= (ImageView) v.findViewById(R.id.img_like);
            viewButton= (ImageView) v.findViewById(R.id.img_view);
            shareButton= (ImageView) v.findViewById(R.id.img_share);
            progressBar= (ProgressBar) v.findViewById(R.id.progressBar1);
            commentBox= (LinearLayout) v.findViewById(R.id.linear_commentBox);
            commentEdit= (EditText) v.findViewById(R.id.edt_comment);
            commentSend= (Button) v.findViewById(R.id.btn_comment);


        }
    }


    public FeedAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_activity_internal_feed, parent, false);
        return new ViewHolder(v);
    }


    public void bindItem(final ViewHolder holder, final int position) {
        // position is the adapter position at bind time, and the click listeners below capture
        // this item and position.
        final FeedItem activity = (FeedItem) items.get(position);
        // A new drawable is made on every bind and used only as the circle behind the initials.
        final GradientDrawable gradientDrawable = new GradientDrawable();

        // Java string concatenation writes a null name part as the text "null".
        holder.userSender.setText(activity.getFirstName() + " " + activity.getLastName());
        holder.message.setText(activity.getMessage());
        holder.message.setVisibility(View.VISIBLE);
        // Time is set again further down, where an empty value also hides it.
        holder.time.setText(activity.getTime());

        // Listeners are replaced on every bind, so a recycled holder never acts on the item it
        // showed before.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's own box decides whether the click opens or closes it.
                if (holder.commentBox.getVisibility() != View.VISIBLE) {
                    holder.commentBox.setVisibility(View.VISIBLE);
                } else {
                    holder.commentBox.setVisibility(View.GONE);
                }
            }
        });


        // Internal flag "0" gets the internal logo, and any other value gets the alerts icon.
        if (activity.getInternalFlag().equalsIgnoreCase("0")) {
            // Context.getDrawable(int) needs API level 21 or higher.
            holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.activity_internal_img));
        } else {
            holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.ic_tab_alerts));
        }

        holder.userSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "4", "6" and "7" navigate; other values make the click do
                // nothing. Each branch pushes the current screen before replacing it, so the back
                // stack can return here.
                if (activity.getType().equalsIgnoreCase("4")) {
                    // The id goes into a static field, so every other reader of
                    // UserPrefs.activityId sees it.
                    UserPrefs.activityId = activity.getId();
                    NavState.backStack.push(NavState.currentScreen);
                    NavState.currentScreen = 22;
                    ((MainActivity) context).loadFragment();
                }
                else if (activity.getType().equalsIgnoreCase("6")) {
                    // Both fields get the same user id, read from the item and not from the
                    // logged-in user.
                    userPrefs.profileId = activity.getUserId();
                    userPrefs.profileKey = activity.getUserId();

                    NavState.backStack.push(NavState.currentScreen);
                    NavState.currentScreen = 23;
                    ((MainActivity) context).loadFragment();
                }
                else if (activity.getType().equalsIgnoreCase("7")) {
                    UserPrefs.exhibitorId = activity.getId();
                    NavState.backStack.push(NavState.currentScreen);
                    NavState.currentScreen = 24;
                    ((MainActivity) context).loadFragment();
                }
            }
        });
        // A non-empty rating must parse as a float. For example, "3.5" sets 3.5, while "n/a"
        // throws NumberFormatException out of bindItem.
        if (activity.getRating().equalsIgnoreCase("")) {
            holder.rating.setVisibility(View.GONE);
        } else {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setRating(Float.parseFloat(activity.getRating()));
        }

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Needs the context to be a FragmentActivity, because the dialog is shown through
                // its support fragment manager.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                ShareDialog sh = new ShareDialog();
                // The four share URLs go to the dialog under these keys. A null value is stored as
                // null.
                bundle.putString("FbShareUrl", activity.getFbShareUrl());
                bundle.putString("twitterShareUrl", activity.getTwitterShareUrl());
                bundle.putString("linkedInUrl", activity.getLinkedInUrl());
                bundle.putString("url", activity.getUrl());
                sh.setArguments(bundle);
                sh.show(fm, "Dialog Fragment");
            }
        });

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                CommentDialogFragment commentDialog = new CommentDialogFragment();
                // The item's whole comment list travels as a Serializable argument. The "1" marks
                // the call as coming from this internal feed.
                bundle.putSerializable("commentArray", activity.getComments());
                bundle.putString("internalView","1");
                commentDialog.setArguments(bundle);
                commentDialog.show(fm, "Dialog Fragment");

            }
        });
        // Null and empty session times both hide the view.
        if (activity.getSessionTime() != null) {
            if (!activity.getSessionTime().equalsIgnoreCase("")) {
                holder.sessionTime.setVisibility(View.VISIBLE);
                holder.sessionTime.setText(activity.getSessionTime());
            } else {
                holder.sessionTime.setVisibility(View.GONE);
            }
        } else {
            holder.sessionTime.setVisibility(View.GONE);
        }

        holder.commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces, such as "   ", trims to length 0 and is only logged,
                // so the user sees nothing.
                if(holder.commentEdit.getText().toString().trim().length()==0)
                {
                    Log.d("Arlen Comment","Please Enter Message");
                }
                else
                {
                    // The untrimmed text is sent. The edit box is not cleared here, and the
                    // outcome arrives later in onResponse.
                    sendComment(activity.getFeedId(),activity.getUserId(),userPrefs.getLoggedInUserId(),holder.commentEdit.getText().toString(),userPrefs.getToken());
                    // The keyboard is hidden as soon as the request starts, without waiting for
                    // the answer.
                    userPrefs.hideKeyboard(holder.commentEdit);
                }
            }
        });

        // Only "1" shows the liked icon. Any other value, including empty, shows the unliked one.
        if (activity.getLikedFlag().equalsIgnoreCase("1")) {
            holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.like_new));
        } else {
            holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.un_liked));
        }
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login dialog, and no request is sent and no
                // state changes.
                if (userPrefs.isLoggedIn()) {
                    if (activity.getLikedFlag().equalsIgnoreCase("1")) {
                        Log.d("Arlen TotalLike",activity.getLikeCount());
                        sendLike(activity.getFeedId(), activity.getUserId(), userPrefs.getLoggedInUserId(), userPrefs.getToken());
                        // getLikeCount holds an integer, or is empty for none. For example, with
                        // liked "1" and count "5", the label shows "4 Like", the item stores "4"
                        // and liked becomes "0".
                        int like_count = activity.getLikeTotal();
                        Log.d("Arlen Like Variable", ""+like_count);
                        holder.like.setText(like_count - 1 + " Like");
                        activity.setLikeCount(like_count-1 + "");
                        holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.un_liked));
                        activity.setLiked("0");
                    }
                    else {
                        Log.d("Arlen TotalLike",activity.getLikeCount());
                        sendLike(activity.getFeedId(), activity.getUserId(), userPrefs.getLoggedInUserId(), userPrefs.getToken());
                        // For example, with liked "0" and count "5", the label shows "6 Like", the
                        // item stores "6" and liked becomes "1".
                        int like_count = activity.getLikeTotal();
                        Log.d("Arlen Like Variable", ""+like_count);
                        holder.like.setText(like_count + 1 + " Like");
                        activity.setLikeCount(like_count+1 + "");
                        holder.likeButton.setImageDrawable(context.getDrawable(R.drawable.like_new));
                        activity.setLiked("1");
                    }
                } else {
                    userPrefs.showLoginDialog(context);
                }
            }
        });
        holder.messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                Log.d("Arlen ImageARRAY", "IN CLICK" + activity.getImages().size());
                ImageGalleryDialog gallery = new ImageGalleryDialog();
                // The adapter row position is passed together with the item's full image path
                // list.
                bundle.putInt("position", position);
                bundle.putString("isActivity", "1");
                bundle.putStringArrayList("img_array", activity.getImages());
                gallery.setArguments(bundle);
                gallery.show(fm, "DialogFragment");

            }
        });
        // Only the first image is loaded into the row. A failed load hides the image view, and a
        // successful one shows it. A row without images clears and hides it.
        if (activity.getImages().size()!=0) {
            try {
                // The URL is the base URL followed by the image's relative path. Both listener
                // methods return false, so Glide goes on to deliver the result to the target as
                // usual.
                Glide.with(context)
                        .load(ApiEndpoints.baseUrl + activity.getImages().get(0).toString())
                        .asBitmap()
                        .centerCrop()
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                holder.messageImage.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                holder.messageImage.setVisibility(View.VISIBLE);
                                return false;
                            }})
                        .into(new BitmapImageViewTarget(holder.messageImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Sets the bitmap directly, in place of the target's default
                                // handling.
                                holder.messageImage.setImageBitmap(resource);
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            // Clearing cancels any load still pending on this recycled view, so an earlier row's
            // image cannot arrive after it is hidden.
            Glide.clear(holder.messageImage);
            holder.messageImage.setVisibility(View.GONE);
        }


        // A null profile image leaves both the sender image and the initials view as they were.
        if (activity.getProfileImage() != null) {
            if (activity.getProfileImage().equalsIgnoreCase("")) {
                holder.senderImage.setVisibility(View.GONE);
                holder.profileName.setVisibility(View.VISIBLE);
                if (!activity.getFirstName().equalsIgnoreCase("")) {

                    // Initials shown in place of a missing profile picture
                    if (!activity.getLastName().equalsIgnoreCase("")) {
                        // For example, first name "Sam" and last name "Roe" give "SR". A first
                        // name alone, such as "Sam", gives "S".
                        String name = "" + activity.getFirstName().charAt(0) + "" + activity.getLastName().charAt(0);
                        holder.profileName.setText(name);
                    } else {
                        holder.profileName.setText("" + activity.getFirstName().charAt(0));
                    }
                    // Theme mode "1" uses the primary colour pair, and any other value uses the
                    // secondary pair. Color.parseColor throws IllegalArgumentException on a string
                    // it cannot parse, such as "#GG0000".
                    if (userPrefs.getThemeMode().equalsIgnoreCase("1")) {
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                        gradientDrawable.setColor(Color.parseColor(userPrefs.getPrimaryColor()));
                        holder.profileName.setBackgroundDrawable(gradientDrawable);
                        holder.profileName.setTextColor(Color.parseColor(userPrefs.getPrimaryTextColor()));
                    } else {
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                        gradientDrawable.setColor(Color.parseColor(userPrefs.getSecondaryColor()));
                        holder.profileName.setBackgroundDrawable(gradientDrawable);
                        holder.profileName.setTextColor(Color.parseColor(userPrefs.getSecondaryTextColor()));
                    }

                }
            } else {
                try {
                    Glide.with(context)
                            .load(ApiEndpoints.baseUrl + activity.getProfileImage())
                            .asBitmap()
                            .centerCrop()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    // A failed load still shows the image view and hides the
                                    // initials, just as a successful one does.
                                    holder.senderImage.setVisibility(View.VISIBLE);
                                    holder.profileName.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.senderImage.setVisibility(View.VISIBLE);
                                    holder.profileName.setVisibility(View.GONE);
                                    return false;
                                }})

                            .placeholder(context.getResources().getDrawable(R.drawable.profile))

                            .into(new BitmapImageViewTarget(holder.senderImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Each loaded bitmap is reshaped by BitmapUtils.toCircle
                                    // before it is shown.
                                    holder.senderImage.setImageBitmap(BitmapUtils.toCircle(resource, Color.GRAY, 60, 0, context));
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty label hides the tag view. Any other value is shown as given.
        if(activity.getLabel().equalsIgnoreCase("")){
            holder.labelPost.setVisibility(View.GONE);
        }
        else
        {
            holder.labelPost.setVisibility(View.VISIBLE);
            holder.labelPost.setText(activity.getLabel());
        }
        // Repeats the time text set near the top of the method and hides the view when the time is
        // empty.
        if(activity.getTime().equalsIgnoreCase(""))
        {
            holder.time.setVisibility(View.GONE);


        }
        else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(activity.getTime());
        }
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty survey id makes a message click do nothing. A non-empty one stores the
                // id and opens screen 13.
                if (activity.getSurveyId().equalsIgnoreCase("")){}
                else{
                    // The survey id is stored before the screen change, like the ids in the other
                    // navigation clicks.
                    userPrefs.setSurveyId(activity.getSurveyId());
                    NavState.backStack.push(NavState.currentScreen);
                    NavState.currentScreen = 13;
                    ((MainActivity) context).loadFragment();
                }
            }
        });

        // Messages that have a survey id get a different text colour from those that do not.
        if(!activity.getSurveyId().equalsIgnoreCase(""))
        {
            // Both colours come from resources, so the message colour is set on every bind and
            // never carries over from a recycled row.
            holder.message.setTextColor(context.getResources().getColor(R.color.survey_question));
        }
        else
        {
            holder.message.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A non-empty messageText replaces the message text set near the top of this method, and an
        // empty one hides the message. A null messageText leaves the message as set.
        if (activity.messageText != null) {
            if (activity.messageText.equalsIgnoreCase("")) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setText(activity.messageText);

            }
        }

        // Shows the stored count string as given, so the value written by a like click appears on
        // the next bind.
        if (activity.getLikeCount().equalsIgnoreCase("")) {
            holder.like.setVisibility(View.GONE);
        } else {
            holder.like.setVisibility(View.VISIBLE);
            holder.like.setText(activity.getLikeCount() + " Like");

        }
        if (activity.getComments().size() == 0) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setVisibility(View.VISIBLE);
            // Counts the comment list itself rather than a server total. For example, 3 entries
            // show "3 Comments".
            holder.comment.setText(activity.getComments().size() + " Comments");
        }
        // A null designation leaves the view as it was. An empty one hides it.
        if (activity.designation != null) {
            if (activity.designation.equalsIgnoreCase("")) {
                holder.designation.setVisibility(View.GONE);

            } else {
                holder.designation.setVisibility(View.VISIBLE);
                if (activity.company == null || activity.company.equalsIgnoreCase("")) {
                    holder.designation.setText(activity.designation);
                } else {
                    // For example, designation "Manager" and company "Acme" show "Manager at
                    // Acme". A null or empty company shows the designation alone.
                    holder.designation.setText(activity.designation + " at " + activity.company);
                }
            }
        }
    }
}
