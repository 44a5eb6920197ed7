/*
 * Lets the user turn a reminder setting on or off with one selectable text view, whose selected
 * state starts from the value read through JPushSetUtil. Each tap flips the view and stores the
 * new state. Then, when the stored setting reads as on, the phone vibrates for one second and
 * plays a sound scaled to the ring volume.
 */
package com.elnelin.setingpage;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.jpush.JPushSetUtil;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;

@Deprecated
public class SettingMessageActivity extends YYNavActivity {
    @InjectView(R.id.textview_remind)
    TextView textViewSwitch;

    private static final int LOOP_TIMES = 1;
    private static SoundPool sp = new SoundPool(5, AudioManager.STREAM_RING, 0);
    /**
     * The third argument of load is the sound's priority, here LOOP_TIMES. The pool and the sound
     * id are created once at class initialisation and shared by all instances.
     */
    private static int soundId = sp.load(YYApplication.getAppContext(), R.raw.shake_match, LOOP_TIMES);


    public SettingMessageActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.user_set_message);
        navBar.setTitle("消息设置");

        textViewSwitch.setOnClickListener(this);

        textViewSwitch.setSelected(isRemindOpened());
    }

    private static boolean isRemindOpened() {
        return JPushSetUtil.isRemind();
    }

    private static void setRemindOpen(boolean isOpen) {
        JPushSetUtil.setRemind(isOpen);
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the switch, so the value stored is the one after the tap.
        v.setSelected(!v.isSelected());
        switch (v.getId()) {
            case R.id.textview_remind:
                setRemindOpen(v.isSelected());
                break;
        }

        remind();
    }

    private static void remind() {
        if (isRemindOpened()) {
            Vibrator vibrator = (Vibrator) YYApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);

            playSound();
        }
    }

    private static void playSound() {
        AudioManager am = (AudioManager) YYApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_RING);
        // Plays at the ring stream's current share of its maximum; with the ring volume at 5 of 7,
        // both channels get about 0.71.
        float volumnRatio = volumnCurrent / audioMaxVolumn;

        sp.play(soundId,
                volumnRatio,// 左声道音量
                volumnRatio,// 右声道音量
                1, // 优先级，0为最低
                1, // 重复次数，-1为无限循环
                1);// 回放速度 ，该值在0.5-2.0之间，1为正常速度
    }
}
