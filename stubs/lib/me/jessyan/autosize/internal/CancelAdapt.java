package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's marker interface (me.jessyan:autosize, not served here): an
 * activity that implements it is left out of AutoSize's screen adaptation.
 */
public interface CancelAdapt {
}
