/*
 * A small frameless popup of quiz display toggles for practice/reading mode, night theme and full
 * screen, plus a button that opens the system display settings. newInstance puts gravity, the
 * offset pair and the mode-change flag into the arguments, but keeps the presentation policy only
 * in a field, so an instance the system rebuilds has no policy and dismisses itself. A change
 * applies to the host activity's window or goes to the registered mode listeners, and then the
 * dialog dismisses. The listeners are cleared on dismiss, so they must be registered again each
 * time the dialog is shown.
 */
package com.nd.up91.view.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.brightness.BrightnessHelper;
import com.nd.up91.common.fullscreen.FullScreenHelper;
import com.nd.up91.p11.R;
import com.up91.common.AnalyticsModule.AnalyticsAgent;

public class QuizSettingFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    @Deprecated
    private static final String CAN_MODE_CHANGE = "CAN_MODE_CHANGE";
    /**
     * Argument keys for the window gravity and the two-element offset array that locate() reads.
     */
    private static final String GRAVITY = "GRAVITY";
    private static final String COORDINATE = "COORDINATE";

    @Deprecated
    private ToggleButton mBtnMode;
    private ToggleButton mBtnTheme;
    private ToggleButton mBtnFullScreen;


    /**
     * Mode listeners live only for one showing, because onDismiss clears them.
     */
    private OnModeChangedListenable mOnModeChangedListenable = new OnModeChangedListenable();
    public void registerOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListenable.registerOnModeChangedListener(listener);
    }
    public void unregisterOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListenable.unregisterOnModeChangedListener(listener);
    }
    /**
     * Only switchQuizMode calls this, and it passes the opposite of the policy's current mode.
     */
    private void notifyOnModeChanged(QuizMode quizMode) {
        mOnModeChangedListenable.notifyOnModeChanged(quizMode);
    }

    private QuizPresentationPolicy mQuizPresentationPolicy;
    /**
     * coordinate needs at least two elements, since locate() reads index 0 as the x offset and
     * index 1 as the y offset.
     */
    public static QuizSettingFragment newInstance(int gravity, int[] coordinate, boolean canModeChange, QuizPresentationPolicy policy) {
        QuizSettingFragment f = new QuizSettingFragment();

        Bundle args = new Bundle();
        args.putInt(GRAVITY, gravity);
        args.putIntArray(COORDINATE, coordinate);
        args.putBoolean(CAN_MODE_CHANGE, canModeChange);
        f.setArguments(args);
        f.mQuizPresentationPolicy = policy;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 lets DialogFragment choose the default theme for that style.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = 0;
        setStyle(style, theme);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mQuizPresentationPolicy == null) {
            // Rebuilt by the system without a policy, so this showing cannot continue.
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.quiz_setting, container, false);

        mBtnMode = (ToggleButton) v.findViewById(R.id.quiz_setting_mode);
        // A Favor entry hides the mode button. It may also be hidden below when mode change is
        // disabled.
        if (QuizEntry.Favor == mQuizPresentationPolicy.getQuizEntry()) {
            mBtnMode.setVisibility(View.GONE);
        }
        ToggleButton btnFullScreen = (ToggleButton) v.findViewById(R.id.quiz_setting_fullscreen);
        Button btnBrightness = (Button) v.findViewById(R.id.quiz_setting_brightness);
        mBtnTheme = (ToggleButton) v.findViewById(R.id.quiz_setting_theme);
        // This looks up the same view as btnFullScreen above. The field is used to set the initial
        // state, and the local variable gets the listener.
        mBtnFullScreen = (ToggleButton) v.findViewById(R.id.quiz_setting_fullscreen);

        // The initial checked states are set before any listener is attached. Otherwise setChecked
        // would fire onCheckedChanged, apply a change and dismiss the dialog at once.
        initViewState();

        if (getArguments().getBoolean(CAN_MODE_CHANGE)) {
            mBtnMode.setOnCheckedChangeListener(this);
        } else {
            mBtnMode.setVisibility(View.GONE);
        }

        mBtnTheme.setOnCheckedChangeListener(this);
        btnFullScreen.setOnCheckedChangeListener(this);
        btnBrightness.setOnClickListener(this);

        return v;
    }

    private void initViewState() {
        if (getArguments().getBoolean(CAN_MODE_CHANGE)) {
            // Checked means practice mode. When mode change is disabled the button keeps its
            // layout state and is hidden.
            mBtnMode.setChecked(QuizMode.PRACTICE == mQuizPresentationPolicy.getQuizMode());
        }
        mBtnTheme.setChecked(BrightnessHelper.Instance.isNight());
        mBtnFullScreen.setChecked(FullScreenHelper.Instance.isCurrWindowFullScreen(getActivity().getWindow()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touching outside the dialog cancels it. The window is then moved to the requested
        // position.
        this.getDialog().setCanceledOnTouchOutside(true);
        locate();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mOnModeChangedListenable.clearListener();
    }

    /**
     * The gravity decides which edges x and y are measured from. For example, TOP|RIGHT with {20,
     * 80} places the dialog 20 px from the right and 80 px from the top.
     */
    private void locate() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        int gravity = getArguments().getInt(GRAVITY);
        int[] coordinate = getArguments().getIntArray(COORDINATE);

        layoutParams.gravity = gravity;
        layoutParams.x = coordinate[0];
        layoutParams.y = coordinate[1];
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        int id = btn.getId();

        // Each toggle is routed by its view id. Any change, including one from an unknown id,
        // dismisses the dialog.
        if (id == R.id.quiz_setting_mode) {
            switchQuizMode();
        } else if (id == R.id.quiz_setting_fullscreen) {
            switchFullScreenState();
        } else if (id == R.id.quiz_setting_theme) {
            // Theme uses the new checked state. Mode and full screen instead flip from the current
            // state that the policy or the window reports.
            switchTheme(isChecked);
        }

        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Brightness is not changed here; the user is sent to the system display settings.
        if (v.getId() == R.id.quiz_setting_brightness) {
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_ACTION.toString(), "亮度");
            startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
        }
        dismiss();
    }

    private void switchQuizMode() {
        // PRACTICE becomes READING and READING becomes PRACTICE, and the analytics label names the
        // mode being left. Any other mode logs nothing and notifies no one.
        switch (this.mQuizPresentationPolicy.getQuizMode()) {
        case PRACTICE:
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_ANSWER_TYPE.toString(), "做题");
            notifyOnModeChanged(QuizMode.READING);
            break;
        case READING:
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_ANSWER_TYPE.toString(), "看题");
            notifyOnModeChanged(QuizMode.PRACTICE);
            break;
        default:
            break;
        }
    }

    private void switchTheme(boolean isNight) {
        AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_ACTION.toString(), "夜间模式");
        // The on/off label is computed before the brightness changes. Switching from day
        // (isNight() false) to night therefore logs "开".
        AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_MORE_NIGHT_MODE.toString(), "题目", (!BrightnessHelper.Instance.isNight()) ? "开" : "关");
        Window window = getActivity().getWindow();
        BrightnessHelper.Instance.adjustBrightnessToDayOrNight(window, isNight);
   }

    private void switchFullScreenState() {
        // The state is toggled first and then read back, so the analytics label reports the new
        // full-screen state.
        FullScreenHelper.Instance.toggleFullScreenStateThenRemember(getActivity().getWindow());
        boolean isFullScreen = FullScreenHelper.Instance.isCurrWindowFullScreen(getActivity().getWindow());
        AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_QUIZ_ACTION.toString(), "全屏");
        AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_MORE_FULLSCREEN_MODE.toString(), "题目", isFullScreen ? "开" : "关");
    }
}
