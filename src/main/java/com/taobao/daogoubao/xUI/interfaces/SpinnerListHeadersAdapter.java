package com.taobao.daogoubao.xUI.interfaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A {@link ListAdapter} that also supplies headers for its items.
 */
public interface SpinnerListHeadersAdapter extends ListAdapter {

    /**
     * Return a {@link android.view.View} that will be displayed at the top of the list
     * item specified by position.
     * 
     * @param position The current selected position.
     * @param convertView {@link android.view.View} to convert or null to inflate a view.
     * @param parent The parent {@link android.view.ViewGroup}.
     * @return The header of the item at the specified position.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Return an id that identifies the spinner header of the item at the specified
     * position.
     * 
     * @param position The current selected position.
     * @return The id of the spinner header of the item at the specified position.
     */
    public long getHeaderId(int position);
    
}
