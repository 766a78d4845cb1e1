/*
 * Fills each row of a RecyclerView with one FeedItem from a shared list and wires the row's taps.
 * bindFeedItem sets the sender, message, images, rating, counts and labels. It then attaches
 * listeners that toggle the comment box or open the share, comment and image dialogs. Other taps
 * move to another screen by pushing the static currentScreen onto backStack and calling
 * MainActivity.loadFragment. Like and comment taps post through ApiRequest with this adapter as
 * listener; the reply returns to onResponse, keyed by request code, and a successful comment makes
 * commentRefreshListener reload the comments.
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

import static com.pelvovex.idealhomeshow.Util.NavState.backStack;
import static com.pelvovex.idealhomeshow.Util.NavState.currentScreen;

/**
 * Implements ApiResponseListener so the requests it starts report back to onResponse. The request
 * code given to ApiRequest (0 for like, 1 for comment) selects the branch there.
 */
public class InternalFeedAdapter extends RecyclerView.Adapter implements ApiResponseListener {
    /**
     * Every element is cast to FeedItem in bindFeedItem, so the list must hold only FeedItem
     * objects. setItems replaces it as a whole.
     */
    ArrayList<Object> items;
    /**
     * Cast to Activity for requests, to FragmentActivity for dialogs and to MainActivity for
     * navigation, so it must be an instance of all three for those paths to work.
     */
    Context context;
    /**
     * Built once from the context. It supplies login state, user id, token, theme colours and the
     * keyboard and login-dialog helpers, and it receives the profile and survey ids set on
     * navigation.
     */
    UserPrefs session;
    /**
     * Called only after a comment request returns success.
     */
    CommentsRefreshListener commentRefreshListener;
    /**
     * The list is kept by reference, so later changes to it appear after a notify call.
     */
    public InternalFeedAdapter(Context context, ArrayList<Object> items, CommentsRefreshListener commentRefreshListener) {
        this.context=context;
        this.items=items;
        session=new UserPrefs(context);
        this.commentRefreshListener=commentRefreshListener;


    }
    /**
     * The same POST is sent for both like and unlike, and the server reply does not drive the like
     * state. The tap handler toggles that locally right after this call.
     */
    private void sendLikeRequest( String postId,String ownerId,String userId,String token) {
        new ApiRequest((Activity) context, ApiRequest.RequestMethod.POST, ApiEndpoints.likeUrl, ApiParams.likeParams(postId, ownerId, userId, token), 0, false, this);
    }

    /**
     * Request code 1 routes the reply to the comment case in onResponse. The message is sent
     * exactly as typed; only the emptiness check in the button handler trims it.
     */
    private void sendCommentRequest(String postId,String ownerId,String userId,String message,String token) {
        Log.d("Corvin Adapter CommentMessage",message);
        new ApiRequest((Activity) context, ApiRequest.RequestMethod.POST, ApiEndpoints.commentUrl, ApiParams.commentParams(postId, ownerId, userId, token,message), 1, true, this);
    }

    @Override
    public int getItemCount() {

        // One row per list element, all of a single view type.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FeedViewHolder instances.
        bindFeedItem((FeedViewHolder) holder, position);

    }

