/*
 * Calls startActivity when the user drags past the last page of a pager whose page count comes
 * from the adapter; subclasses supply startActivity.
 */
package com.prilerex.podinn.tools;

import android.support.v4.view.ViewPager;

import com.prilerex.podinn.adapter.LoadPageAdapter;

public abstract class MyPageChangeListener implements ViewPager.OnPageChangeListener,OnStartActivity{
	
	boolean  isShowingLastView,shouldStartActivity,isStart;
	
	LoadPageAdapter adapter;
	

	public MyPageChangeListener(LoadPageAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
		    // Dragging sets isStart and settling clears it, so reaching idle with it still set
		    // means a drag on the last page ended without the pager moving, such as an overscroll.
		    if (isShowingLastView) {
			if(isStart==true){
				startActivity();
			}
		    }
		    break;
		case ViewPager.SCROLL_STATE_DRAGGING:
		    isStart = true;
		    break;
		case ViewPager.SCROLL_STATE_SETTLING:
		    isStart = false;
		    break;
		}
		System.out.println("onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		if (index == adapter.getCount() - 1) {
			isShowingLastView = true;
		} else {
			isShowingLastView = false;
		}
	}

}
