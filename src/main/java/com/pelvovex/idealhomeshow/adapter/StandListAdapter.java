package com.pelvovex.idealhomeshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.model.StandItem;

import java.util.ArrayList;

/**
 * The map's side list of stands: one row per stand with its number and company name. It keeps the
 * caller's list, so rows follow that list.
 */
public class StandListAdapter extends BaseAdapter {
    private final ArrayList<StandItem> stands;
    private final Context context;

    public StandListAdapter(ArrayList<StandItem> stands, Context context) {
        this.stands = stands;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stands.size();
    }

    @Override
    public Object getItem(int position) {
        return stands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_stand, parent, false);
        }
        StandItem stand = stands.get(position);
        ((TextView) convertView.findViewById(R.id.txt_standNumber)).setText(stand.getStandNumber());
        ((TextView) convertView.findViewById(R.id.txt_companyName)).setText(stand.getCompanyName());
        return convertView;
    }

    /**
     * Returns "latitude,longitude" of the stand whose number or company name is the text (case and
     * outer spaces ignored), else of the first one containing it, or "" when none matches.
     */
    public String findLocation(String text) {
        String query = text.trim().toLowerCase();
        StandItem found = null;
        for (StandItem stand : stands) {
            if (stand.getStandNumber().toLowerCase().equals(query) || stand.getCompanyName().toLowerCase().equals(query)) {
                found = stand;
                break;
            }
        }
        if (found == null) {
            for (StandItem stand : stands) {
                if (stand.getStandNumber().toLowerCase().contains(query) || stand.getCompanyName().toLowerCase().contains(query)) {
                    found = stand;
                    break;
                }
            }
        }
        return found == null ? "" : found.getLatitude() + "," + found.getLongitude();
    }
}
