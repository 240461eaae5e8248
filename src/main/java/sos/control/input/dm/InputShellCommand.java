package sos.control.input.dm;

import android.os.Build;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import io.torronix.dm.platform.BasePlatformClient;
import io.torronix.dm.platform.InputEventInjectionSync;

import sos.control.input.InputEventCompat;

final class InputShellCommand {

    public final BasePlatformClient.InputClient inputClient;

    public InputShellCommand(BasePlatformClient.InputClient inputClient) {
        this.inputClient = inputClient;
    }

    public void sendKeyPress(int keyCode) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Down event with down and event time both set to now, no repeat, no meta state, sent as
        // the virtual keyboard device.
        KeyEvent event = new KeyEvent(
                uptimeMillis,
                uptimeMillis,
                KeyEvent.ACTION_DOWN,
                keyCode,
                0,
                0,
                KeyCharacterMap.VIRTUAL_KEYBOARD,
                0,
                0,
                InputDevice.SOURCE_KEYBOARD
        );
        // The display id is only set on Android Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            InputEventCompat.setDisplayId(event, Display.DEFAULT_DISPLAY);
        }
        // The up event is a copy of the down event, so it keeps the same times, flags and display
        // id.
        KeyEvent eventUp = KeyEvent.changeAction(event, KeyEvent.ACTION_UP);
        // Both events are recycled even if an injection throws.
        try {
            injectEvent(event);
            injectEvent(eventUp);
        } finally {
            InputEventCompat.recycle(event);
            InputEventCompat.recycle(eventUp);
        }
    }

    /**
     * Injects the event through the platform client and waits until it has been handled.
     */
    public void injectEvent(InputEvent event) {
        // The call blocks until the injected event has been handled.
        InputEventInjectionSync sync = InputEventInjectionSync.WAIT_FOR_FINISHED;
        inputClient.injectEvent(event, sync);
    }
}
