/*
 * Shows each string of an ArrayAdapter in capitals and in the mwgheadline.ttf asset font. It
 * restyles the TextView the superclass builds, for both the closed view and the drop-down list.
 */
package com.lanvafen.mftga.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontArrayAdapter extends ArrayAdapter<String>
{
    Typeface myTypeFace;

    public FontArrayAdapter(Context context, int resource, List<String> objects)
    {
        // With only a resource id, ArrayAdapter needs that layout's root to be a TextView, which
        // the casts in both view methods also rely on.
        super(context, resource, objects);
        // The font is loaded once per adapter and shared by every row it styles.
        myTypeFace = Typeface.createFromAsset(getContext().getAssets(), "mwgheadline.ttf");

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTypeface(myTypeFace);
        textView.setAllCaps(true);
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTypeface(myTypeFace);
        textView.setAllCaps(true);
        return textView;
    }


}
