/*
 * Connects the contract section of an order view to a ContractInfoModelHolder: the constructor
 * finds eight views under the source view by id and assigns them to the holder's fields, and
 * unbind releases them. Every lookup is required, so a layout lacking any of these ids, including
 * the file row and the empty-document label, fails at construction rather than leaving a null
 * field. Unbind may be called once, and this instance cannot bind the holder again.
 */
package com.rallato.clientapp.market.order.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.market.R;

public final class ContractInfoModelHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields receive the views; unbind nulls it, which is what marks this binding as
   * spent.
   */
  private ContractInfoModelHolder target;

  @UiThread
  public ContractInfoModelHolder_ViewBinding(ContractInfoModelHolder target, View source) {
    this.target = target;

    target.tvContractTitle = Utils.findRequiredViewAsType(source, R.id.tv_contract_title, "field 'tvContractTitle'", TextView.class);
    target.tvContractDocument = Utils.findRequiredViewAsType(source, R.id.tv_contract_document, "field 'tvContractDocument'", TextView.class);
    target.tvContractContent = Utils.findRequiredViewAsType(source, R.id.tv_contract_content, "field 'tvContractContent'", TextView.class);
    target.tvContractDocumentNone = Utils.findRequiredViewAsType(source, R.id.tv_contract_document_none, "field 'tvContractDocumentNone'", TextView.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlFile = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContractInfoModelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the holder stops referencing the row's views once the binding is
    // released.
    target.tvContractTitle = null;
    target.tvContractDocument = null;
    target.tvContractContent = null;
    target.tvContractDocumentNone = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvTime = null;
    target.rlFile = null;
  }
}
