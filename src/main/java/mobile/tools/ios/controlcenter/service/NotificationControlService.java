/*
 * Lets an in-process client control the current media session through RemoteController. The client
 * binds with the custom action to get this service object, enables the controller, sets its own
 * listener and then sends media keys. The service is the controller's update listener and relays
 * each callback to the client's listener when one is set, dropping it otherwise. remoteController
 * is the shared state: the send methods do nothing while it is null, that is before enabling or
 * after disabling.
 */
package mobile.tools.ios.controlcenter.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

/**
 * Notification listener (the access RemoteController needs) that ControlCenterService also binds
 * in-process with BIND_RC_CONTROL_SERVICE to follow and control the playing media.
 */
public class NotificationControlService extends NotificationListenerService
        implements RemoteController.OnClientUpdateListener {
    /**
     * Binds carrying this action get the local RCBinder; any other bind, including the system's
     * own listener bind, goes to NotificationListenerService.
     */
    private static final String BIND_RC_CONTROL_SERVICE = "com.controlcenterios11.icontrol.BIND_RC_CONTROL_SERVICE";
    private IBinder binder = new RCBinder();
    private RemoteController remoteController;
    private RemoteController.OnClientUpdateListener clientUpdateListener;

    /**
     * Works only within one process: the client casts the returned binder and calls getService to
     * reach this object directly.
     */
    public class RCBinder extends Binder {
        public NotificationControlService getService() {
            return NotificationControlService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (BIND_RC_CONTROL_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    /**
     * The controller reports to this service, which hands each update on to the listener set
     * later with setClientUpdateListener.
     */
    public void setRemoteControllerEnabled() {
        remoteController = new RemoteController(this, this);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerRemoteController(remoteController);
        // Limits the artwork bitmap in metadata updates to 256 by 256 pixels.
        remoteController.setArtworkConfiguration(256, 256);
    }

    /**
     * Expects setRemoteControllerEnabled to have run first; clearing the field makes the send
     * methods stop.
     */
    public void setRemoteControllerDisabled() {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterRemoteController(remoteController);
        remoteController = null;
    }

    /**
     * Passing null clears the listener, after which controller updates are dropped.
     */
    public void setClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        clientUpdateListener = listener;
    }

    public void sendPlayKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void sendPauseKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void sendNextKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void sendPreviousKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * Sends a full press, a down event then an up event with the same key code, as a hardware
     * media button does; with no controller registered the key is silently dropped.
     */
    private void sendKey(int keyCode) {
        if (remoteController != null) {
            remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    /**
     * This callback and the four below each pass their arguments on unchanged, and only when a
     * listener is set.
     */
    @Override
    public void onClientChange(boolean clearing) {
        if (clientUpdateListener != null) {
            clientUpdateListener.onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (clientUpdateListener != null) {
            clientUpdateListener.onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        if (clientUpdateListener != null) {
            clientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (clientUpdateListener != null) {
            clientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (clientUpdateListener != null) {
            clientUpdateListener.onClientMetadataUpdate(metadataEditor);
        }
    }
}
