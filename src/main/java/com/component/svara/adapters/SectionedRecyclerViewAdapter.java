/*
 * Merges header rows into a wrapped adapter. Each position here is either a header key in
 * mSections or maps to a base position after subtracting the headers before it. Base view types
 * are shifted up by one, so 0 stays free for headers. Any base change refreshes everything, but
 * headers are rebuilt only by setSections.
 */
package com.component.svara.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter and puts a section header row before each run of items that share a
 * section title. The base adapter sees its own positions; changes it reports refresh this one.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    private final Sectionizer mSectionizer;
    /**
     * Header titles keyed by their position in this adapter.
     */
    private final SparseArray<String> mSections = new SparseArray<>();

    public SectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                        RecyclerView.Adapter baseAdapter, Sectionizer sectionizer) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mSectionizer = sectionizer;
        // Base positions differ from this adapter's positions by the header count, so base change
        // ranges are not forwarded; each change refreshes the whole list instead.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the headers from the items the base adapter shows, in the same order.
     */
    public void setSections(List<?> items) {
        mSections.clear();
        String previous = null;
        for (int i = 0; i < items.size(); i++) {
            String title = mSectionizer.getSectionTitle(items.get(i));
            // Example: titles A, A, B, B, C give headers at 0 (i 0 + 0), 3 (i 2 + 1) and 6 (i 4 +
            // 2). Adding the count of headers already placed turns an item index into this
            // adapter's position. An empty list yields no headers.
            if (i == 0 || !title.equals(previous)) {
                mSections.put(i + mSections.size(), title);
            }
            previous = title;
        }
        notifyDataSetChanged();
    }

    private boolean isSectionHeader(int position) {
        return mSections.get(position) != null;
    }

    private int toBasePosition(int position) {
        int headersBefore = 0;
        // Counts headers with keys below position; SparseArray keeps its keys sorted, so the loop
        // stops at the first larger key. With headers at 0, 3 and 6, position 5 has two headers
        // before it and maps to base position 3.
        for (int i = 0; i < mSections.size() && mSections.keyAt(i) < position; i++) {
            headersBefore++;
        }
        return position - headersBefore;
    }

    @Override
    public int getItemCount() {
        // The count holds only if setSections was given the same items, in the same order, that
        // the base adapter holds.
        return mBaseAdapter.getItemCount() + mSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are returned plus one so they never equal SECTION_TYPE 0; onCreateViewHolder
        // subtracts the one again before delegating.
        return isSectionHeader(position) ? SECTION_TYPE : mBaseAdapter.getItemViewType(toBasePosition(position)) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position));
        } else {
            mBaseAdapter.onBindViewHolder(holder, toBasePosition(position));
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }
}
