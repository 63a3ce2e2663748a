/*
 * Shows search-history strings, one text row each, and reports taps back through the
 * SearchHistoryItemClick callback with the tapped text and its current position. The adapter keeps
 * its own copy of the strings, so changes to the caller's list only show after reloadHistory
 * replaces the copy and redraws every row.
 */
package com.bridenex.hoursreading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenex.hoursreading.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    /**
     * Filled by copying, so later edits to the list passed in do not reach it.
     */
    private ArrayList<String> listStr = new ArrayList<>();
    private Context mContext;
    private SearchHistoryItemClick mListener;

    public SearchHistoryAdapter(Context context, ArrayList<String> strList, SearchHistoryItemClick mListener) {
        mContext = context;
        listStr.addAll(strList);
        this.mListener = mListener;
    }

    public void reloadHistory(ArrayList<String> strList) {
        listStr.clear();
        listStr.addAll(strList);
        // Signals a full data change because the whole list is swapped at once rather than row by
        // row.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String historyStr = listStr.get(holder.getAdapterPosition());

        holder.txtItem.setText(historyStr);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured at bind time, while the position is read again when the tap
                // happens, so it gives the row's place at click time.
                mListener.OnSearchHistoryItemClicked(historyStr, holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {

        // An empty list yields zero rows.
        if (listStr.size() > 0)
            return listStr.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItem = itemView.findViewById(R.id.item_search_txt);

        }
    }

    public interface SearchHistoryItemClick {
        void OnSearchHistoryItemClicked(String txtSearch, int position);
    }
}
