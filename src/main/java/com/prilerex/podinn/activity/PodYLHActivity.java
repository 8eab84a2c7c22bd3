/*
 * Declares a screen type that adds nothing to its PodinnActivity base.
 */
package com.prilerex.podinn.activity;

public class PodYLHActivity extends PodinnActivity {
}
