/*
 * Binds a PayMethodsDialog's views by id from the source view. The views are an intro text, a
 * saved-card row with its button and icon, buttons for card, sms, inapp and hms, and a rules text.
 * All lookups happen in the constructor, so the dialog layout must already be inflated into
 * source.
 */
package ru.obsavel.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public final class PayMethodsDialog_ViewBinding implements Unbinder {
  public PayMethodsDialog_ViewBinding(PayMethodsDialog target, View source) {
    target.textView = StringUtil.findRequiredViewAsType(source, R.id.pay_method_text, "field 'textView'", TextView.class);
    // The saved-card row is kept as a plain View; its button and icon are bound separately below.
    target.savedCard = StringUtil.findRequiredView(source, R.id.pay_method_saved_card, "field 'savedCard'");
    target.savedCardBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_method_saved_card_btn, "field 'savedCardBtn'", Button.class);
    target.savedCardIcon = StringUtil.findRequiredViewAsType(source, R.id.pay_method_saved_card_icon, "field 'savedCardIcon'", ImageView.class);
    target.cardBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_method_card_btn, "field 'cardBtn'", Button.class);
    // smsBtn, inappBtn and hmsBtn are all looked up as Button, each under its own id.
    target.smsBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_method_sms_btn, "field 'smsBtn'", Button.class);
    target.inappBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_method_inapp_btn, "field 'inappBtn'", Button.class);
    target.hmsBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_method_hms_btn, "field 'hmsBtn'", Button.class);
    target.rules = StringUtil.findRequiredViewAsType(source, R.id.pay_method_rules, "field 'rules'", TextView.class);
  }

  /**
   * Does nothing; the bound fields are left in place.
   */
  @Override
  public void unbind() {
  }
}
