/*
 * Holds direct references to the 24 child views of the activity_ota layout and to its LinearLayout
 * root, each looked up once by id. inflate builds the view tree, adds it to a parent if asked, and
 * passes it to bind. bind looks up every required view in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The constructor is private and called
 * only from bind after all lookups succeed, so every instance has all 25 references set.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvaro.blesdk.R;

public final class OtaActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final Button chooseButton;
    @NonNull
    public final Button connectActionButton;
    @NonNull
    public final Button downloadButton8258;
    @NonNull
    public final Button downloadButton8266;
    @NonNull
    public final Button downloadButton8278;
    @NonNull
    public final ImageView imageBack;
    /**
     * Bound from R.id.info.
     */
    @NonNull
    public final TextView infoText;
    /**
     * The view with id pb_connecting.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.progress. This is a TextView, not the ProgressBar above.
     */
    @NonNull
    public final TextView progressText;
    @NonNull
    public final RadioGroup radioGroup;
    /**
     * These three buttons come from rb_jl, rb_mks and rb_ymodem, checked in that order in bind.
     */
    @NonNull
    public final RadioButton jlRadioButton;
    @NonNull
    public final RadioButton mksRadioButton;
    @NonNull
    public final RadioButton ymodemRadioButton;
    @NonNull
    public final TextView selectFileText;
    @NonNull
    public final Button startOtaButton;
    @NonNull
    public final Button stopOtaButton;
    @NonNull
    public final TextView titleText;
    /**
     * Bound from R.id.top.
     */
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView connectionText;
    @NonNull
    public final TextView deviceInText;
    @NonNull
    public final TextView deviceInfoText;
    /**
     * Bound from R.id.tv_edUuid.
     */
    @NonNull
    public final TextView edUuidText;
    @NonNull
    public final TextView fwInfoText;

    private OtaActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView VersionText,
                               @NonNull Button btnChoose, @NonNull Button btnConnectAction,
                               @NonNull Button btnDownLoad8258, @NonNull Button btnDownLoad8266,
                               @NonNull Button btnDownLoad8278, @NonNull ImageView imageBack,
                               @NonNull TextView info, @NonNull ProgressBar pbConnecting,
                               @NonNull TextView progress, @NonNull RadioGroup radioGroup,
                               @NonNull RadioButton rbJl, @NonNull RadioButton rbMks,
                               @NonNull RadioButton rbYmodem, @NonNull TextView selectFile,
                               @NonNull Button startOta, @NonNull Button stopOta,
                               @NonNull TextView title, @NonNull RelativeLayout top,
                               @NonNull TextView tvConnection, @NonNull TextView tvDeviceIn,
                               @NonNull TextView tvDeviceInfo, @NonNull TextView tvEdUuid,
                               @NonNull TextView tvFwInfo) {
        // Parameters arrive in the order bind looks the views up. Some are renamed on storage, for
        // example info becomes infoText and pbConnecting becomes progressBar.
        this.rootView = rootView;
        this.versionText = VersionText;
        this.chooseButton = btnChoose;
        this.connectActionButton = btnConnectAction;
        this.downloadButton8258 = btnDownLoad8258;
        this.downloadButton8266 = btnDownLoad8266;
        this.downloadButton8278 = btnDownLoad8278;
        this.imageBack = imageBack;
        this.infoText = info;
        this.progressBar = pbConnecting;
        this.progressText = progress;
        this.radioGroup = radioGroup;
        this.jlRadioButton = rbJl;
        this.mksRadioButton = rbMks;
        this.ymodemRadioButton = rbYmodem;
        this.selectFileText = selectFile;
        this.startOtaButton = startOta;
        this.stopOtaButton = stopOta;
        this.titleText = title;
        this.topLayout = top;
        this.connectionText = tvConnection;
        this.deviceInText = tvDeviceIn;
        this.deviceInfoText = tvDeviceInfo;
        this.edUuidText = tvEdUuid;
        this.fwInfoText = tvFwInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind received as rootView.
        return rootView;
    }

    @NonNull
    public static OtaActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // parent is passed only so the inflater can build the root's layout params from it.
        // Attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_ota, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // Views are looked up after any attach, so if a view is missing the exception is thrown
        // with root already added to parent.
        return bind(root);
    }

    @NonNull
    public static OtaActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Every null check breaks out of this labeled block. That skips the return and falls
        // through to the throw.
        missingId:
        {
            // The check order decides what gets reported. If both image_back and title are
            // missing, image_back is named because it is checked first.
            id = R.id.VersionText;
            // findChildViewById is generic, so its result is cast to the declared type here. A
            // view of another class under this id throws ClassCastException rather than failing
            // the null check.
            TextView VersionText = ViewBindings.findChildViewById(rootView, id);
            if (VersionText == null) {
                break missingId;
            }

            id = R.id.btnChoose;
            Button btnChoose = ViewBindings.findChildViewById(rootView, id);
            if (btnChoose == null) {
                break missingId;
            }

            id = R.id.btn_connect_action;
            Button btnConnectAction = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectAction == null) {
                break missingId;
            }

            id = R.id.btn_downLoad_8258;
            Button btnDownLoad8258 = ViewBindings.findChildViewById(rootView, id);
            if (btnDownLoad8258 == null) {
                break missingId;
            }

            id = R.id.btn_downLoad_8266;
            Button btnDownLoad8266 = ViewBindings.findChildViewById(rootView, id);
            if (btnDownLoad8266 == null) {
                break missingId;
            }

            id = R.id.btn_downLoad_8278;
            Button btnDownLoad8278 = ViewBindings.findChildViewById(rootView, id);
            if (btnDownLoad8278 == null) {
                break missingId;
            }

            id = R.id.image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.pb_connecting;
            ProgressBar pbConnecting = ViewBindings.findChildViewById(rootView, id);
            if (pbConnecting == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rb_jl;
            RadioButton rbJl = ViewBindings.findChildViewById(rootView, id);
            if (rbJl == null) {
                break missingId;
            }

            id = R.id.rb_mks;
            RadioButton rbMks = ViewBindings.findChildViewById(rootView, id);
            if (rbMks == null) {
                break missingId;
            }

            id = R.id.rb_ymodem;
            RadioButton rbYmodem = ViewBindings.findChildViewById(rootView, id);
            if (rbYmodem == null) {
                break missingId;
            }

            id = R.id.selectFile;
            TextView selectFile = ViewBindings.findChildViewById(rootView, id);
            if (selectFile == null) {
                break missingId;
            }

            id = R.id.startOta;
            Button startOta = ViewBindings.findChildViewById(rootView, id);
            if (startOta == null) {
                break missingId;
            }

            id = R.id.stopOta;
            Button stopOta = ViewBindings.findChildViewById(rootView, id);
            if (stopOta == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // top must be a RelativeLayout. Any other type under this id fails at this assignment.
            id = R.id.top;
            RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.tv_connection;
            TextView tvConnection = ViewBindings.findChildViewById(rootView, id);
            if (tvConnection == null) {
                break missingId;
            }

            id = R.id.tv_device_in;
            TextView tvDeviceIn = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIn == null) {
                break missingId;
            }

            id = R.id.tv_device_info;
            TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceInfo == null) {
                break missingId;
            }

            id = R.id.tv_edUuid;
            TextView tvEdUuid = ViewBindings.findChildViewById(rootView, id);
            if (tvEdUuid == null) {
                break missingId;
            }

            id = R.id.tv_fw_info;
            TextView tvFwInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFwInfo == null) {
                break missingId;
            }

            // Reached only when all 24 lookups return non-null. rootView itself must be a
            // LinearLayout, or this cast throws ClassCastException.
            return new OtaActivityBinding((LinearLayout) rootView, VersionText, btnChoose,
                    btnConnectAction, btnDownLoad8258, btnDownLoad8266, btnDownLoad8278, imageBack,
                    info, pbConnecting, progress, radioGroup, rbJl, rbMks, rbYmodem, selectFile,
                    startOta, stopOta, title, top, tvConnection, tvDeviceIn, tvDeviceInfo, tvEdUuid,
                    tvFwInfo);
        }
        // getResourceName turns the numeric id still held in id into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message ends with that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
