// Stand-in for the Agora voice SDK's engine event handler.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onError(int err) {
    }
}
