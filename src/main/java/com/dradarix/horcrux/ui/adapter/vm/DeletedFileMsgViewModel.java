/*
 * Message view model that adds no behaviour of its own and passes its context and binding straight
 * to the base class.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;

public class DeletedFileMsgViewModel extends BaseMsgViewModel {

  public DeletedFileMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

}
