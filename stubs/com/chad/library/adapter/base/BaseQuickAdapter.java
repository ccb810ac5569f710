/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, an outside library that no
 * registry here serves. Written from this app's callers: a RecyclerView adapter over a list, with
 * the item layout in u and the item click listener in f.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public List<T> data;
    /**
     * Item layout id.
     */
    public int u;
    /**
     * Item click listener.
     */
    public a_2 f;

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void bindViewHolder(K holder, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(u, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (f != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                f.a(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        bindViewHolder(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Item click listener.
     */
    public interface a_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }
}
