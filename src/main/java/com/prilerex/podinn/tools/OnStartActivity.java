/*
 * The single hook MyPageChangeListener calls to leave the pager; implementors supply the action.
 */
package com.prilerex.podinn.tools;

public interface OnStartActivity {
	/**
	 * 时机应该是在翻到了最后一页之后
	 */
	void startActivity();
}
