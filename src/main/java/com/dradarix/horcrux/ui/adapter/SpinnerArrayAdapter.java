/*
 * Base for spinner adapters that hold a list of items and leave drawing to subclasses. getView and
 * getDropDownView each inflate their own layout when no recycled view is given. They then pass the
 * view to render, which fills it for that position. The constructors all lead to the four-argument
 * one, and when no dropdown layout is given, the main layout serves both.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SpinnerArrayAdapter<T> extends BaseAdapter implements SpinnerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int resource;
    private int dropdownResource;
    private List<T> objects;

    public SpinnerArrayAdapter(@NonNull Context context, @LayoutRes int resource) {
        // The same layout serves both the closed spinner and its dropdown.
        this(context, resource, resource);
    }

    public SpinnerArrayAdapter(@NonNull Context context,
                               @LayoutRes int resource,
                               @NonNull T[] objects) {
        // Arrays.asList gives a fixed-size list backed by the array, so writes to the array show
        // up in the adapter.
        this(context, resource, Arrays.asList(objects));
    }

    public SpinnerArrayAdapter(@NonNull Context context,
                               @LayoutRes int resource,
                               @NonNull List<T> objects) {
        // The delegated constructor first installs an empty list, which is replaced here by the
        // given one.
        this(context, resource);
        this.objects = objects;
    }

    public SpinnerArrayAdapter(@NonNull Context context,
                               @LayoutRes int resource,
                               @LayoutRes int dropdownResource) {
        this(context, resource, dropdownResource, new ArrayList<T>());
    }

    public SpinnerArrayAdapter(@NonNull Context context,
                               @LayoutRes int resource,
                               @LayoutRes int dropdownResource,
                               @NonNull T[] objects) {
        this(context, resource, dropdownResource, Arrays.asList(objects));
    }

    public SpinnerArrayAdapter(@NonNull Context context,
                               @LayoutRes int resource,
                               @LayoutRes int dropdownResource,
                               @NonNull List<T> objects) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.dropdownResource = dropdownResource;
        this.objects = objects;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public T getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it shift.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return this.objects.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? inflateView(this.resource, parent) : convertView;
        // A recycled view is reused without checking which layout it came from, so render must set
        // every field it uses.
        return render(position, view);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? inflateView(this.dropdownResource, parent) : convertView;
        return render(position, view);
    }

    private View inflateView(int resource, ViewGroup parent) {
        return this.inflater.inflate(resource, parent, false);
    }

    /**
     * Subclasses fill convertView for the item at position and return the view to show; it is
     * never null when called from this class.
     */
    public abstract View render(int position, View convertView);
}
