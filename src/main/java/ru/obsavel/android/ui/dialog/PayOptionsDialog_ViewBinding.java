/*
 * Binds a PayOptionsDialog's two texts, its blue and green buttons, a divider and a rules view by
 * id from the source view.
 */
package ru.obsavel.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public class PayOptionsDialog_ViewBinding implements Unbinder {
  public PayOptionsDialog_ViewBinding(PayOptionsDialog target, View source) {
    target.text1 = StringUtil.findRequiredViewAsType(source, R.id.pay_options_text_1, "field 'text1'", TextView.class);
    target.blueBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_options_blue_btn, "field 'blueBtn'", Button.class);
    target.text2 = StringUtil.findRequiredViewAsType(source, R.id.pay_options_text_2, "field 'text2'", TextView.class);
    target.greenBtn = StringUtil.findRequiredViewAsType(source, R.id.pay_options_green_btn, "field 'greenBtn'", Button.class);
    target.divider = StringUtil.findRequiredView(source, R.id.pay_options_divider, "field 'divider'");
    // Uses R.id.pay_method_rules, the same id PayMethodsDialog binds. Here it is held as an
    // untyped View, not a TextView.
    target.rules = StringUtil.findRequiredView(source, R.id.pay_method_rules, "field 'rules'");
  }

  /**
   * Empty; no field is cleared.
   */
  @Override
  public void unbind() {
  }
}
