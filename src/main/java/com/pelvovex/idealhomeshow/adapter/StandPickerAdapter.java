/*
 * Shows stands in a RecyclerView and narrows them as the user types, while the full list stays
 * untouched. The constructor shares one list as both the source and the shown rows; getFilter
 * builds a fresh list of matches, and publishResults swaps it in as shown. Binding, counting and
 * click handling all read shown, so after filtering the positions refer to the filtered list. The
 * click listener passes the stand to the caller's OnFeedItemClickListener.
 */
package com.pelvovex.idealhomeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.model.StandItem;

import java.util.ArrayList;

/**
 * The rows of the map's stand picker dialog. The filter keeps the stands whose number or company
 * name contains the typed text; a row tap reports the stand shown in that row.
 */
public class StandPickerAdapter extends RecyclerView.Adapter<StandPickerAdapter.ViewHolder> implements Filterable {
    /**
     * The full list. Filtering always searches this list, never the narrowed one, so deleting
     * typed characters brings back stands that were hidden.
     */
    private final ArrayList<StandItem> stands;
    /**
     * The rows currently on screen; this starts as the same object as stands and is replaced, not
     * edited, by each filter result.
     */
    private ArrayList<StandItem> shown;
    private final Context context;
    private final OnFeedItemClickListener listener;

    public StandPickerAdapter(ArrayList<StandItem> stands, Context context, OnFeedItemClickListener listener) {
        this.stands = stands;
        this.shown = stands;
        this.context = context;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView standNumber;
        final TextView companyName;

        ViewHolder(View view) {
            super(view);
            standNumber = (TextView) view.findViewById(R.id.txt_standNumber);
            companyName = (TextView) view.findViewById(R.id.txt_companyName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_stand, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StandItem stand = shown.get(position);
        holder.standNumber.setText(stand.getStandNumber());
        holder.companyName.setText(stand.getCompanyName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when it is bound, because a
                // holder bound at one position can sit elsewhere after later changes; NO_POSITION
                // means the row is mid-removal and the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos, shown.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or blank constraint becomes "", and every string contains "", so clearing
                // the text shows every stand; for example " 12 " becomes "12" and matches stand
                // numbers "A12" and "B120".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList<StandItem> matches = new ArrayList<>();
                for (StandItem stand : stands) {
                    if (stand.getStandNumber().toLowerCase().contains(query) || stand.getCompanyName().toLowerCase().contains(query)) {
                        matches.add(stand);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so shown is only reassigned on the main thread, where binding reads it.
                shown = (ArrayList<StandItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