    ///////////////////////
    //// ViewHolder //////
    /////////////////////
    public class FeedViewHolder extends RecyclerView.ViewHolder
    {
        CardView cardInternal,cardTwitter,cardFacebook;
        TextView senderName, profileName, labelPost, time, message, designation,likeCount,commentCount,sessionTime;
        ImageView internalLogo, senderImage, messageImage,commentImage,commentUploadImage,commentIcon,likeIcon,viewIcon,shareIcon;
        LinearLayout commentBox;
        EditText commentInput;
        Button commentButton;
        ProgressBar progressBar;
        RatingBar ratingBar;
        /**
         * Looks up each child view once so that bindFeedItem can reuse them when the row is
         * recycled. An id missing from adapter_activity_internal_feed leaves its field null.
         */
        public FeedViewHolder(View v)
        {
            super(v);
            cardInternal=(CardView)v.findViewById(R.id.card_internal);
            cardTwitter=(CardView)v.findViewById(R.id.card_twitter);
            cardFacebook=(CardView)v.findViewById(R.id.card_facebook);

            senderName=(TextView)v.findViewById(R.id.txt_user_sender);
            ratingBar=(RatingBar)v.findViewById(R.id.rating);
            labelPost=(TextView)v.findViewById(R.id.txt_labelPost);
            designation=(TextView)v.findViewById(R.id.txt_designaion);
            time=(TextView)v.findViewById(R.id.txt_time);
            message=(TextView)v.findViewById(R.id.txt_message);
            likeCount=(TextView)v.findViewById(R.id.txt_like);
            commentCount=(TextView)v.findViewById(R.id.txt_comment);
            profileName=(TextView)v.findViewById(R.id.txt_profileName);
            sessionTime = (TextView)v.findViewById(R.id.txt_sessionTime);



            internalLogo=(ImageView)v.findViewById(R.id.img_internal_logo);
            senderImage=(ImageView)v.findViewById(R.id.sender_image);
            messageImage=(ImageView)v.findViewById(R.id.message_image);
            commentImage=(ImageView)v.findViewById(R.id.comment_image);
            commentUploadImage=(ImageView)v.findViewById(R.id.img_commentUpload);
            commentIcon=(ImageView)v.findViewById(R.id.img_comment);
            likeIcon=(ImageView)v.findViewById(R.id.img_like);
            viewIcon=(ImageView)v.findViewById(R.id.img_view);
            shareIcon=(ImageView)v.findViewById(R.id.img_share);
            progressBar=(ProgressBar)v.findViewById(R.id.progressBar1);
            commentBox=(LinearLayout)v.findViewById(R.id.linear_commentBox);
            commentInput=(EditText)v.findViewById(R.id.edt_comment);
            commentButton=(Button)v.findViewById(R.id.btn_comment);

        }


    }
    FeedViewHolder lastHolder;
    /**
     * Sets every view the row shows and replaces every click listener, because the holder may last
     * have shown another item. Each listener captures this item and position, so a tap always acts
     * on the item bound most recently.
     */
    public void bindFeedItem(final FeedViewHolder holder, final int position)
    {
        lastHolder=holder;
        final FeedItem item=(FeedItem)items.get(position);
        holder.senderName.setText(item.getFirstName()+ " "+item.getLastName());
        holder.message.setText(item.getMessage());
        // Made visible first because an earlier binding of this holder may have hidden it through
        // the messageText branch further down.
        holder.message.setVisibility(View.VISIBLE);
        holder.time.setText(item.getTime());
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the inline comment box between shown and gone.
                if(holder.commentBox.getVisibility() != View.VISIBLE)
                {
                    holder.commentBox.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.commentBox.setVisibility(View.GONE);
                }
            }
        });
        // getInternalFlag, getType, getRating, getLikedFlag, getLabel, getTime, getSurveyId,
        // getLikeCount and getFirstName are called without null checks, so they must not return
        // null. Only sessionTime, profile image, messageText and designation are null-checked.
        if(item.getInternalFlag().equalsIgnoreCase("0"))
            holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.activity_internal_img));
        else
            holder.internalLogo.setImageDrawable(context.getDrawable(R.drawable.ic_tab_alerts));

        holder.senderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "4", "6" and "7" each store an id in a shared field, push the current
                // screen onto backStack so back navigation can return, set currentScreen and have
                // MainActivity load it. Any other type ignores the tap.
                if(item.getType().equalsIgnoreCase("4"))
                {
                    UserPrefs.activityId=item.getId();
                    backStack.push(currentScreen);
                    currentScreen=22;
                    ((MainActivity)context).loadFragment();
                }
               else if(item.getType().equalsIgnoreCase("6"))
                {
                    // Both profile fields take the same user id.
                    session.profileId=item.getUserId();
                    session.profileKey=item.getUserId();
                    backStack.push(currentScreen);
                    currentScreen=23;
                    ((MainActivity)context).loadFragment();
                }
                else if(item.getType().equalsIgnoreCase("7"))
                {
                    UserPrefs.exhibitorId=item.getId();
                    backStack.push(currentScreen);
                    currentScreen=24;
                    ((MainActivity)context).loadFragment();
                }
            }
        });
        // A non-empty rating must parse as a float: "3.5" shows three and a half stars, while a
        // non-numeric string throws NumberFormatException out of bind.
        if(! item.getRating().equalsIgnoreCase("")) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.parseFloat(item.getRating()));
        }
        else {
            holder.ratingBar.setVisibility(View.GONE);
        }
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the item's three share links and its plain url to the share dialog as
                // arguments.
                Bundle bundle = new Bundle();
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                ShareDialog shareDialogueFragment = new ShareDialog();
                bundle.putString("FbShareUrl", item.getFbShareUrl());
                bundle.putString("twitterShareUrl", item.getTwitterShareUrl());
                bundle.putString("linkedInUrl", item.getLinkedInUrl());
                bundle.putString("url", item.getUrl());
                shareDialogueFragment.setArguments(bundle);
                shareDialogueFragment.show(fm, "Dialog Fragment");

            }
        });
        holder.viewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                FragmentManager fm=((FragmentActivity)context).getSupportFragmentManager();
                CommentDialogFragment dialogueFragment=new CommentDialogFragment();
                // The comment list goes into the Bundle with putSerializable, so getComments must
                // return a Serializable list.
                bundle.putSerializable("commentArray",item.getComments());
                bundle.putString("internalView","1");
                dialogueFragment.setArguments(bundle);
                dialogueFragment.show(fm,"Dialog Fragment");
            }
        });
        
           // A null or an empty session time both hide the view.
           if(item.getSessionTime() != null)
           {
               if (!item.getSessionTime().equalsIgnoreCase("")) {
                   holder.sessionTime.setVisibility(View.VISIBLE);
                   holder.sessionTime.setText(item.getSessionTime());
               }
               else
               {
                   holder.sessionTime.setVisibility(View.GONE);
               }
           }
        else {
            holder.sessionTime.setVisibility(View.GONE);
        }

        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input sends nothing and is only logged. Otherwise the comment is
                // posted and the keyboard is hidden.
                if(holder.commentInput.getText().toString().trim().length()!=0) {
                    sendCommentRequest(item.getFeedId(), item.getUserId(), session.getLoggedInUserId(), holder.commentInput.getText().toString(), session.getToken());
                    session.hideKeyboard(holder.commentInput);
                }
                else
                {
                    Log.d("Corvin Comment","Please Enter Message");
                }

            }
        });
        // The icon follows the liked flag: "1" means liked and any other value unliked.
        if(item.getLikedFlag().equalsIgnoreCase("1")) {
            holder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.like_new));
        }
        else {
            holder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.un_liked));
        }
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login dialog and no request is sent.
                if(session.isLoggedIn()) {
                    // Optimistic toggle: the request goes out, then the count, icon and item
                    // fields change at once without waiting for a reply. For example, a liked item
                    // with count "5" becomes unliked, shows "4 Like" and stores "4"; the next tap
                    // takes the else branch and returns it to 5. The item itself is changed, so a
                    // later rebind shows the same state.
                    if (item.getLikedFlag().equalsIgnoreCase("1")) {
                        Log.d("Corvin TotalLike",item.getLikeCount());
                        sendLikeRequest(item.getFeedId(), item.getUserId(), session.getLoggedInUserId(), session.getToken());
                        // The count is a decimal integer string, or empty (hidden at the likeCount
                        // check in bind) for none.
                        int likeCounts=item.getLikeTotal();
                        Log.d("Corvin Like Variable",""+likeCounts);
                        holder.likeCount.setText((likeCounts-1)+" Like");
                        item.setLikeCount(""+(likeCounts-1));

                        holder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.un_liked));
                        item.setLiked("0");
                    } else {
                        Log.d("Corvin TotalLike",item.getLikeCount());
                        sendLikeRequest(item.getFeedId(), item.getUserId(), session.getLoggedInUserId(), session.getToken());
                        int likeCounts=item.getLikeTotal();
                        Log.d("Corvin Like Variable",""+likeCounts);
                        holder.likeCount.setText((likeCounts+1)+" Like");
                        item.setLikeCount(""+(likeCounts+1));
                        holder.likeIcon.setImageDrawable(context.getDrawable(R.drawable.like_new));
                        item.setLiked("1");

                    }

                }
                else
                {
                    session.showLoginDialog(context);
                }
            }
        });

                // Opens the gallery with every image path of the item, the row's position as
                // "position" and isActivity set to "1".
                holder.messageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                        Bundle b =new Bundle();
                        Log.d("Corvin ImageARRAY", "IN CLICK" + item.getImages().size());
                        ImageGalleryDialog dialog = new ImageGalleryDialog();
                        b.putInt("position", position);
                        b.putString("isActivity", "1");
                        b.putStringArrayList("img_array", item.getImages());
                        dialog.setArguments(b);
                        dialog.show(fm, "DialogFragment");
                    }
                });
        // With no images messageImage is cleared and hidden. The first image is shown, prefixed
        // with the image base URL.
        if (item.getImages().size() != 0) {

            // A failed load hides the view through onException. The try only catches exceptions
            // thrown while the request is built.
            try {

                // The view keeps whatever visibility it had until the load ends: a ready bitmap
                // shows it and a failure hides it. Returning false lets Glide go on and deliver
                // the result to the target.
                Glide.with(context)
                        .load(ApiEndpoints.baseUrl + item.getImages().get(0).toString()).asBitmap().centerCrop()

                        .listener(new RequestListener<String,Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                holder.messageImage.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e,String model,Target<Bitmap> target,boolean isFirstResource){
                                holder.messageImage.setVisibility(View.GONE);

                                return false;

                            }

                        })
                        .into(new BitmapImageViewTarget(holder.messageImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Overrides setResource so the bitmap is set directly on the
                                // ImageView.
                                holder.messageImage.setImageBitmap(resource);

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing cancels any load still pending for this recycled view, so an image from a
            // previously bound item cannot arrive here later.
            Glide.clear(holder.messageImage);
            holder.messageImage.setVisibility(View.GONE);
        }
        // A new drawable on each bind, so each row's circle colour is set on its own drawable.
        GradientDrawable drawable=new GradientDrawable();

        if (item.getProfileImage() != null) {
            if (item.getProfileImage().equalsIgnoreCase("")) {
                // No profile image: show the sender's initials in a coloured circle
                holder.senderImage.setVisibility(View.GONE);
                holder.profileName.setVisibility(View.VISIBLE);
                // The empty checks guard charAt(0), which would throw on an empty string. "Ann"
                // and "Lee" give "AL", an empty last name gives just "A", and an empty first name
                // leaves the text as it was.
                if(!item.getFirstName().equalsIgnoreCase("")) {
                    if(!item.getLastName().equalsIgnoreCase("")) {
                        String name = item.getFirstName().charAt(0)+""+item.getLastName().charAt(0);
                        holder.profileName.setText(name);
                    }
                    else {
                        String name=item.getFirstName().charAt(0)+"";
                        holder.profileName.setText(name);

                    }

                    // Theme mode "1" uses the primary colour pair and any other value the
                    // secondary pair. Each colour string must be in a form Color.parseColor
                    // accepts, such as "#RRGGBB", or it throws.
                    if(session.getThemeMode().equalsIgnoreCase("1")) {
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setColor(Color.parseColor(session.getPrimaryColor()));
                        holder.profileName.setBackgroundDrawable(drawable);
                        holder.profileName.setTextColor(Color.parseColor(session.getPrimaryTextColor()));
                    }
                    else {
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setColor(Color.parseColor(session.getSecondaryColor()));
                        holder.profileName.setBackgroundDrawable(drawable);
                        holder.profileName.setTextColor(Color.parseColor(session.getSecondaryTextColor()));
                    }
                }


            } else {

                try {

                    // Success and failure both show senderImage and hide the initials. While the
                    // image loads, the profile drawable is shown as a placeholder.
                    Glide.with(context)
                            .load(ApiEndpoints.baseUrl + item.getProfileImage()).asBitmap().centerCrop()

                            .listener(new RequestListener<String,Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.senderImage.setVisibility(View.VISIBLE);
                                    holder.profileName.setVisibility(View.GONE);

                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e,String model,Target<Bitmap> target,boolean isFirstResource){
                                    holder.senderImage.setVisibility(View.VISIBLE);
                                    holder.profileName.setVisibility(View.GONE);
                                    return false;

                                }

                            }).placeholder(context.getResources().getDrawable(R.drawable.profile))
                            .into(new BitmapImageViewTarget(holder.senderImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // BitmapUtils.toCircle turns the bitmap into a circle before
                                    // it is shown.
                                    holder.senderImage.setImageBitmap(BitmapUtils.toCircle(resource, Color.GRAY, 60, 0, context));

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty label hides its view and a non-empty one shows it again, because a recycled row
        // may have hidden it. The time below follows the same rule.
        if(item.getLabel().equalsIgnoreCase(""))
            holder.labelPost.setVisibility(View.GONE);
        else
        {
            holder.labelPost.setVisibility(View.VISIBLE);
            holder.labelPost.setText(item.getLabel());
        }
        if(item.getTime().equalsIgnoreCase(""))
            holder.time.setVisibility(View.GONE);
        else
        {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.getTime());
        }
        // The tap navigates only when a survey id is present. The id is saved in session, the
        // current screen is pushed and screen 13 is loaded.
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!item.getSurveyId().equalsIgnoreCase("")) {
                    session.setSurveyId(item.getSurveyId());
                    backStack.push(currentScreen);
                    currentScreen = 13;
                    ((MainActivity) context).loadFragment();
                }
            }
        });
        // Survey messages take the survey_question colour and all others black, so every bind sets
        // the colour again.
        if(  !item.getSurveyId().equalsIgnoreCase(""))
            holder.message.setTextColor(context.getResources().getColor(R.color.survey_question));
        else
        {
            holder.message.setTextColor(context.getResources().getColor(R.color.black));
        }
        // messageText overrides the text set from getMessage at the top of bind, and an empty one
        // hides the message. A null one leaves the message from getMessage shown.
        if(item.messageText != null)
        {
        if(item.messageText.equalsIgnoreCase(""))
            holder.message.setVisibility(View.GONE);
        else
        {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(item.messageText);
        }
        }
        // The stored string is shown as it is with " Like" appended, so "12" becomes "12 Like".
        if(item.getLikeCount().equalsIgnoreCase(""))
            holder.likeCount.setVisibility(View.GONE);
        else
        {
            holder.likeCount.setVisibility(View.VISIBLE);
            holder.likeCount.setText(item.getLikeCount()+" Like");
        }

        // The count comes from the size of the comment list: three comments show "3 Comments", and
        // none hides the view.
        if(item.getComments().size()==0)
            holder.commentCount.setVisibility(View.GONE);
        else
        {
            holder.commentCount.setVisibility(View.VISIBLE);
            holder.commentCount.setText(item.getComments().size()+" Comments");
        }
        // A company, when present, is appended to the designation, so "Manager" with company "X"
        // shows "Manager at X". An empty designation hides the view.
        if(item.designation != null) {
            if (!item.designation.equalsIgnoreCase("")) {
                holder.designation.setVisibility(View.VISIBLE);
                if (item.company == null || item.company.equalsIgnoreCase("")) {
                    holder.designation.setText(item.designation);

                } else {
                    holder.designation.setText(item.designation + " at " + item.company);

                }
            }
            else
            {
                holder.designation.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onResponse(ApiResponse result) {
        // Dispatches on the request code given in sendLikeRequest or sendCommentRequest.
        switch (result.requestCode)
        {
            // The tap handler has already updated the row, so nothing here changes the UI.
            // Malformed JSON is caught and printed.
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(result.body);
                    jsonObject.getString("success").equalsIgnoreCase("true");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On success the listener reloads the comments. A failure or unparsable JSON leaves
            // them unchanged.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(result.body);
                    if(jsonObject.getString("success").equalsIgnoreCase("true")) {
                        Log.d("Corvin CommentMessage", jsonObject.toString());
                        commentRefreshListener.refreshComments();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Swaps in the new list and redraws every row. The new list must also hold only FeedItem
     * objects.
     */
    public void setItems(ArrayList<Object> items) {
        this.items=items;
        notifyDataSetChanged();
    }
    public FeedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the holder's view itself.
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_activity_internal_feed,parent,false);

        return new FeedViewHolder(vi);


    }
}
