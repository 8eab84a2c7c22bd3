/*
 * An empty subclass that behaves exactly like PodinnActivity.
 */
package com.prilerex.podinn.activity;

public class PromotionActivity extends PodinnActivity {

}
