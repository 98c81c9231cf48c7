/*
 * Base class over androidx DialogFragment that adds no behaviour of its own.
 */
package com.zenreren.task.base;

import androidx.fragment.app.DialogFragment;

public class XzTaskBaseDialogFragment extends DialogFragment {
}
