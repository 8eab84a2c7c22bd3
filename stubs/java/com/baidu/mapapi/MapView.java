// Stand-in for the Baidu map SDK's MapView. No map tiles are drawn: it is a plain ViewGroup that
// keeps a centre and a zoom level, places its child views at their GeoPoints (Web Mercator, 256
// pixel tiles) by their alignment (Gravity bits), pans when dragged with one finger and holds the
// overlays it is given. No zoom controls are drawn.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a centre and zoom level and places each child view at its GeoPoint using Web Mercator
 * pixel maths, panning when dragged with one finger. Unlike the real Baidu MapView, it draws no
 * map tiles and no overlays.
 */
public class MapView extends ViewGroup {
	private final MapController controller = new MapController(this);
	/**
	 * Overlays added to this list are only held. Nothing here draws them, whereas the real map
	 * view renders its overlays over the map.
	 */
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private GeoPoint centre;
	private int zoom = 12;
	private float lastX;
	private float lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		if (centre == null) {
			double[] lonLat = StandInPlaces.location();
			return new GeoPoint((int) (lonLat[1] * 1e6), (int) (lonLat[0] * 1e6));
		}
		return centre;
	}

	/**
	 * The real SDK shows built-in zoom buttons when this is on. This stub ignores the flag and
	 * draws no controls, so zooming happens only through the controller.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	int setZoom(int level) {
		zoom = Math.max(3, Math.min(18, level));
		requestLayout();
		return zoom;
	}

	void setCentre(GeoPoint point) {
		centre = point;
		requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			double[] c = pixel(getMapCenter());
			setCentre(point(c[0] - (event.getX() - lastX), c[1] - (event.getY() - lastY)));
			lastX = event.getX();
			lastY = event.getY();
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double[] c = pixel(getMapCenter());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.point == null) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			double[] p = pixel(lp.point);
			// the point sits on the child's side or centre that the alignment names (81: bottom centre)
			int x = (int) Math.round(p[0] - c[0] + (r - l) / 2.0) - offset(lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK,
					Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, child.getMeasuredWidth());
			int y = (int) Math.round(p[1] - c[1] + (b - t) / 2.0) - offset(lp.alignment & Gravity.VERTICAL_GRAVITY_MASK,
					Gravity.CENTER_VERTICAL, Gravity.BOTTOM, child.getMeasuredHeight());
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	private static int offset(int gravity, int centre, int end, int size) {
		return gravity == centre ? size / 2 : gravity == end ? size : 0;
	}

	private double[] pixel(GeoPoint pt) {
		double world = 256.0 * (1 << zoom);
		double lat = Math.toRadians(pt.getLatitudeE6() / 1e6);
		double x = (pt.getLongitudeE6() / 1e6 + 180) / 360 * world;
		double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
		return new double[] { x, y };
	}

	private GeoPoint point(double x, double y) {
		double world = 256.0 * (1 << zoom);
		double lon = x / world * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
		return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
	}
}
