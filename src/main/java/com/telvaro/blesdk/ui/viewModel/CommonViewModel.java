/*
 * Declares a view model with no members beyond MvvmBaseViewModel.
 */
package com.telvaro.blesdk.ui.viewModel;

import com.telvaro.blesdk.ui.base.MvvmBaseViewModel;

public class CommonViewModel extends MvvmBaseViewModel {
}
