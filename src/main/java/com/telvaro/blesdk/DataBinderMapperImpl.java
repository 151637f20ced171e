/*
 * Resolves Android layout resource ids to the generated data-binding classes for this module's
 * layouts. A static SparseIntArray maps each R.layout id to a small local constant from 1 to 23.
 * getDataBinder looks up that constant, checks the root view's tag string, and only then
 * constructs the binding, so the layout id and the inflated tag must agree. getLayoutId runs the
 * other way, from a tag string back to the R.layout id, through a HashMap, and convertBrIdToString
 * maps binding variable ids to their names. Layouts not in the table yield null, and
 * collectDependencies supplies the library mapper that is asked for those.
 */
package com.telvaro.blesdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.databinding.ActivityBleScanListBindingImpl;
import com.telvaro.blesdk.databinding.ActivityDeviceInfoBindingImpl;
import com.telvaro.blesdk.databinding.ActivityDeviceSettingBinding;
import com.telvaro.blesdk.databinding.ActivityInputPhoneBindingImpl;
import com.telvaro.blesdk.databinding.ActivityInputVerifyCodeBindingImpl;
import com.telvaro.blesdk.databinding.ActivityLightEffectBindingImpl;
import com.telvaro.blesdk.databinding.ActivityLoginBindingImpl;
import com.telvaro.blesdk.databinding.ActivitySettingBindingImpl;
import com.telvaro.blesdk.databinding.ActivitySplashBindingImpl;
import com.telvaro.blesdk.databinding.ActivityWebBindingImpl;
import com.telvaro.blesdk.databinding.DeviceConnectionBinding;
import com.telvaro.blesdk.databinding.DialogConfirmBinding;
import com.telvaro.blesdk.databinding.DialogConfirmBindingImpl;
import com.telvaro.blesdk.databinding.DialogFeedbackLayoutBindingImpl;
import com.telvaro.blesdk.databinding.DialogSingleColumnBindingImpl;
import com.telvaro.blesdk.databinding.EditSettingItemBindingImpl;
import com.telvaro.blesdk.databinding.LayoutCustomEditTextBindingImpl;
import com.telvaro.blesdk.databinding.LayoutFloatingViewBindingImpl;
import com.telvaro.blesdk.databinding.LayoutNameValueBindingImpl;
import com.telvaro.blesdk.databinding.LayoutTitleViewBindingImpl;
import com.telvaro.blesdk.databinding.LongPressBinding;
import com.telvaro.blesdk.databinding.RegisterActivityBindingImpl;
import com.telvaro.blesdk.databinding.WatchInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats that 0 as "not one of this module's layouts". Each constant must stay unique and must
   * match exactly one case in the switch.
   */
  private static final int LAYOUT_ACTIVITYBLESCANLIST = 1;

  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 3;

  private static final int LAYOUT_ACTIVITYGENERATEQRCODE = 4;

  private static final int LAYOUT_ACTIVITYINPUTPHONE = 5;

  private static final int LAYOUT_ACTIVITYINPUTVERIFYCODE = 6;

  private static final int LAYOUT_ACTIVITYLIGHTEFFECT = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_ACTIVITYWEB = 13;

  private static final int LAYOUT_DIALOGFEEDBACKLAYOUT = 14;

  private static final int LAYOUT_DIALOGPRIVACYPROTOCOL = 15;

  private static final int LAYOUT_DIALOGSINGLECOLUMN = 16;

  private static final int LAYOUT_DIALOGTIP = 17;

  private static final int LAYOUT_LAYOUTCUSTOMEDITTEXT = 18;

  private static final int LAYOUT_LAYOUTFLOATINGVIEW = 19;

  private static final int LAYOUT_LAYOUTNAMEVALUE = 20;

  private static final int LAYOUT_LAYOUTPAUSEVIEW = 21;

  private static final int LAYOUT_LAYOUTSETTINGITEMVIEW = 22;

  private static final int LAYOUT_LAYOUTTITLEVIEW = 23;

  /**
   * The capacity of 23 matches the number of entries put in the static block. It is only an
   * initial size, so adding a layout without raising it still works, at the cost of a resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Keys are resource ids from this package's R and values are the local constants. A layout
    // missing from this block is treated as unknown, even if a case for it exists in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_scan_list, LAYOUT_ACTIVITYBLESCANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generate_qr_code, LAYOUT_ACTIVITYGENERATEQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_phone, LAYOUT_ACTIVITYINPUTPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_verify_code, LAYOUT_ACTIVITYINPUTVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_effect, LAYOUT_ACTIVITYLIGHTEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback_layout, LAYOUT_DIALOGFEEDBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_protocol, LAYOUT_DIALOGPRIVACYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_single_column, LAYOUT_DIALOGSINGLECOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip, LAYOUT_DIALOGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_edit_text, LAYOUT_LAYOUTCUSTOMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_floating_view, LAYOUT_LAYOUTFLOATINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_name_value, LAYOUT_LAYOUTNAMEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pause_view, LAYOUT_LAYOUTPAUSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_item_view, LAYOUT_LAYOUTSETTINGITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_view, LAYOUT_LAYOUTTITLEVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new list holding one mapper from the androidx base adapters library. Lookups that
    // this class answers with null, for layouts or BR ids outside its own tables, can then be
    // served by that mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id outside 0 to 3 returns null, because SparseArray.get yields null for an absent key.
    // The first call here loads InnerBrLookup, since a nested class's static block runs on its
    // first use.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, a layout id that is not in the table gives 0, the check below fails, and the
    // method returns null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unlisted layouts yield null so the other mappers from collectDependencies can be asked. Every
    // listed layout either returns a binding or throws, so it never falls back.
    if(localizedLayoutId > 0) {
      // The tag is the string set on the root view of the inflated layout, in the form
      // layout/<name>_0. Once the layout id has matched, a view without a tag throws here instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with its one expected string. On a mismatch it throws
      // IllegalArgumentException naming the layout and the received tag; for example, a view
      // tagged layout/activity_login_0 passed with the activity_web layout id throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLESCANLIST: {
          if("layout/activity_ble_scan_list_0".equals(tag)) {
            return new ActivityBleScanListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_scan_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAIL: {
          if("layout/activity_device_detail_0".equals(tag)) {
            // The binding class built here does not share the layout's name. The pairing is fixed
            // only by this case, so renaming either the layout or the class means updating this
            // line, and the same holds for the other cases whose class and layout names differ.
            return new WatchInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERATEQRCODE: {
          if("layout/activity_generate_qr_code_0".equals(tag)) {
            return new ActivityDeviceSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_generate_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTPHONE: {
          if("layout/activity_input_phone_0".equals(tag)) {
            return new ActivityInputPhoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTVERIFYCODE: {
          if("layout/activity_input_verify_code_0".equals(tag)) {
            return new ActivityInputVerifyCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTEFFECT: {
          if("layout/activity_light_effect_0".equals(tag)) {
            return new ActivityLightEffectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new DeviceConnectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if("layout/activity_register_0".equals(tag)) {
            return new RegisterActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACKLAYOUT: {
          if("layout/dialog_feedback_layout_0".equals(tag)) {
            return new DialogFeedbackLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPROTOCOL: {
          if("layout/dialog_privacy_protocol_0".equals(tag)) {
            return new DialogConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINGLECOLUMN: {
          if("layout/dialog_single_column_0".equals(tag)) {
            return new DialogSingleColumnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_single_column is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIP: {
          if("layout/dialog_tip_0".equals(tag)) {
            return new DialogConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMEDITTEXT: {
          if("layout/layout_custom_edit_text_0".equals(tag)) {
            return new LayoutCustomEditTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATINGVIEW: {
          if("layout/layout_floating_view_0".equals(tag)) {
            return new LayoutFloatingViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_floating_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAMEVALUE: {
          if("layout/layout_name_value_0".equals(tag)) {
            return new LayoutNameValueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_name_value is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAUSEVIEW: {
          if("layout/layout_pause_view_0".equals(tag)) {
            return new LongPressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pause_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGITEMVIEW: {
          if("layout/layout_setting_item_view_0".equals(tag)) {
            return new EditSettingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEVIEW: {
          if("layout/layout_title_view_0".equals(tag)) {
            return new LayoutTitleViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it stands for the whole set of root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers can test a
    // single result for "no layout".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_web_0" returns R.layout.activity_web, while
    // "layout/activity_web_1" is not a key and yields 0. The Integer is unboxed only after the
    // null check, so a miss cannot throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps data-binding variable ids to their names: 0 is the catch-all _all entry and 1 to 3 are
   * the variable names used by this module's layouts. Because this is a nested class, its map is
   * built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Reverse table from tag string to R.layout id. Each tag here must equal the string checked in
   * getDataBinder for the same layout; otherwise getLayoutId and getDataBinder would disagree
   * about which layout a view belongs to.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_ble_scan_list_0", R.layout.activity_ble_scan_list);
      sKeys.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      sKeys.put("layout/activity_device_info_0", R.layout.activity_device_info);
      sKeys.put("layout/activity_generate_qr_code_0", R.layout.activity_generate_qr_code);
      sKeys.put("layout/activity_input_phone_0", R.layout.activity_input_phone);
      sKeys.put("layout/activity_input_verify_code_0", R.layout.activity_input_verify_code);
      sKeys.put("layout/activity_light_effect_0", R.layout.activity_light_effect);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_feedback_layout_0", R.layout.dialog_feedback_layout);
      sKeys.put("layout/dialog_privacy_protocol_0", R.layout.dialog_privacy_protocol);
      sKeys.put("layout/dialog_single_column_0", R.layout.dialog_single_column);
      sKeys.put("layout/dialog_tip_0", R.layout.dialog_tip);
      sKeys.put("layout/layout_custom_edit_text_0", R.layout.layout_custom_edit_text);
      sKeys.put("layout/layout_floating_view_0", R.layout.layout_floating_view);
      sKeys.put("layout/layout_name_value_0", R.layout.layout_name_value);
      sKeys.put("layout/layout_pause_view_0", R.layout.layout_pause_view);
      sKeys.put("layout/layout_setting_item_view_0", R.layout.layout_setting_item_view);
      sKeys.put("layout/layout_title_view_0", R.layout.layout_title_view);
    }
  }
}
