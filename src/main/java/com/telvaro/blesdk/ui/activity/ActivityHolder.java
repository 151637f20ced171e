/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.telvaro.blesdk.ui.activity;

public final class ActivityHolder {
}
