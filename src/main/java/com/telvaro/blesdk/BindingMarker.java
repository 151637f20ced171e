package com.telvaro.blesdk;

import androidx.databinding.e_2;

/**
 * Marker class for data binding.
 */
@e_2
public class BindingMarker {
}
