package com.telvaro.blesdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row and caches its child views by id, so repeated binds do not call findViewById
 * again. Setters return this for chaining.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View itemView;
    private int layoutResId;
    private SparseArray<View> views;
    private int position;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<>();
        // The tag lets create() get this holder back from a reused convertView.
        itemView.setTag(this);
    }

    /**
     * With a convertView, the holder in its tag is reused and only its position changes; layoutId
     * is then ignored. Without one, a new row is inflated using the parent's layout params but is
     * not attached to it.
     */
    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, itemView, parent, position);
            holder.layoutResId = layoutId;
            return holder;
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getItemView() {
        return itemView;
    }

    public int getLayoutResId(){
        return layoutResId;
    }
    /**
     * T is inferred from the caller's variable. A wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param text   The text to put in the text view.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Takes a color resource id, while setTextColor takes a color value that is already resolved.
     */
    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param color  A color, not a resource id.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Will set background of a view.
     *
     * @param viewId The view id.
     * @param backgroundRes A resource to use as a background.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Will set visibility of a view to VISIBLE or GONE.
     *
     * @param viewId  The view id.
     * @param visible True for VISIBLE, false for GONE.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Add links into a TextView.
     *
     * @param viewId The id of the TextView to linkify.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder addLinks(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Apply the typeface to the given viewId,and enable subpixel rendering.
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // ORs the flag in, so paint flags already set stay on.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Will set the alpha of a view.
     *
     * @param viewId The view id.
     * @param value  The alpha value of a view.
     * @return The CommonViewHolder for chaining.
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /**
     * Will register an OnClickListener on a view id.
     *
     * @param viewId The view id.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Will register an OnLongClickListener on a view id.
     *
     * @param viewId The view id.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Will set the tag of a view.
     */
    public CommonViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Will set a view checked or not.
     *
     * @param viewId  The view id.
     * @param checked checked or not.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or this cast throws.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Will set a rating bar view with the max number of stars.
     *
     * @param viewId The view id.
     * @param max    The number of stars visible.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar ratingBar = getView(viewId);
        // Max is set first because the rating is scaled and clamped against the current max.
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    /**
     * Will set the max value of a progress bar.
     *
     * @param viewId The view id.
     * @param max    The max value of a progress bar.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * Will set the progress of a progress bar.
     *
     * @param viewId   The view id.
     * @param progress The progress of a progress bar.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Will set the progress max value of a progress bar and set the progress.
     *
     * @param viewId   The view id.
     * @param progress The progress for the progress bar.
     * @param max      The max value of a progress bar.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max goes first because progress is clamped to the current max. For example, progress 80
        // against an old max of 50 would stay at 50.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Will set a rating bar view with the number of stars.
     *
     * @param viewId The view id.
     * @param rating The number of stars.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Will set a Bitmap into an ImageView.
     *
     * @param viewId The view id.
     * @param bitmap The Bitmap to set in the image view.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Will set a Drawable into an ImageView.
     *
     * @param viewId      The view id.
     * @param drawable    The Drawable to set in the image view.
     * @return The CommonViewHolder for chaining.
     */
    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Called on every bind. This field is separate from the adapter position that click handling
     * uses.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
