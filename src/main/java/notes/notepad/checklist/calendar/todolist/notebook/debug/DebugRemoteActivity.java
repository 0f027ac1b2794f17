package notes.notepad.checklist.calendar.todolist.notebook.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import prefs.RemoteConfigManager;

import res.StringDecoder;

import common.ViewClickHelper;

import config.LocalInfo;
import config.RemoteConfigStore;

public final class DebugRemoteActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();
    private AppCompatEditText timeNumberEdit;
    private AppCompatTextView timeNumberText;
    private AppCompatButton setTimeNumberButton;
    private AppCompatTextView localNumberText;
    private SwitchCompat debugRemoteSwitch;
    private AppCompatEditText showHomeBannerEdit;
    private AppCompatTextView remoteShowHomeBannerText;
    private AppCompatTextView localShowHomeBannerText;
    private AppCompatButton showHomeBannerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_remote);

        debugRemoteSwitch = findViewById(R.id.sc_debug_remote);
        timeNumberEdit = findViewById(R.id.et_time_number);
        setTimeNumberButton = findViewById(R.id.btn_set_time_number);
        timeNumberText = findViewById(R.id.tv_time_number);
        localNumberText = findViewById(R.id.tv_local_number);

        showHomeBannerEdit = findViewById(R.id.et_show_home_adaptive_banner);
        remoteShowHomeBannerText = findViewById(R.id.tv_remote_show_home_adaptive_banner);
        localShowHomeBannerText = findViewById(R.id.tv_local_show_home_adaptive_banner);
        showHomeBannerButton = findViewById(R.id.btn_show_home_adaptive_banner);

        if (debugRemoteSwitch != null) {
            boolean isDebugRemote = RemoteConfigManager.Companion.get(this)
                    .getBoolean(StringDecoder.get("", ""), false);
            debugRemoteSwitch.setChecked(isDebugRemote);
        }
        if (debugRemoteSwitch != null) {
            debugRemoteSwitch.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onSwitchChanged(DebugRemoteActivity.this, buttonView, isChecked)
            );
        }
        if (setTimeNumberButton != null) {
            ViewClickHelper.bindClick(setTimeNumberButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (debugRemoteSwitch == null || debugRemoteSwitch.isChecked()) {
                        CharSequence input = timeNumberEdit != null ? timeNumberEdit.getText() : null;
                        if (input == null || input.length() == 0) {
                            Toast.makeText(
                                    DebugRemoteActivity.this,
                                    StringDecoder.get("", ""),
                                    Toast.LENGTH_SHORT
                            ).show();
                            return Unit.INSTANCE;
                        }
                        int timeNumber;
                        try {
                            timeNumber = Integer.parseInt(String.valueOf(timeNumberEdit != null ? timeNumberEdit.getText() : null));
                        } catch (NumberFormatException e) {
                            return Unit.INSTANCE;
                        }
                        RemoteConfigManager.Companion.get(DebugRemoteActivity.this).setValue(StringDecoder.get("", ""), timeNumber);
                        RemoteConfigStore.instance.setTimeNumber(timeNumber);
                        if (timeNumberText != null) {
                            timeNumberText.setText(StringDecoder.get("", "") + RemoteConfigStore.instance.getTimeNumber());
                        }
                    } else {
                        Toast.makeText(
                                DebugRemoteActivity.this,
                                StringDecoder.get("", ""),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        if (timeNumberText != null) {
            timeNumberText.setText(StringDecoder.get("", "") + RemoteConfigStore.instance.getTimeNumber());
        }
        if (localNumberText != null) {
            localNumberText.setText(StringDecoder.get("", "") + LocalInfo.instance.getLocalNumber(this));
        }
        if (showHomeBannerButton != null) {
            ViewClickHelper.bindClick(showHomeBannerButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (debugRemoteSwitch == null || debugRemoteSwitch.isChecked()) {
                        CharSequence input = showHomeBannerEdit != null ? showHomeBannerEdit.getText() : null;
                        if (input == null || input.length() == 0) {
                            Toast.makeText(DebugRemoteActivity.this,
                                    StringDecoder.get("", ""),
                                    Toast.LENGTH_SHORT).show();
                            return Unit.INSTANCE;
                        }
                        boolean showHomeAdaptive = String.valueOf(showHomeBannerEdit != null ? showHomeBannerEdit.getText() : null)
                                .equals(StringDecoder.get("", ""));
                        RemoteConfigManager.Companion.get(DebugRemoteActivity.this).setValue(StringDecoder.get("", ""), showHomeAdaptive);
                        if (remoteShowHomeBannerText != null) {
                            remoteShowHomeBannerText.setText(StringDecoder.get("", "") + RemoteConfigStore.instance.getShowHomeBannerValue());
                        }
                    } else {
                        Toast.makeText(DebugRemoteActivity.this,
                                StringDecoder.get("", ""),
                                Toast.LENGTH_SHORT).show();
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        if (remoteShowHomeBannerText != null) {
            remoteShowHomeBannerText.setText(StringDecoder.get("", "")
                    + RemoteConfigStore.instance.getShowHomeBannerValue());
        }
        if (localShowHomeBannerText != null) {
            localShowHomeBannerText.setText(StringDecoder.get("", ""));
        }


    }

    // ===== Companion =====

    public static final class Companion {
        private Companion() {
        }

        public void start(Activity activity) {
            activity.startActivity(new Intent(activity, DebugRemoteActivity.class));
        }
    }

    private static final void onSwitchChanged(DebugRemoteActivity this$0, CompoundButton buttonView, boolean isChecked) {
        RemoteConfigManager manager = RemoteConfigManager.Companion.get(this$0);
        String key = StringDecoder.get("", "");
        manager.setValue(key, isChecked);
    }
}
