// Stand-in for the Agora voice SDK's engine: plain, joins no real channel and carries no audio.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private boolean speakerphone;

    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public static void destroy() {
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }
}
