/*
 * Supplies a fixed list of page views to a ViewPager. One constructor takes ready-made views. The
 * other inflates each layout id in order and wires a button on the last page to open
 * PodHomeActivity and finish the current activity. Pages live as long as the adapter and are only
 * added to or removed from the container.
 */
package com.prilerex.podinn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilerex.podinn.activity.PodHomeActivity;

import java.util.ArrayList;

public class LoadPageAdapter extends PagerAdapter {
	ArrayList<View> listPages;
	LayoutInflater inflater;

	public LoadPageAdapter(Context context, ArrayList<View> views) {
		inflater = LayoutInflater.from(context);
		listPages = views;
	}

	public LoadPageAdapter(final Context context, int[] ids, int startActivityID) {
		inflater = LayoutInflater.from(context);
		listPages = new ArrayList<View>();
		for (int i = 0; i < ids.length; i++) {
			View v = inflater.inflate(ids[i], null);
			listPages.add(v);
		}
		// ids must be non-empty and the last layout must contain startActivityID, or this throws;
		// context must be an Activity for finish.
		View v = listPages.get(listPages.size() - 1);	
		v.findViewById(startActivityID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PodHomeActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
	}

	@Override
	public int getCount() {
		return listPages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(listPages.get(position));
		return listPages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listPages.get(position));
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// instantiateItem returns the page view itself, so matching is by identity.
		return v == obj;
	}

}
