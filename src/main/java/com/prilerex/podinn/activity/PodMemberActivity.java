/*
 * Empty subclass of PodinnActivity; all behaviour comes from that superclass.
 */
package com.prilerex.podinn.activity;

public class PodMemberActivity extends PodinnActivity {
}
