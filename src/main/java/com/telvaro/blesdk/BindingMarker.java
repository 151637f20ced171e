package com.telvaro.blesdk;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class for data binding.
 */
@BindingBuildInfo
public class BindingMarker {
}
