/*
 * Empty class with no fields or methods; only the type itself exists.
 */
package com.prilerex.podinn.bean;

public class PushBean {
}
